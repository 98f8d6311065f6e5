/*
 * Turns bitmaps into packed 1-bit raster data in two steps: each pixel is thresholded to one 0/1
 * entry, then the entries are packed eight to a byte. printLabelDraw runs both steps and first
 * pads each row to a whole byte, because the packer on its own drops any entries past the last
 * multiple of eight.
 */
package com.garnetro.serialportlibrary.command;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Turns bitmaps into the 1-bit raster data that Esc and Label send: 1 is a dot to print.
 */
public class GpUtils {

    /**
     * Scales the bitmap to exactly w x h.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        // The aspect ratio is not kept, and the true flag asks for filtered scaling.
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * Returns a grey copy of the same size.
     */
    public static Bitmap toGrayscale(Bitmap bitmap) {
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }

    /**
     * One entry per pixel, row after row: 1 where the pixel is darker than mid grey, else 0.
     */
    public static byte[] bitmapToBWPix(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] pix = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Integer luminance with weights summing to 1000, so gray stays in 0..255; pure red
            // gives 255*299/1000 = 76 and becomes a dot, while mid grey 128 gives exactly 128 and
            // stays blank.
            int gray = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            pix[i] = (byte) (gray < 128 ? 1 : 0);
        }
        return pix;
    }

    /**
     * Packs the entries eight to a byte, the first in the most significant bit.
     */
    public static byte[] pixToEscRastBitImageCmd(byte[] src) {
        // Integer division drops a partial byte: 12 entries make one byte and the last four are
        // lost, which is why printLabelDraw pads rows first.
        byte[] data = new byte[src.length / 8];
        for (int i = 0; i < data.length * 8; i++) {
            // Entry i lands in bit 7 - i%8, so entries 1,1,1,1,1,1,0,0 pack to 0xFC; only 0 and 1
            // entries keep each one to its own bit.
            data[i / 8] |= src[i] << (7 - i % 8);
        }
        return data;
    }

    /**
     * The raster data row after row, each row padded with 0 bits to whole bytes.
     */
    public static byte[] printLabelDraw(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int rowBits = (w + 7) / 8 * 8;
        byte[] pix = bitmapToBWPix(bitmap);
        byte[] rows = new byte[rowBits * bitmap.getHeight()];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            // Each row's w entries go to the start of its padded slot and the fresh array keeps
            // the padding 0; with w = 12 and six dark pixels a row packs to FC 00.
            System.arraycopy(pix, y * w, rows, y * rowBits, w);
        }
        return pixToEscRastBitImageCmd(rows);
    }
}
