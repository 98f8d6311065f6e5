/*
 * Builds a byte stream of label-printer commands in memory. Each command method turns its
 * arguments into bytes and appends them to the single Command vector after a fixed header.
 * Coordinates and sizes become two little-endian bytes, flags are packed into bit fields, text is
 * encoded as GB2312 or UTF-8, and images go through GpUtils. Nothing is sent from here: calls
 * append in the order they are made, getCommand returns the accumulated vector, and clear empties
 * it before the next job. Text, barcode, QR, PDF417 and image commands end with the shared zero
 * terminator.
 */
package com.garnetro.serialportlibrary.command;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.garnetro.serialportlibrary.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class Label {

    /**
     * Shared 0x00 terminator after text, barcode, QR and image payloads; it is never modified.
     */
    private byte[] end = new byte[]{0x00};
    /**
     * Ordered buffer that every command method appends to. It is null until the constructor runs,
     * and getCommand hands out this same instance, so whoever holds it also sees later appends and
     * clear.
     */
    Vector<Byte> Command = null;

    /**
     * Creates the empty buffer that all append methods rely on.
     */
    public Label() {
        Command = new Vector<Byte>();
    }

    //把指令添加到指令集中
    public void addArrayToCommand(byte[] CMD) {
        // Copies the array in order, boxing each byte into the vector; an empty array appends
        // nothing.
        for (int i = 0; i < CMD.length; i++) {
            Command.add(CMD[i]);
        }
    }

    /**
     * Returns the live buffer, not a copy, holding everything appended so far in call order.
     */
    public Vector<Byte> getCommand() {
        return Command;
    }

    //清空指令
    public void clear() {
        // Empties the buffer in place, so a reference obtained earlier from getCommand is emptied
        // too.
        Command.clear();
    }

    /**
     * Appends str encoded with the charset named by tag, with no terminator. An empty string
     * appends nothing, and str must not be null because equals is called on it.
     */
    public void addStrToCommand(String str, String tag) {
        byte[] bs = null;
        if (!str.equals("")) {
            try {
                bs = str.getBytes(tag);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < bs.length; i++) {
                Command.add(bs[i]);
            }
        }
    }

    //十进制转十六进制
    private int decimalToHex(int x) {
        return Integer.parseInt(Integer.toHexString(x));
    }

    //十六进制转十进制
    private int hexToDecimal(int x) {
        return Integer.parseInt(String.valueOf(x), 16);
    }

    /**
     * Low byte of x as a signed value in -128..127; for example, 300 (0x012C) gives 0x2C. Callers
     * cast the result back to byte, so the sign does not matter.
     */
    private int GetL(int x) {
        return littleEndian(x)[0];
    }

    /**
     * Second-lowest byte of x; for example, 300 gives 0x01. Bits above 16 are dropped, so values
     * over 65535 wrap: 65836 encodes the same as 300.
     */
    private int GetH(int x) {
        return littleEndian(x)[1];
    }

    /**
     * Splits value into four bytes, most significant first; for example, 0x01020304 gives 01 02 03
     * 04.
     */
    public static byte[] bigEndian(int value) {
        byte[] src = new byte[4];
        src[3] = (byte) (value & 0xFF);
        src[2] = (byte) ((value >> 8) & 0xFF);
        src[1] = (byte) ((value >> 16) & 0xFF);
        src[0] = (byte) ((value >> 24) & 0xFF);
        return src;
    }

    /**
     * Splits value into four bytes, least significant first; for example, 300 gives 2C 01 00 00,
     * and GetL and GetH use only the first two. The arithmetic shift on the top byte leaves sign
     * bits above bit 7, which the byte cast discards.
     */
    public static byte[] littleEndian(int value) {
        byte[] src = new byte[4];
        src[0] = (byte) (value & 0xFF);
        src[1] = (byte) ((value & 0xFF00) >> 8);
        src[2] = (byte) ((value & 0xFF0000) >> 16);
        src[3] = (byte) ((value & 0xFF000000) >> 24);
        return src;
    }

    //复位打印机
    public void reset() {
        byte[] reset = new byte[]{0x1b, 0x40};
        addArrayToCommand(reset);
    }

    //开始定义页面
    public void customPageStart(int pagewidth, int pageheight,
                                int Rotate) {
        int widthxL = 0;
        int widthxH = 0;
        int heightxL = 0;
        int heightxH = 0;
        // Each dimension is split low byte first; for example, a width of 576 (0x240) gives 0x40
        // then 0x02.
        widthxL = GetL(pagewidth);
        widthxH = GetH(pagewidth);
        heightxL = GetL(pageheight);
        heightxH = GetH(pageheight);
        // Same 12-byte layout as customPageStartWithXY with the four origin bytes fixed at zero.
        // Rotate is a single byte, so values above 255 wrap.
        byte[] pagestart = new byte[]{0x1a, 0x5b, 0x01, 0x00, 0x00, 0x00, 0x00, (byte) widthxL,
                (byte) widthxH, (byte) heightxL, (byte) heightxH, (byte) Rotate};
        addArrayToCommand(pagestart);
    }

    //开始定义页面
    public void customPageStartWithXY(int x, int y, int pagewidth, int pageheight,
                                      int Rotate) {
        int xL = 0;
        int xH = 0;
        int yL = 0;
        int yH = 0;
        int widthxL = 0;
        int widthxH = 0;
        int heightxL = 0;
        int heightxH = 0;
        xL = GetL(x);
        xH = GetH(x);
        yL = GetL(y);
        yH = GetH(y);
        widthxL = GetL(pagewidth);
        widthxH = GetH(pagewidth);
        heightxL = GetL(pageheight);
        heightxH = GetH(pageheight);
        // Header 0x1a 0x5b 0x01, then x, y, width and height, each low byte first, then one Rotate
        // byte.
        byte[] pagestart = new byte[]{0x1a, 0x5b, 0x01, (byte) xL, (byte) xH, (byte) yL, (byte) yH,
                (byte) widthxL, (byte) widthxH, (byte) heightxL, (byte) heightxH, (byte) Rotate};
        addArrayToCommand(pagestart);
    }

    //开始定义页面
    public void defaultPageStart() {
        // Selector 0x00 takes no parameters, unlike the 0x01 form, which carries origin, size and
        // rotation.
        byte[] pagestart = new byte[]{0x1a, 0x5b, 0x00};
        addArrayToCommand(pagestart);
    }

    //定义页面结束
    public void pageEnd() {
        // Closes a page opened by one of the page-start methods; nothing here checks that a start
        // was appended first.
        byte[] pageend = new byte[]{0x1a, 0x5d, 0x00};
        addArrayToCommand(pageend);
    }

    //打印页面，number为页数
    public void customPrintPage(int number) {
        // number is cast to one byte, so counts above 255 wrap; for example, 256 becomes 0.
        byte[] print = new byte[]{0x1a, 0x4f, 0x01, (byte) number};
        addArrayToCommand(print);
    }

    //按默认方式打印页面
    public void defaultPrintPage() {
        // Selector 0x00 form with no count byte, in contrast to customPrintPage's 0x01 plus count.
        byte[] print = new byte[]{0x1a, 0x4f, 0x00};
        addArrayToCommand(print);
    }

    //打印并出纸
    public void defaultPageOut() {
        byte[] pageout = new byte[]{0x1a, 0x0c, 0x00};
        addArrayToCommand(pageout);
    }

    //打印并出纸
    public void customPageOut(int StopPosition, int Offset) {
        int offsetL = 0;
        int offsetH = 0;
        offsetL = GetL(Offset);
        offsetH = GetH(Offset);
        // StopPosition fills one byte and Offset takes two little-endian bytes, making six bytes
        // in total.
        byte[] pageout = new byte[]{0x1a, 0x0c, 0x01, (byte) StopPosition, (byte) offsetL,
                (byte) offsetH};
        addArrayToCommand(pageout);
    }

    //按默认模式打印字符串
    public void defaultPrintText(String string, int x, int y) {
        int xL = 0;
        int xH = 0;
        int yL = 0;
        int yH = 0;
        xL = GetL(x);
        xH = GetH(x);
        yL = GetL(y);
        yH = GetH(y);
        // Header 0x1a 0x54 0x00 plus x and y, low byte first; the GB2312 text and the zero
        // terminator follow. An empty string still emits the header and the terminator.
        byte[] printtext = new byte[]{0x1a, 0x54, 0x00, (byte) xL, (byte) xH, (byte) yL,
                (byte) yH};
        addArrayToCommand(printtext);
        addStrToCommand(string, "GB2312");
        addArrayToCommand(end);//0X00结束
    }

    //自定义打印文本
    public void customPrintText(String string, int x, int y, int FontHeight, int bold, int underline, int include, int deleteline, int rotate, int widthtype, int heighttype) {
        int xL = 0;
        int xH = 0;
        int yL = 0;
        int yH = 0;
        int fontheightL = 0;
        int fontheightH = 0;
        int fonttypeL = 0;
        int fonttypeH = 0;
        xL = GetL(x);
        xH = GetH(x);
        yL = GetL(y);
        yH = GetH(y);
        fontheightL = GetL(FontHeight);
        fontheightH = GetH(FontHeight);

        // Each flag becomes its decimal text and is used as one binary digit, so bold, underline,
        // include and deleteline must be 0 or 1. A 2 makes parseInt throw NumberFormatException,
        // and a multi-digit value such as 10 shifts the other bits.
        String Bold = String.valueOf(bold);
        String UnderLine = String.valueOf(underline);
        String Include = String.valueOf(include);
        String DeleteLine = String.valueOf(deleteline);
        // Maps rotate 1, 2 and 3 to the two bits 01, 10 and 11; any other value, including 0,
        // gives 00.
        String Rotate = "00";
        if (rotate == 1) {
            Rotate = "01";
        } else if (rotate == 2) {
            Rotate = "10";
        } else if (rotate == 3) {
            Rotate = "11";
        } else Rotate = "00";
        String se = "00";
        // Low font byte, highest bit first: two zero bits, rotation, deleteline, include,
        // underline, bold. For example, rotate 2 with underline 1 and bold 1 gives "00100011" =
        // 0x23.
        String L = se + Rotate + DeleteLine + Include + UnderLine + Bold;

        // The width and height factors become binary strings padded to four digits below, so each
        // is expected to be in 0..15. A negative value gives 32 digits, and parseInt then throws
        // NumberFormatException.
        String width = function(widthtype);
        String height = function(heighttype);

        if (width.length() < 4) {
            if (width.length() == 1) {
                width = "000" + width;
            } else if (width.length() == 2) {
                width = "00" + width;
            } else if (width.length() == 3) {
                width = "0" + width;
            }
        }
        if (height.length() < 4) {
            if (height.length() == 1) {
                height = "000" + height;
            } else if (height.length() == 2) {
                height = "00" + height;
            } else if (height.length() == 3) {
                height = "0" + height;
            }
        }
        // High font byte: height factor in the upper nibble, width in the lower. For example,
        // heighttype 2 and widthtype 1 give "00100001" = 0x21.
        String H = height + width;
        fonttypeL = Integer.parseInt(L, 2);
        fonttypeH = Integer.parseInt(H, 2);
        // Eleven-byte header: selector 0x01, x and y, FontHeight as two bytes, then the two font
        // bytes. The GB2312 text and the terminator follow, as in defaultPrintText.
        byte[] printtext = new byte[]{0x1a, 0x54, 0x01, (byte) xL, (byte) xH, (byte) yL,
                (byte) yH, (byte) fontheightL, (byte) fontheightH, (byte) fonttypeL, (byte) fonttypeH};
        addArrayToCommand(printtext);
        addStrToCommand(string, "GB2312");
        addArrayToCommand(end);//0X00结束
    }

    //按默认模式打印直线
    public void defaultPrintLine(int StartX, int StartY, int EndX, int EndY) {
        int StartXL = 0;
        int StartXH = 0;
        int StartYL = 0;
        int StartYH = 0;
        int EndXL = 0;
        int EndXH = 0;
        int EndYL = 0;
        int EndYH = 0;
        StartXL = GetL(StartX);
        StartXH = GetH(StartX);
        StartYL = GetL(StartY);
        StartYH = GetH(StartY);
        EndXL = GetL(EndX);
        EndXH = GetH(EndX);
        EndYL = GetL(EndY);
        EndYH = GetH(EndY);

        // Selector 0x00 carries only the two endpoints, with each coordinate low byte first.
        byte[] printline = new byte[]{0x1a, 0x5c, 0x00, (byte) StartXL,
                (byte) StartXH, (byte) StartYL, (byte) StartYH, (byte) EndXL,
                (byte) EndXH, (byte) EndYL, (byte) EndYH};
        addArrayToCommand(printline);
    }

    //自定义打印直线
    public void customPrintLine(int StartX, int StartY, int EndX, int EndY, int Width, int Color) {
        int StartXL = 0;
        int StartXH = 0;
        int StartYL = 0;
        int StartYH = 0;
        int EndXL = 0;
        int EndXH = 0;
        int EndYL = 0;
        int EndYH = 0;
        int WidthL = 0;
        int WidthH = 0;

        StartXL = GetL(StartX);
        StartXH = GetH(StartX);
        StartYL = GetL(StartY);
        StartYH = GetH(StartY);
        EndXL = GetL(EndX);
        EndXH = GetH(EndX);
        EndYL = GetL(EndY);
        EndYH = GetH(EndY);
        WidthL = GetL(Width);
        WidthH = GetH(Width);
        // Adds the line Width as two bytes and Color as one byte after the endpoints.
        byte[] printline = new byte[]{0x1a, 0x5c, 0x01, (byte) StartXL,
                (byte) StartXH, (byte) StartYL, (byte) StartYH, (byte) EndXL,
                (byte) EndXH, (byte) EndYL, (byte) EndYH, (byte) WidthL, (byte) WidthH, (byte) Color};
        addArrayToCommand(printline);
    }

    //默认打印矩形
    public void defaultPrintRectangle(int Left, int Top, int Right, int Bottom) {
        int leftL = 0;
        int leftH = 0;
        int topL = 0;
        int topH = 0;
        int rightL = 0;
        int rightH = 0;
        int bottomL = 0;
        int bottomH = 0;

        leftL = GetL(Left);
        leftH = GetH(Left);
        topL = GetL(Top);
        topH = GetH(Top);
        rightL = GetL(Right);
        rightH = GetH(Right);
        bottomL = GetL(Bottom);
        bottomH = GetH(Bottom);

        // Corners go in the order left, top, right, bottom, two bytes each.
        byte[] printrectangle = new byte[]{0x1a, 0x26, 0x00, (byte) leftL,
                (byte) leftH, (byte) topL, (byte) topH, (byte) rightL,
                (byte) rightH, (byte) bottomL, (byte) bottomH};
        addArrayToCommand(printrectangle);
    }

    //自定义打印矩形
    public void customPrintRectangle(int Left, int Top, int Right, int Bottom, int Width,
                                     int Color) {
        int leftL = 0;
        int leftH = 0;
        int topL = 0;
        int topH = 0;
        int rightL = 0;
        int rightH = 0;
        int bottomL = 0;
        int bottomH = 0;
        int widthL = 0;
        int widthH = 0;

        leftL = GetL(Left);
        leftH = GetH(Left);
        topL = GetL(Top);
        topH = GetH(Top);
        rightL = GetL(Right);
        rightH = GetH(Right);
        bottomL = GetL(Bottom);
        bottomH = GetH(Bottom);
        widthL = GetL(Width);
        widthH = GetH(Width);

        // Same as the default rectangle plus the border Width (two bytes) and Color (one byte).
        byte[] printrectangle = new byte[]{0x1a, 0x26, 0x01, (byte) leftL,
                (byte) leftH, (byte) topL, (byte) topH, (byte) rightL,
                (byte) rightH, (byte) bottomL, (byte) bottomH, (byte) widthL,
                (byte) widthH, (byte) Color};
        addArrayToCommand(printrectangle);
    }

    //打印矩形图
    public void printRectangularBlock(int Left, int Top, int Right, int Bottom, int Color) {
        int leftL = 0;
        int leftH = 0;
        int topL = 0;
        int topH = 0;
        int rightL = 0;
        int rightH = 0;
        int bottomL = 0;
        int bottomH = 0;

        leftL = GetL(Left);
        leftH = GetH(Left);
        topL = GetL(Top);
        topH = GetH(Top);
        rightL = GetL(Right);
        rightH = GetH(Right);
        bottomL = GetL(Bottom);
        bottomH = GetH(Bottom);

        // Uses command byte 0x2a instead of the outline's 0x26; the corners are followed by a
        // single Color byte and no width.
        byte[] printrectangularblock = new byte[]{0x1a, 0x2a, 0x00, (byte) leftL,
                (byte) leftH, (byte) topL, (byte) topH, (byte) rightL,
                (byte) rightH, (byte) bottomL, (byte) bottomH, (byte) Color};
        addArrayToCommand(printrectangularblock);
    }

    //打印一维条码
    public void printBarcode(String string, int x, int y, int BarcodeType, int BarcodeHeight,
                             int UnitWidth, int Rotate) {
        int xL = 0;
        int xH = 0;
        int yL = 0;
        int yH = 0;
        xL = GetL(x);
        xH = GetH(x);
        yL = GetL(y);
        yH = GetH(y);

        // BarcodeType, BarcodeHeight, UnitWidth and Rotate are one byte each, so a height above
        // 255 wraps. The data is encoded as GB2312 and closed with the zero terminator.
        byte[] printbarcode = new byte[]{0x1a, 0x30, 0x00, (byte) xL, (byte) xH, (byte) yL,
                (byte) yH, (byte) BarcodeType, (byte) BarcodeHeight, (byte) UnitWidth, (byte) Rotate};
        addArrayToCommand(printbarcode);
        addStrToCommand(string, "GB2312");
        addArrayToCommand(end);
    }

    //打印二维码
    public void printQRcode(String string, int version, int ECC, int x, int y, int UnitWidth,
                            int Rotate) {
        int xL = 0;
        int xH = 0;
        int yL = 0;
        int yH = 0;
        xL = GetL(x);
        xH = GetH(x);
        yL = GetL(y);
        yH = GetH(y);

        // Unlike the barcode header, version and ECC come before the coordinates, and the data is
        // encoded as UTF-8 rather than GB2312.
        byte[] printQRcode = new byte[]{0x1a, 0x31, 0x00, (byte) version, (byte) ECC,
                (byte) xL, (byte) xH, (byte) yL, (byte) yH, (byte) UnitWidth, (byte) Rotate};
        addArrayToCommand(printQRcode);
        addStrToCommand(string, "UTF-8");
        addArrayToCommand(end);
    }

    //打印PDF417
    public void printPDF417(String string, int ColorNum, int ECC, int LWRatio, int x, int y,
                            int UnitWidth, int Rotate) {
        int xL = 0;
        int xH = 0;
        int yL = 0;
        int yH = 0;
        xL = GetL(x);
        xH = GetH(x);
        yL = GetL(y);
        yH = GetH(y);

        // Shares 0x1a 0x31 with the QR command and differs only by selector 0x01. ColorNum, ECC
        // and LWRatio come before the coordinates, one byte each.
        byte[] printPDF417 = new byte[]{0x1a, 0x31, 0x01, (byte) ColorNum, (byte) ECC,
                (byte) LWRatio, (byte) xL, (byte) xH, (byte) yL, (byte) yH, (byte) UnitWidth, (byte) Rotate};
        addArrayToCommand(printPDF417);
        addStrToCommand(string, "UTF-8");
        addArrayToCommand(end);
    }

    //按默认模式打印BitMap
    public void defaultPrintBitmap(Bitmap bitmap, int x, int y, int Width, int Height) {
        int xL = 0;
        int xH = 0;
        int yL = 0;
        int yH = 0;
        int widthL = 0;
        int widthH = 0;
        int heightL = 0;
        int heightH = 0;
        xL = GetL(x);
        xH = GetH(x);
        yL = GetL(y);
        yH = GetH(y);
        widthL = GetL(Width);
        widthH = GetH(Width);
        heightL = GetL(Height);
        heightH = GetH(Height);
        // Width and Height go into the header and are also the resize target below, so the header
        // and the image size come from the same values.
        byte[] printbitmap = new byte[]{0x1a, 0x21, 0x00, (byte) xL, (byte) xH, (byte) yL,
                (byte) yH, (byte) widthL, (byte) widthH, (byte) heightL, (byte) heightH};
        addArrayToCommand(printbitmap);
        // Scales the image to the header size through GpUtils, then appends the bytes
        // printLabelDraw returns, followed by the zero terminator.
        Bitmap rszBitmap = GpUtils.resizeImage(bitmap, Width, Height);
        byte[] bytes = GpUtils.printLabelDraw(rszBitmap);
        for (int i = 0; i < bytes.length; i++) {
            Command.add(bytes[i]);
        }
        addArrayToCommand(end);
    }

    //自定义打印BitMap
    public void customPrintBitmap(Bitmap bitmap, int x, int y, int Width, int Height,
                                  int include, int rotate, int widthtype, int heighttype) {
        int xL = 0;
        int xH = 0;
        int yL = 0;
        int yH = 0;
        int widthL = 0;
        int widthH = 0;
        int heightL = 0;
        int heightH = 0;

        int ShowType1 = 0;
        int ShowType2 = 0;
        xL = GetL(x);
        xH = GetH(x);
        yL = GetL(y);
        yH = GetH(y);
        widthL = GetL(Width);
        widthH = GetH(Width);
        heightL = GetL(Height);
        heightH = GetH(Height);
        // ShowType1 puts include in bit 0 and the rotation in bits 1-2, behind five zero bits.
        // include must be 0 or 1, as in customPrintText. For example, rotate 3 with include 1
        // gives "00000111" = 7.
        String Include = String.valueOf(include);
        String Rotate = "00";
        if (rotate == 1) {
            Rotate = "01";
        } else if (rotate == 2) {
            Rotate = "10";
        } else if (rotate == 3) {
            Rotate = "11";
        } else {
            Rotate = "00";
        }
        String s1 = "00000";
        s1 = s1 + Rotate + Include;
        String width = this.function(widthtype);
        String height = this.function(heighttype);
        width = whType(width);
        height = whType(height);

        // ShowType2 uses the same nibble packing as customPrintText: height factor high, width
        // low, each padded to four digits by whType.
        String s2 = height + width;
        ShowType1 = Integer.parseInt(s1, 2);
        ShowType2 = Integer.parseInt(s2, 2);
        // Thirteen-byte header: the default bitmap header plus the two display bytes. The image
        // data and terminator follow, as in defaultPrintBitmap.
        byte[] printbitmap = new byte[]{0x1a, 0x21, 0x01, (byte) xL, (byte) xH, (byte) yL,
                (byte) yH, (byte) widthL, (byte) widthH, (byte) heightL, (byte) heightH,
                (byte) ShowType1, (byte) ShowType2};
        addArrayToCommand(printbitmap);
        Bitmap rszBitmap = GpUtils.resizeImage(bitmap, Width, Height);
        byte[] bytes = GpUtils.printLabelDraw(rszBitmap);
        for (int i = 0; i < bytes.length; i++) {
            Command.add(bytes[i]);
        }
        addArrayToCommand(end);
    }


    public Bitmap getNewBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bitmap.getWidth();
        // Scales to exactly newWidth by newHeight with independent factors, so the aspect ratio
        // can change. For example, 200x100 to 100x100 uses 0.5 horizontally and 1.0 vertically.
        // The final true turns on filtering during the scale.
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                true);
    }


    public String function(int n) {
        // Binary digits of n with no leading zeros; for example, 5 gives "101". A negative n gives
        // 32 two's-complement digits.
        return Integer.toBinaryString(n);
    }

    //切换标签结构指令
    public void switchLabel() {
        byte[] bytes = new byte[]{0x1f, 0x2f, 0x0b, 0x00, 0x01, 0x01, 0x01};
        addArrayToCommand(bytes);
    }

    //SPP220BT----恢复出厂设置
    public void factorySetting() {
        byte[] bytes = new byte[]{0x1f, 0x2d, 0x52, 0x00};
        addArrayToCommand(bytes);
    }

    //SPP220BT----重命名
    public void rename(String string) {
        byte[] bs = null;
        // Emits nothing for an empty name. Otherwise it writes 0x1f 0x2d 0x30, one length byte,
        // then the UTF-8 bytes with no terminator. The length counts bytes, not characters, so
        // multi-byte characters raise it, and names over 255 bytes wrap the length byte.
        if (!string.equals("")) {
            try {
                bs = string.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
            byte[] bytes = new byte[]{0x1f, 0x2d, 0x30, (byte) bs.length};
            addArrayToCommand(bytes);
            for (int i = 0; i < bs.length; i++) {
                Command.add(bs[i]);
            }
        }
    }

    //SPP220BT----设置加热时间
    public void heatUp(int time) {
        int xL = 0;
        int xH = 0;
        xL = GetL(time);
        xH = GetH(time);

        // In these 0x1f 0x2d settings, the byte after the subcommand equals the number of
        // parameter bytes that follow: here two, for the little-endian time.
        byte[] bytes = new byte[]{0x1f, 0x2d, 0x31, 0x02, (byte) xL, (byte) xH};
        addArrayToCommand(bytes);
    }

    //SPP220BT----设置间断加热时间
    public void intervalHeatUp(int time) {
        int xL = 0;
        int xH = 0;
        xL = GetL(time);
        xH = GetH(time);
        byte[] bytes = new byte[]{0x1f, 0x2d, 0x32, 0x02, (byte) xL, (byte) xH};
        addArrayToCommand(bytes);
    }

    //SPP220BT----设置加热点数
    public void heatPoints(int points) {
        int xL = 0;
        int xH = 0;
        xL = GetL(points);
        xH = GetH(points);
        byte[] bytes = new byte[]{0x1f, 0x2d, 0x33, 0x02, (byte) xL, (byte) xH};
        addArrayToCommand(bytes);
    }

    //SPP220BT----24V从动轴指令
    public void fromFeed(int a, int b, int time) {
        int xL = 0;
        int xH = 0;
        xL = GetL(time);
        xH = GetH(time);
        // a and b take one byte each and time takes two, matching the count byte 0x04.
        byte[] bytes = new byte[]{0x1f, 0x2d, 0x35, 0x04, (byte) a, (byte) b, (byte) xL,
                (byte) xH};
        addArrayToCommand(bytes);
    }

    public void fromFeedLine(int line) {
        int xL = 0;
        int xH = 0;
        xL = GetL(line);
        xH = GetH(line);
        // line is written low byte first, under the count byte 0x02.
        byte[] bytes = new byte[]{0x1f, 0x2d, 0x41, 0x02, (byte) xL, (byte) xH};
        addArrayToCommand(bytes);
    }

    public void cutter(int m, int n) {
        int xL = 0;
        int xH = 0;
        int yL = 0;
        int yH = 0;

        xL = GetL(m);
        xH = GetH(m);
        yL = GetL(n);
        yH = GetH(n);
        // m comes before n, each as two little-endian bytes.
        byte[] bytes = new byte[]{0x1f, 0x2d, 0x44, 0x04, (byte) xL, (byte) xH, (byte) yL,
                (byte) yH};
        addArrayToCommand(bytes);
    }

    //SPP220BT----设置USB连接的VID和PID
    public void initID(int PID, int VID) {
        int xL = 0;
        int xH = 0;
        int yL = 0;
        int yH = 0;
        xL = GetL(PID);
        xH = GetH(PID);
        yL = GetL(VID);
        yH = GetH(VID);
        // PID is written before VID, following the parameter order.
        byte[] bytes = new byte[]{0x1f, 0x2d, 0x64, 0x04, (byte) xL, (byte) xH, (byte) yL,
                (byte) yH};
        addArrayToCommand(bytes);
    }

    public void defaultPrintTextBitmap(Context context, int width, int height, String string, int x, int y) {
        // Renders the string to a bitmap with BitmapUtil at the given width, then prints it at the
        // requested width and height.
        Bitmap bitmap = BitmapUtil.StringToBitmap(context, string, width);
        this.defaultPrintBitmap(bitmap, x, y, width, height);
    }

    public void customPrintTextBitmap(Context context, int width, int height, String string, int x, int y,
                                      int include, int rotate, int widthtype, int heighttype) {
        Bitmap bitmap = BitmapUtil.StringToBitmap(context, string, width);
        // Lowers height to the rendered bitmap's height when that is smaller, so the header and
        // the resize target never exceed what was rendered. For example, a 60-pixel render with
        // height 200 prints at 60; a taller render keeps the requested height.
        if (bitmap.getHeight() < height)
            height = bitmap.getHeight();
        this.customPrintBitmap(bitmap, x, y, width, height, include, rotate, widthtype, heighttype);
    }

    //校验（验证打印机是否正常）
    public void verify() {
        // Two-byte request with no parameters and no count byte, unlike the 0x1f 0x2d settings.
        byte[] bytes = new byte[]{0x1f, 0x63};
        addArrayToCommand(bytes);
    }

    //完全切割
    public void cutAll() {
        // cutAll and cutHalf differ only in the second byte, 0x69 versus 0x6d.
        byte[] bytes = new byte[]{0x1b, 0x69};
        addArrayToCommand(bytes);
    }

    //不完全切割
    public void cutHalf() {
        byte[] bytes = new byte[]{0x1b, 0x6d};
        addArrayToCommand(bytes);
    }

    // 将二进制字符串左侧补0至4位
    private String whType(String s) {
        // Left-pads a binary string to four digits. The checks run in sequence, but a padded
        // string already has length 4, so only one branch applies; strings of four or more digits
        // come back unchanged.
        if (s.length() == 1) {
            s = "000" + s;
        }
        if (s.length() == 2) {
            s = "00" + s;
        }
        if (s.length() == 3) {
            s = "0" + s;
        }
        return s;
    }

    public byte[] image2byte(String path) {
        byte[] data = null;
        // Reads the whole file at path into memory and returns it. A missing file or read error is
        // printed and null is returned. The try-with-resources block closes the input stream, and
        // nothing is appended to Command.
        try (FileInputStream input = new FileInputStream(new File(path))) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int numBytesRead = 0;
            // read returns -1 at end of file; each write copies only the numBytesRead bytes just
            // filled, so leftover data from an earlier chunk is not copied.
            while ((numBytesRead = input.read(buf)) != -1) {
                output.write(buf, 0, numBytesRead);
            }
            data = output.toByteArray();
            output.close();
        } catch (FileNotFoundException ex1) {
            ex1.printStackTrace();
        } catch (IOException ex1) {
            ex1.printStackTrace();
        }
        return data;
    }

    //切纸检测
    public void paper() {
        // Status queries share the form 0x10, item, 0x01 and only append the request; no reply is
        // read in this class.
        byte[] bytes = new byte[]{0x10, 0x04, 0x01};
        addArrayToCommand(bytes);
    }

    //纸张将尽检测
    public void paperWillRunOut() {
        byte[] bytes = new byte[]{0x10, 0x05, 0x01};
        addArrayToCommand(bytes);
    }

    //温度状态检查
    public void checkTemperatureState() {
        byte[] bytes = new byte[]{0x10, 0x06, 0x01};
        addArrayToCommand(bytes);
    }

    //刀状态检查
    public void checkCutterState() {
        byte[] bytes = new byte[]{0x10, 0x07, 0x01};
        addArrayToCommand(bytes);
    }

    //橡胶辊状态检查
    public void checkRubberRollerState() {
        byte[] bytes = new byte[]{0x10, 0x08, 0x01};
        addArrayToCommand(bytes);
    }

    //卡纸检测
    public void checkPaperJamState() {
        byte[] bytes = new byte[]{0x10, 0x09, 0x01};
        addArrayToCommand(bytes);
    }

    //获取温度传感器当前实际测量的温度值
    public void getTemperatureValue() {
        byte[] bytes = new byte[]{0x10, 0x0a, 0x01};
        addArrayToCommand(bytes);
    }

    //获取当前实际电压
    public void getVoltageValue() {
        byte[] bytes = new byte[]{0x10, 0x0b, 0x01};
        addArrayToCommand(bytes);
    }

    //电压检查
    public void checkVoltageState() {
        byte[] bytes = new byte[]{0x10, 0x0c, 0x01};
        addArrayToCommand(bytes);
    }

    //蓝牙名字及密码检查
    public void checkBluetoothState() {
        byte[] bytes = new byte[]{0x10, 0x0d, 0x01};
        addArrayToCommand(bytes);
    }

    //获取标签已打印的张数
    public void getPrintedPaperCountOfLabel() {
        byte[] bytes = new byte[]{0x10, 0x0e, 0x01};
        addArrayToCommand(bytes);
    }

    //复位纸张状态和刀
    public void resetPaperStateOrCutter() {
        // Reset requests use the leading byte 0x11 instead of 0x10, with the same item-and-0x01
        // form.
        byte[] bytes = new byte[]{0x11, 0x04, 0x01};
        addArrayToCommand(bytes);
    }

    //闭环模式下纠正刀变换长度
    public void resetCutter() {
        byte[] bytes = new byte[]{0x11, 0x05, 0x01};
        addArrayToCommand(bytes);
    }

}
