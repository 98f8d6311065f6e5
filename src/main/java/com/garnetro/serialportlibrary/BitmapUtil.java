/*
 * Draws text into a bitmap through StaticLayout so it can be printed as a raster image; the caller
 * fixes the width and the layout fixes the height.
 */
package com.garnetro.serialportlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class BitmapUtil {

    /**
     * Renders the text black on white, wrapped to width; the bitmap is width wide and as tall as
     * the laid-out text.
     */
    public static Bitmap StringToBitmap(Context context, String text, int width) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // 16sp is turned into pixels by display density, so callers must read the resulting height
        // back rather than assume it.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).build();
        Bitmap bitmap = Bitmap.createBitmap(width, layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts transparent, and GpUtils.bitmapToBWPix ignores alpha, so
        // without this fill every background pixel would count as a dot.
        canvas.drawColor(Color.WHITE);
        layout.draw(canvas);
        return bitmap;
    }
}
