/*
 * Helpers for EscTest and LabelTest: they flatten a boxed command buffer to bytes for exact
 * comparison, build bitmaps with a known dark region, and count dark bytes where the exact raster
 * depends on font rendering.
 */
package com.garnetro.serialportlibrary.command;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Vector;

/** Test helpers: reads a command buffer and makes bitmaps. */
class Commands {

    static byte[] toArray(Vector<Byte> command) {
        byte[] bytes = new byte[command.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = command.get(i);
        }
        return bytes;
    }

    static void assertCommand(Vector<Byte> command, int... expected) {
        byte[] bytes = new byte[expected.length];
        // The cast keeps the low eight bits, so a test can write 0xD6 and it matches the signed
        // byte -42; assertArrayEquals also fails on any extra or missing byte.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) expected[i];
        }
        assertArrayEquals(bytes, toArray(command));
    }

    /** A white w x h bitmap whose leftmost black columns are black. */
    static Bitmap leftBlack(int w, int h, int black) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < black; x++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        return bitmap;
    }

    /** Counts the non-zero bytes of data in [from, to). */
    static int darkBytes(byte[] data, int from, int to) {
        int dark = 0;
        for (int i = from; i < to; i++) {
            if (data[i] != 0) dark++;
        }
        return dark;
    }
}
