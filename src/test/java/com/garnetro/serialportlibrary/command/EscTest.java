/*
 * Checks the exact bytes Esc appends to its command buffer for text settings, barcodes, QR codes,
 * device settings, status queries and raster images, and how the buffer is shared and cleared.
 * Multi-byte numbers are expected low byte first, text and barcodes in GB2312, QR data and the
 * device name in UTF-8.
 */
package com.garnetro.serialportlibrary.command;

import static com.garnetro.serialportlibrary.command.Commands.assertCommand;
import static com.garnetro.serialportlibrary.command.Commands.darkBytes;
import static com.garnetro.serialportlibrary.command.Commands.leftBlack;
import static com.garnetro.serialportlibrary.command.Commands.toArray;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garnetro.serialportlibrary.BitmapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class EscTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty buffer.
     */
    private final Esc esc = new Esc();

    @Test
    public void textAndLayout() {
        esc.reset();
        esc.align(1);
        esc.textFont(1, 2);
        esc.textType(1, 0, 1, 0, 0, 1, 0);
        esc.printUnderLine(1);
        esc.printHighLight(1);
        esc.lineSpace(30);
        esc.relinespace();
        esc.printText("A中");
        esc.printAdvance();
        esc.formfeedX(5);
        esc.formfeedY(2);
        // textFont(1, 2) is expected as 0x12, 1 in the high nibble and 2 in the low; textType
        // gives 0x25, the bits of its first, third and sixth arguments, the ones set to 1; 中
        // appears as GB2312 D6 D0.
        assertCommand(esc.getCommand(), 0x1B, 0x40, 0x1B, 0x61, 1, 0x1D, 0x21, 0x12, 0x1B, 0x21, 0x25,
                0x1B, 0x2D, 1, 0x1D, 0x42, 1, 0x1B, 0x33, 30, 0x1B, 0x32, 0x41, 0xD6, 0xD0, 0x0A,
                0x1B, 0x4A, 5, 0x1B, 0x64, 2);
    }

    @Test
    public void barcodes() {
        esc.printBarCode("AB12");
        esc.printBarCode(69, "X1");
        esc.printBarCodeHeight(80);
        esc.printBarCodeWidth(2);
        esc.barCodeSite(2);
        assertCommand(esc.getCommand(), 0x1D, 0x6B, 73, 4, 'A', 'B', '1', '2', 0x1D, 0x6B, 69, 2, 'X', '1',
                0x1D, 0x68, 80, 0x1D, 0x77, 2, 0x1D, 0x48, 2);
    }

    @Test
    public void barcodeCountsCharactersAndCapsItsGb2312Bytes() {
        esc.printBarCode("中1");
        // The length byte counts characters: "中1" has two, so only the first two GB2312 bytes, D6
        // D0, are sent and the 1 is dropped.
        assertCommand(esc.getCommand(), 0x1D, 0x6B, 73, 2, 0xD6, 0xD0);
    }

    @Test
    public void qrCode() {
        esc.QRSize(6);
        esc.createQR("中A");
        esc.printQR();
        // createQR's length field is the data bytes plus 3: 中A is four UTF-8 bytes (E4 B8 AD 41),
        // giving 7 0.
        assertCommand(esc.getCommand(), 0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x43, 6,
                0x1D, 0x28, 0x6B, 7, 0, 0x31, 0x50, 0x30, 0xE4, 0xB8, 0xAD, 'A',
                0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x51, 0x30);
    }

    @Test
    public void cuttingSelfTestAndSettings() {
        esc.cutHalf();
        esc.cutAll();
        esc.printSelfTest();
        esc.switchESC();
        esc.factorySetting();
        esc.rename("打印");
        esc.heatUp(300);
        esc.intervalHeatUp(200);
        esc.heatPoints(2);
        esc.fromFeed(1, 2, 300);
        esc.fromFeedLine(4);
        esc.cutter(5, 6);
        esc.initID(0x1234, 0x5678);
        esc.inquirePrintHeight();
        esc.AARPaper();
        // 16-bit values go low byte first: heatUp(300) gives 2C 01 and initID(0x1234, 0x5678)
        // gives 34 12 78 56; rename sends 打印 as six UTF-8 bytes after a length byte of 6.
        assertCommand(esc.getCommand(), 0x1B, 0x6D, 0x1B, 0x69, 0x12, 0x54, 0x1F, 0x2F, 0x0B, 0, 1, 0, 0,
                0x1F, 0x2D, 0x52, 0, 0x1F, 0x2D, 0x30, 6, 0xE6, 0x89, 0x93, 0xE5, 0x8D, 0xB0,
                0x1F, 0x2D, 0x31, 2, 0x2C, 0x01, 0x1F, 0x2D, 0x32, 2, 0xC8, 0, 0x1F, 0x2D, 0x33, 2, 2, 0,
                0x1F, 0x2D, 0x35, 4, 1, 2, 0x2C, 0x01, 0x1F, 0x2D, 0x41, 2, 4, 0,
                0x1F, 0x2D, 0x44, 4, 5, 0, 6, 0, 0x1F, 0x2D, 0x64, 4, 0x34, 0x12, 0x78, 0x56,
                0x1F, 0x2D, 0x47, 1, 0, 0x1F, 0x2D, 0x60, 1, 0);
    }

    @Test
    public void statusQueriesAndCounterResets() {
        esc.paper();
        esc.paperStore();
        esc.paperWillRunOut();
        esc.checkTemperatureState();
        esc.checkCutterState();
        esc.checkRubberRollerState();
        esc.checkPaperJamState();
        esc.getTemperatureValue();
        esc.getVoltageValue();
        esc.checkVoltageState();
        esc.checkBluetoothState();
        esc.getPrintedPaperCountOfTicket();
        esc.resetPaperStateOrCutter();
        esc.resetCutter();
        assertCommand(esc.getCommand(), 0x10, 4, 1, 0x10, 4, 1, 0x10, 5, 1, 0x10, 6, 1, 0x10, 7, 1,
                0x10, 8, 1, 0x10, 9, 1, 0x10, 0x0A, 1, 0x10, 0x0B, 1, 0x10, 0x0C, 1, 0x10, 0x0D, 1,
                0x10, 0x0F, 1, 0x11, 4, 1, 0x11, 5, 1);
    }

    @Test
    public void getCommandIsTheLiveBufferThatClearEmpties() {
        Vector<Byte> held = esc.getCommand();
        esc.reset();
        // The earlier reference sees bytes appended after it was taken, so getCommand hands out
        // the live Vector, not a copy.
        assertCommand(held, 0x1B, 0x40);
        esc.clear();
        assertSame(held, esc.getCommand());
        assertTrue(held.isEmpty());
    }

    @Test
    public void harmlessMistakes() {
        esc.createQR("");
        assertCommand(esc.getCommand(), 0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x50, 0x30);
        esc.clear();
        esc.rename("");
        esc.printBitmapHorizontal(null, 16, 0);
        esc.printBitmapHorizontal2(null, 16, 0);
        // An empty QR still yields its header with length 0 + 3, while an empty name and null
        // bitmaps add nothing.
        assertTrue(esc.getCommand().isEmpty());
    }

    @Test
    public void bitmapIsScaledToTheWidthAndSentAsRows() {
        esc.printBitmapHorizontal(leftBlack(8, 2, 4), 16, 0);
        // Width 16 on an 8x2 bitmap doubles both axes to 16x4: 2 0 is 16/8 bytes per row, 4 0 the
        // height, and each row is eight dark dots (FF) then eight blank (00).
        assertCommand(esc.getCommand(), 0x1D, 0x76, 0x30, 0, 2, 0, 4, 0,
                0xFF, 0, 0xFF, 0, 0xFF, 0, 0xFF, 0);
    }

    @Test
    public void bitmap2RoundsTheWidthUpToWholeBytes() {
        esc.printBitmapHorizontal2(leftBlack(16, 4, 8), 12, 1);
        // Width 12 rounds up to 16, so the 16x4 bitmap keeps its size: 2 bytes per row, height 4,
        // rows FF 00; the last argument, 1, shows up as the fourth header byte.
        assertCommand(esc.getCommand(), 0x1D, 0x76, 0x30, 1, 2, 0, 4, 0,
                0xFF, 0, 0xFF, 0, 0xFF, 0, 0xFF, 0);
    }

    @Test
    public void textBitmapPrintsBothLinesAtTheRenderedHeight() {
        String text = "Print 1\n打印机测试";
        int h = BitmapUtil.StringToBitmap(RuntimeEnvironment.getApplication(), text, 384).getHeight();
        esc.printTextBitmap(text, RuntimeEnvironment.getApplication(), 384, 0);
        byte[] bytes = toArray(esc.getCommand());
        assertCommand(new Vector<>(esc.getCommand().subList(0, 8)), 0x1D, 0x76, 0x30, 0, 48, 0, h % 256, h / 256);
        // 48 is 384/8; the height comes from BitmapUtil because font rendering decides it, and the
        // data is exactly 48 bytes per rendered row.
        assertEquals(8 + 48 * h, bytes.length);
        assertTrue(darkBytes(bytes, 8, 8 + 48 * (h / 2)) > 0);
        // Dark bytes in both halves show that both the Latin and the Chinese line were drawn.
        assertTrue(darkBytes(bytes, 8 + 48 * (h / 2), bytes.length) > 0);
    }
}
