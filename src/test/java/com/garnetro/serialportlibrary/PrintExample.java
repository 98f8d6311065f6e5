/*
 * Runs Esc and Label through a typical call order under Robolectric, which supplies the Android
 * graphics classes and context that the text and bitmap calls need.
 */
package com.garnetro.serialportlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.garnetro.serialportlibrary.command.Esc;
import com.garnetro.serialportlibrary.command.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;

/**
 * Example: builds one receipt and one label and prints their bytes as hex. Run it with
 * mvn -q test -Dtest=PrintExample (it asserts nothing and the plain test run skips it).
 */
@RunWith(RobolectricTestRunner.class)
public class PrintExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();

        Esc esc = new Esc();
        esc.reset();
        esc.align(1);
        esc.printText("Receipt 小票");
        esc.printAdvance();
        esc.printBarCode(73, "{B12345678");
        // The size goes first, then createQR sends the data and printQR follows it.
        esc.QRSize(6);
        esc.createQR("https://example.com/order/1");
        esc.printQR();
        // A width of 384 pixels means 48 raster bytes per row.
        esc.printTextBitmap("Thank you 谢谢", context, 384, 0);
        esc.cutAll();
        System.out.println("Receipt: " + hex(esc.getCommand()));

        // A solid black logo makes every packed raster byte FF, easy to spot in the hex.
        Bitmap logo = Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.BLACK);
        Label label = new Label();
        // Drawing calls sit between customPageStart and pageEnd, and the print command follows
        // them.
        label.customPageStart(384, 240, 0);
        label.defaultPrintText("Label 标签", 10, 10);
        label.defaultPrintLine(10, 40, 370, 40);
        label.printBarcode("12345678", 10, 50, 0, 60, 2, 0);
        label.printQRcode("https://example.com/item/1", 2, 1, 250, 50, 4, 0);
        label.defaultPrintBitmap(logo, 10, 180, 32, 16);
        label.pageEnd();
        label.defaultPrintPage();
        System.out.println("Label: " + hex(label.getCommand()));
    }

    private static String hex(Vector<Byte> command) {
        StringBuilder sb = new StringBuilder();
        for (Byte b : command) {
            // For a Byte argument %X adds 256 to negative values, so 0xD6 prints as D6 rather than
            // as a sign-extended int.
            sb.append(String.format("%02X ", b));
        }
        return sb.toString().trim();
    }
}
