/*
 * Checks the exact bytes Label appends for pages, text, lines, rectangles, barcodes, QR and PDF417
 * codes, settings, status queries and bitmaps, and that image2byte reads files. Coordinates and
 * sizes are expected as 16-bit low-byte-first values and text and bitmap blocks end with a 0 byte;
 * text-bitmap tests take the rendered height from BitmapUtil since fonts decide it.
 */
package com.garnetro.serialportlibrary.command;

import static com.garnetro.serialportlibrary.command.Commands.assertCommand;
import static com.garnetro.serialportlibrary.command.Commands.darkBytes;
import static com.garnetro.serialportlibrary.command.Commands.leftBlack;
import static com.garnetro.serialportlibrary.command.Commands.toArray;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.garnetro.serialportlibrary.BitmapUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class LabelTest {

    /**
     * One Latin and one Chinese line, so the text-bitmap tests cover both scripts and an explicit
     * line break.
     */
    private static final String TEXT = "Label 1\n标签打印";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Label label = new Label();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pageSetupAndOutput() {
        label.customPageStart(384, 300, 1);
        label.customPageStartWithXY(1, 2, 384, 300, 0);
        label.defaultPageStart();
        label.pageEnd();
        label.customPrintPage(2);
        label.defaultPrintPage();
        label.defaultPageOut();
        label.customPageOut(1, 300);
        // 384 goes out as 80 01 and 300 as 2C 01; customPageStart matches customPageStartWithXY
        // with x and y of 0, both ending in a single rotate byte.
        assertCommand(label.getCommand(), 0x1A, 0x5B, 1, 0, 0, 0, 0, 0x80, 1, 0x2C, 1, 1,
                0x1A, 0x5B, 1, 1, 0, 2, 0, 0x80, 1, 0x2C, 1, 0, 0x1A, 0x5B, 0, 0x1A, 0x5D, 0,
                0x1A, 0x4F, 1, 2, 0x1A, 0x4F, 0, 0x1A, 0x0C, 0, 0x1A, 0x0C, 1, 1, 0x2C, 1);
    }

    @Test
    public void text() {
        label.defaultPrintText("A中", 10, 20);
        label.customPrintText("B", 1, 2, 24, 1, 0, 1, 0, 2, 1, 2);
        // Default text is x, y, GB2312 bytes and a 0 terminator; the custom form adds a 16-bit
        // height and two flag bytes, 0x25 and 0x21 here.
        assertCommand(label.getCommand(), 0x1A, 0x54, 0, 10, 0, 20, 0, 'A', 0xD6, 0xD0, 0,
                0x1A, 0x54, 1, 1, 0, 2, 0, 24, 0, 0x25, 0x21, 'B', 0);
    }

    @Test
    public void customTextRotateAndFlagBits() {
        label.customPrintText("", 0, 0, 0, 0, 1, 0, 1, 1, 0, 0);
        label.customPrintText("", 0, 0, 0, 0, 0, 0, 0, 3, 0, 0);
        label.customPrintText("", 0, 0, 0, 0, 0, 0, 0, 7, 15, 0);
        // In the first flag byte the four one-bit arguments fill bits 0-3 and rotate sits in bits
        // 4-5, so rotate 1 plus the second and fourth flags gives 0x1A and rotate 3 gives 0x30,
        // while rotate 7 leaves both clear; the second byte takes the next argument in its low
        // nibble (15 gives 0x0F) and the last in its high nibble.
        assertCommand(label.getCommand(), 0x1A, 0x54, 1, 0, 0, 0, 0, 0, 0, 0x1A, 0, 0,
                0x1A, 0x54, 1, 0, 0, 0, 0, 0, 0, 0x30, 0, 0,
                0x1A, 0x54, 1, 0, 0, 0, 0, 0, 0, 0, 0x0F, 0);
    }

    @Test
    public void linesAndRectangles() {
        label.defaultPrintLine(1, 2, 3, 4);
        label.customPrintLine(1, 2, 3, 4, 5, 1);
        label.defaultPrintRectangle(1, 2, 3, 4);
        label.customPrintRectangle(1, 2, 3, 4, 5, 1);
        label.printRectangularBlock(1, 2, 3, 4, 1);
        // Each shape is a 0/1 mode byte and four 16-bit coordinates; the custom forms add a 16-bit
        // value and one byte, and the filled block adds one byte.
        assertCommand(label.getCommand(), 0x1A, 0x5C, 0, 1, 0, 2, 0, 3, 0, 4, 0,
                0x1A, 0x5C, 1, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 1,
                0x1A, 0x26, 0, 1, 0, 2, 0, 3, 0, 4, 0,
                0x1A, 0x26, 1, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 1,
                0x1A, 0x2A, 0, 1, 0, 2, 0, 3, 0, 4, 0, 1);
    }

    @Test
    public void codesGb2312ForBarcodesUtf8ForQrAndPdf417() {
        label.printBarcode("12中", 1, 2, 3, 50, 2, 0);
        label.printQRcode("中", 2, 1, 1, 2, 3, 0);
        label.printPDF417("中", 3, 1, 2, 1, 2, 3, 0);
        // Barcode text is GB2312 (中 as D6 D0) while QR and PDF417 share 1A 31, told apart by 0 or
        // 1, and carry UTF-8 (E4 B8 AD); each ends in 0.
        assertCommand(label.getCommand(), 0x1A, 0x30, 0, 1, 0, 2, 0, 3, 50, 2, 0, '1', '2', 0xD6, 0xD0, 0,
                0x1A, 0x31, 0, 2, 1, 1, 0, 2, 0, 3, 0, 0xE4, 0xB8, 0xAD, 0,
                0x1A, 0x31, 1, 3, 1, 2, 1, 0, 2, 0, 3, 0, 0xE4, 0xB8, 0xAD, 0);
    }

    @Test
    public void newBitmapStretchesEachAxis() {
        Bitmap bitmap = label.getNewBitmap(leftBlack(200, 100, 0), 400, 50);
        assertEquals(400, bitmap.getWidth());
        // 200x100 becomes 400x50: each axis is scaled on its own and the aspect ratio is not kept.
        assertEquals(50, bitmap.getHeight());
    }

    @Test
    public void settingsVerifyAndCut() {
        label.reset();
        label.switchLabel();
        label.factorySetting();
        label.rename("标签");
        label.heatUp(300);
        label.intervalHeatUp(200);
        label.heatPoints(2);
        label.fromFeed(1, 2, 300);
        label.fromFeedLine(4);
        label.cutter(5, 6);
        label.initID(0x1234, 0x5678);
        label.verify();
        label.cutAll();
        label.cutHalf();
        // Heat, feed, cutter and ID values use the same encoding as in Esc; switchLabel differs
        // from switchESC only in its last two bytes, 1 1 instead of 0 0.
        assertCommand(label.getCommand(), 0x1B, 0x40, 0x1F, 0x2F, 0x0B, 0, 1, 1, 1, 0x1F, 0x2D, 0x52, 0,
                0x1F, 0x2D, 0x30, 6, 0xE6, 0xA0, 0x87, 0xE7, 0xAD, 0xBE,
                0x1F, 0x2D, 0x31, 2, 0x2C, 0x01, 0x1F, 0x2D, 0x32, 2, 0xC8, 0, 0x1F, 0x2D, 0x33, 2, 2, 0,
                0x1F, 0x2D, 0x35, 4, 1, 2, 0x2C, 0x01, 0x1F, 0x2D, 0x41, 2, 4, 0,
                0x1F, 0x2D, 0x44, 4, 5, 0, 6, 0, 0x1F, 0x2D, 0x64, 4, 0x34, 0x12, 0x78, 0x56,
                0x1F, 0x63, 0x1B, 0x69, 0x1B, 0x6D);
    }

    @Test
    public void statusQueriesCounterResetsAndClear() {
        label.paper();
        label.paperWillRunOut();
        label.checkTemperatureState();
        label.checkCutterState();
        label.checkRubberRollerState();
        label.checkPaperJamState();
        label.getTemperatureValue();
        label.getVoltageValue();
        label.checkVoltageState();
        label.checkBluetoothState();
        label.getPrintedPaperCountOfLabel();
        label.resetPaperStateOrCutter();
        label.resetCutter();
        // The label count query is expected as 10 0E 01, where Esc's ticket count uses 10 0F 01.
        assertCommand(label.getCommand(), 0x10, 4, 1, 0x10, 5, 1, 0x10, 6, 1, 0x10, 7, 1, 0x10, 8, 1,
                0x10, 9, 1, 0x10, 0x0A, 1, 0x10, 0x0B, 1, 0x10, 0x0C, 1, 0x10, 0x0D, 1, 0x10, 0x0E, 1,
                0x11, 4, 1, 0x11, 5, 1);
        label.clear();
        assertTrue(label.getCommand().isEmpty());
    }

    @Test
    public void image2byteReadsTheWholeFileOrGivesNull() throws Exception {
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++) {
            // Bytes vary with position, so a truncated, padded or reordered read fails; a missing
            // file must give null rather than an exception.
            data[i] = (byte) i;
        }
        File file = folder.newFile("image.bin");
        Files.write(file.toPath(), data);
        assertArrayEquals(data, label.image2byte(file.getPath()));
        assertNull(label.image2byte(new File(folder.getRoot(), "missing.bin").getPath()));
    }

    @Test
    public void emptyTextStillGetsItsTerminatorAndEmptyNameSendsNothing() {
        label.defaultPrintText("", 0, 0);
        label.rename("");
        assertCommand(label.getCommand(), 0x1A, 0x54, 0, 0, 0, 0, 0, 0);
    }

    @Test
    public void defaultBitmapIsResizedToTheHeaderSize() {
        label.defaultPrintBitmap(leftBlack(8, 2, 4), 10, 20, 16, 4);
        // The 8x2 image is resized to the 16x4 named in the header, so four dark pixels become
        // eight: each row is FF 00, and a final 0 closes the block.
        assertCommand(label.getCommand(), 0x1A, 0x21, 0, 10, 0, 20, 0, 16, 0, 4, 0,
                0xFF, 0, 0xFF, 0, 0xFF, 0, 0xFF, 0, 0);
    }

    @Test
    public void customBitmapPadsRowsAndPacksIncludeRotateAndSize() {
        label.customPrintBitmap(leftBlack(12, 4, 6), 10, 20, 12, 4, 1, 2, 1, 2);
        // The header keeps width 12, but each row is padded to 16 bits: six dark pixels give FC
        // and the rest 00; the arguments 1, 2, 1, 2 come out as 0x05 and 0x21.
        assertCommand(label.getCommand(), 0x1A, 0x21, 1, 10, 0, 20, 0, 12, 0, 4, 0, 0x05, 0x21,
                0xFC, 0, 0xFC, 0, 0xFC, 0, 0xFC, 0, 0);
    }

    @Test
    public void defaultTextBitmapKeepsTheGivenHeight() {
        label.defaultPrintTextBitmap(context, 384, 100, TEXT, 0, 0);
        byte[] bytes = toArray(label.getCommand());
        assertCommand(new Vector<>(label.getCommand().subList(0, 11)), 0x1A, 0x21, 0, 0, 0, 0, 0, 0x80, 1, 100, 0);
        // 384 is 80 01 and the requested height 100 is kept, giving 48 bytes for each of 100 rows
        // between the 11-byte header and the final 0.
        assertEquals(11 + 48 * 100 + 1, bytes.length);
        assertTrue(darkBytes(bytes, 11, bytes.length) > 0);
    }

    @Test
    public void customTextBitmapCapsTheHeightAtTheRenderedText() {
        int h = BitmapUtil.StringToBitmap(context, TEXT, 384).getHeight();
        label.customPrintTextBitmap(context, 384, h + 50, TEXT, 0, 0, 0, 0, 0, 0);
        byte[] bytes = toArray(label.getCommand());
        assertCommand(new Vector<>(label.getCommand().subList(0, 13)), 0x1A, 0x21, 1, 0, 0, 0, 0, 0x80, 1,
                h % 256, h / 256, 0, 0);
        // Asking for h + 50 still yields h rows; the custom header is 13 bytes, two longer than
        // the default.
        assertEquals(13 + 48 * h + 1, bytes.length);
        assertTrue(darkBytes(bytes, 13, bytes.length) > 0);
    }
}
