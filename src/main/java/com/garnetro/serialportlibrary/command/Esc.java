/*
 * Builds an in-memory byte sequence of printer commands without sending anything. Each public
 * method appends a fixed byte pattern, sometimes with parameter bytes, to one shared Vector. Bytes
 * therefore appear in the same order as the calls were made, and callers take the whole buffer
 * through getCommand and empty it with clear. Text is encoded as GB2312, QR data and device names
 * as UTF-8. Bitmaps are resized and converted through GpUtils before their raster bytes are
 * appended. Multi-byte numeric parameters are split low byte first through GetL and GetH, which
 * read from littleEndian.
 */
package com.garnetro.serialportlibrary.command;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.garnetro.serialportlibrary.BitmapUtil;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class Esc {

    /**
     * The one buffer that every method appends to. getCommand returns this same object, so a
     * caller holding it sees later additions, and clear empties it for that caller too.
     */
    Vector<Byte> Command = null;

    private static final String DEBUG_TAG = "EscCommand";

    public Esc() {
        // Starts with room for 4096 elements and grows by 1024 at a time, so typical receipts do
        // not reallocate on every few bytes.
        this.Command = new Vector<Byte>(4096, 1024);
    }

    /**
     * Boxes and appends each byte in array order. A zero-length array adds nothing, and a null
     * array throws NullPointerException at array.length.
     */
    public void addArrayToCommand(byte[] array) {
        for (int i = 0; i < array.length; i++) {
            this.Command.add(Byte.valueOf(array[i]));
        }
    }

    public Vector<Byte> getCommand() {
        return this.Command;
    }

    /**
     * 打印缓冲区中的数据并换行
     */
    public void printAdvance() {
        byte[] command = {0x0A};
        addArrayToCommand(command);
    }

    /**
     * 打印（设置）字符下划线
     *
     * @param ul 下划线模式
     */
    public void printUnderLine(int ul) {
        // Like every int parameter cast with (byte) in this class, only the low 8 bits of ul are
        // kept, so 257 is sent as 1.
        byte[] command = {0x1B, 0x2D, (byte) ul};
        addArrayToCommand(command);
    }

    /**
     * 设置（取消）字符的反显模式（反显打印）
     *
     * @param h 反显模式
     */
    public void printHighLight(int h) {
        byte[] command = {0x1D, 0x42, (byte) h};
        addArrayToCommand(command);
    }

    /**
     * 设置行间距为默认行间距
     */
    public void relinespace() {
        byte[] command = {0x1B, 0x32};
        addArrayToCommand(command);
    }

    public void paperStore() {
        byte[] command = {0x10, 0x04, 0x01};
        addArrayToCommand(command);
    }

    /**
     * 半切刀切纸
     */
    public void cutHalf() {
        byte[] command = {0x1B, 0x6d};
        addArrayToCommand(command);
    }

    /**
     * 全切刀切纸
     */
    public void cutAll() {
        byte[] command = {0x1B, 0x69};
        addArrayToCommand(command);
    }

    /**
     * 打印机自检
     */
    public void printSelfTest() {
        byte[] command = {0x12, 0x54};
        addArrayToCommand(command);
    }

    public void reset() {
        byte[] command = {27, 64};
        addArrayToCommand(command);
    }

    public void formfeedX(int x) {
        byte[] command = {27, 74, (byte) x};
        addArrayToCommand(command);
    }

    public void formfeedY(int y) {
        byte[] command = {27, 100, (byte) y,};
        addArrayToCommand(command);
    }

    public void lineSpace(int h) {
        byte[] command = {27, 51, (byte) h};
        addArrayToCommand(command);
    }

    public void printBarCode(String content) {
        // The fourth byte is content.length() narrowed to a byte, and that same byte is passed on
        // as the cap on how many encoded bytes addStrToCommand copies.
        byte[] command = {0x1D, 0x6B, 73, (byte) content.length()};
        addArrayToCommand(command);
        addStrToCommand(content, command[3]);
    }

    public void printBarCodeHeight(int num) {
        byte[] command = {0x1D, 0x68, (byte) num};
        addArrayToCommand(command);
    }

    public void printBarCodeWidth(int num) {
        byte[] command = {0x1D, 0x77, (byte) num};
        addArrayToCommand(command);
    }

    public void barCodeSite(int num) {
        byte[] command = {0x1D, 72, (byte) num};
        addArrayToCommand(command);
    }

    /**
     * @param align 对齐方式：0 居左（默认），1 居中，2 居右
     */
    public void align(int align) {
        byte[] command = {27, 97, (byte) align};
        addArrayToCommand(command);
    }

    /**
     * Keeps only the lowest four bits of num and writes them most significant first, so 5 gives
     * "0101" and 18 gives "0010" because bit 4 is dropped.
     */
    public static String toFullBinaryString(int num) {
        char[] chs = new char[4];
        for (int i = 0; i < 4; i++) {
            chs[3 - i] = (char) (((num >> i) & 1) + '0');
        }
        return String.valueOf(chs);
    }

    public void textFont(int widthFont, int heightFont) {
        String heightFontBinaryString = toFullBinaryString(heightFont);
        String widthFontBinaryString = toFullBinaryString(widthFont);
        String font = widthFontBinaryString + heightFontBinaryString;
        // Width bits become the high nibble and height bits the low nibble, so width 1 and height
        // 2 give "00010010", which is 18 (0x12).
        int f = Integer.parseInt(font, 2);
        byte[] command = {0x1D, 0x21, (byte) f};
        addArrayToCommand(command);
    }

    public void textType(int font, int repudiation, int inversion, int bold, int timesHigh, int timesWider, int underline) {
        // Packs the flags into one string behind a leading 0, with underline highest and font
        // lowest. For bold 1, underline 1 and the rest 0, the string is "01001000", which is 72.
        // Any value above 1 adds more digits and shifts every flag to its left.
        String str = "0" + Integer.toBinaryString(underline) + Integer.toBinaryString(timesWider) + Integer.toBinaryString(timesHigh) + Integer.toBinaryString(bold) + Integer.toBinaryString(inversion) + Integer.toBinaryString(repudiation) + Integer.toBinaryString(font);
        int t = Integer.parseInt(str, 2);
        byte[] command = {0x1B, 0x21, (byte) t};
        addArrayToCommand(command);
    }

    public void printText(String content) {
        addStrToCommand(content);
    }

    /**
     * @param bmpt  bitmap image resource
     * @param nWidthMax The maximum set width of the printing
     * @param nMode print mode byte
     */
    public void printBitmapHorizontal(Bitmap bmpt, int nWidthMax, int nMode) {

        if (null == bmpt) {
            Log.d("BMP", "bmp.  null " );
            return;
        }

        int w = nWidthMax;
        // Keeps the aspect ratio with integer division, so a 400x300 bitmap at width 384 gets
        // height 384*300/400 = 288.
        int h = w * bmpt.getHeight() / bmpt.getWidth();
        Bitmap bmp = GpUtils.resizeImage(bmpt, w, h);
        byte[] src = GpUtils.bitmapToBWPix(bmp);

        byte[] command = new byte[8];

        // The row count is taken as src.length divided by the target width, not read from the
        // resized bitmap.
        int hxL = src.length / w;
        command[0] = 0x1D;
        command[1] = 0x76;
        command[2] = 0x30;
        command[3] = (byte) nMode;

        // The width is sent in bytes (w/8) and the height in rows, each low byte first. For w 384
        // and 288 rows this gives 48, 0, 32, 1.
        command[4] = (byte) (w/8 % 256);
        command[5] = (byte) (w/8 / 256);
        command[6] = (byte) (hxL % 256);
        command[7] = (byte) (hxL / 256);
        addArrayToCommand(command);

        // The payload comes from printLabelDraw on the resized bitmap. src is used here only to
        // work out the row count.
        byte[] codecontent = GpUtils.printLabelDraw(bmp);
        for (int k = 0; k < codecontent.length; k++) {
            this.Command.add(Byte.valueOf(codecontent[k]));
        }
    }

    /**
     * 图片宽度会向上取整为8的整数倍
     *
     * @param bmpt  bitmap image resource
     * @param nWidthMax The maximum set width of the printing
     * @param nMode print mode byte
     */
    public void printBitmapHorizontal2(Bitmap bmpt, int nWidthMax, int nMode) {

        if (null == bmpt) {
            Log.d("BMP", "bmp.  null " );
            return;
        }
        // Rounds the width up to a multiple of 8, so 380 becomes 384 and 384 stays 384. This way
        // w/8 below counts every pixel column.
        int w = (nWidthMax + 7) / 8 * 8;
        int h = w * bmpt.getHeight() / bmpt.getWidth();
        // Converts to grayscale before resizing. Unlike printBitmapHorizontal, the payload here is
        // built from src through pixToEscRastBitImageCmd.
        Bitmap gray = GpUtils.toGrayscale(bmpt);
        Bitmap bmp = GpUtils.resizeImage(gray, w, h);
        byte[] src = GpUtils.bitmapToBWPix(bmp);

        byte[] command = new byte[8];

        int hxL = src.length / w;
        command[0] = 0x1D;
        command[1] = 0x76;
        command[2] = 0x30;
        command[3] = (byte) nMode;

        command[4] = (byte) (w / 8 % 256);
        command[5] = (byte) (w / 8 / 256);
        command[6] = (byte) (hxL % 256);
        command[7] = (byte) (hxL / 256);
        addArrayToCommand(command);
        byte[] codecontent = GpUtils.pixToEscRastBitImageCmd(src);
        for (int k = 0; k < codecontent.length; k++) {
            this.Command.add(Byte.valueOf(codecontent[k]));
        }
    }

    public void createQR(String code) {
        // The two length bytes hold the payload length plus 3, for the three bytes 0x31, 0x50,
        // 0x30 that come before the payload. A 10-byte code gives 13, 0. An empty code still
        // appends this header, with length 3.
        byte[] command = {0x1D, 0x28, 0x6B, (byte) ((code.getBytes().length + 3) % 256), (byte) ((code.getBytes().length + 3) / 256), 0x31, 0x50, 0x30};
        addArrayToCommand(command);
        byte[] bs = null;
        if (!code.equals("")) {
            try {
                bs = code.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < bs.length; i++) {
                this.Command.add(Byte.valueOf(bs[i]));
            }
        }

    }

    public void QRSize(int n) {
        // The size n is sent as a single byte.
        byte[] command = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, (byte) n};
        addArrayToCommand(command);
    }

    public void printQR() {
        // Carries no data. Its length field 3, 0 counts exactly the three bytes that follow it.
        byte[] command = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30};
        addArrayToCommand(command);
    }

    public void printBarCode(int type, String bar_code) {
        // Same layout as printBarCode(String), except that the caller chooses the type byte
        // instead of the fixed 73.
        byte[] command = {0x1D, 0x6B, (byte) type, (byte) bar_code.length()};
        addArrayToCommand(command);
        addStrToCommand(bar_code, command[3]);
    }

    public void inquirePrintHeight() {
        byte[] command = {0x1F, 0x2D, 0x47, 0x01, 0x00};
        addArrayToCommand(command);
    }

    public void AARPaper() {
        byte[] command = {0x1F, 0x2D, 0x60, 0x01, 0x00};
        addArrayToCommand(command);

    }

    /**
     * Encodes as GB2312 and appends every resulting byte. An empty string adds nothing, and a null
     * string throws at equals.
     */
    private void addStrToCommand(String str) {
        byte[] bs = null;
        if (!str.equals("")) {
            try {
                bs = str.getBytes("GB2312");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
            for (int i = 0; i < bs.length; i++) {
                this.Command.add(Byte.valueOf(bs[i]));
            }
        }
    }

    /**
     * Copies at most len encoded bytes. len is lowered to the encoded length first, so the loop
     * never reads past the end of bs.
     */
    private void addStrToCommand(String str, int len) {
        byte[] bs = null;
        if (!str.equals("")) {
            try {
                bs = str.getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.d(DEBUG_TAG, "bs.length" + bs.length);
            // For "12345" with len 10, len drops to 5 and all five bytes are copied.
            if (len > bs.length) len = bs.length;
            Log.d(DEBUG_TAG, "length" + len);

            for (int i = 0; i < len; i++) {
                this.Command.add(Byte.valueOf(bs[i]));
            }
        }
    }


    /**
     * 切换打印方式为ESC方式
     */
    public void switchESC() {
        byte[] command = {0x1f, 0x2f, 0x0b, 0x0, 0x1, 0x0, 0x0};
        addArrayToCommand(command);
    }


    /**
     * 恢复出厂设置
     */
    public void factorySetting() {
        byte[] command = {0x1f, 0x2d, 0x52, 0x00};
        addArrayToCommand(command);
    }

    /**
     * 重命名蓝牙设备名称
     */
    public void rename(String name) {
        byte[] cmd = null;
        if (!name.equals("")) {
            try {
                cmd = name.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The length byte counts UTF-8 bytes, not characters. An empty name appends nothing at
            // all, not even this header.
            byte[] command = {0x1f, 0x2d, 0x30, (byte) (cmd.length)};
            addArrayToCommand(command);
            for (int i = 0; i < cmd.length; i++) {
                this.Command.add(Byte.valueOf(cmd[i]));
            }
        }
    }


    /**
     * 设置加热时间
     */
    public void heatUp(int times) {
        int xL = GetL(times);
        int xH = GetH(times);
        // The fourth byte equals the number of bytes after it, here 2. A value of 1000 is sent as
        // 0xE8, 0x03, and anything above 65535 loses its upper bits.
        byte[] command = {0x1f, 0x2d, 0x31, 0x02, (byte) xL, (byte) xH};
        addArrayToCommand(command);
    }

    /**
     * 设置每行间隔时间
     */
    public void intervalHeatUp(int times) {
        int xL = GetL(times);
        int xH = GetH(times);
        byte[] command = {0x1f, 0x2d, 0x32, 0x02, (byte) xL, (byte) xH};
        addArrayToCommand(command);
    }

    /**
     * 设置打印浓度
     */
    public void heatPoints(int times) {
        int xL = GetL(times);
        int xH = GetH(times);
        byte[] command = {0x1f, 0x2d, 0x33, 0x02, (byte) xL, (byte) xH};
        addArrayToCommand(command);
    }

    /**
     * 设置出纸模式
     */
    public void fromFeed(int module, int mode, int times) {
        int xL = GetL(times);
        int xH = GetH(times);
        // module and mode go out as single bytes, followed by times low byte then high byte, which
        // makes up the four bytes announced by 0x04.
        byte[] command = {0x1f, 0x2d, 0x35, 0x04, (byte) module, (byte) mode, (byte) xL, (byte) xH};
        addArrayToCommand(command);
    }

    /**
     * 设置喂纸行数
     */
    public void fromFeedLine(int line) {
        int xL = GetL(line);
        int xH = GetH(line);
        byte[] command = {0x1f, 0x2d, 0x41, 0x02, (byte) xL, (byte) xH};
        addArrayToCommand(command);
    }


    /**
     * 设置切刀所需设备
     */
    public void cutter(int m, int n) {
        int xL = GetL(m);
        int xH = GetH(m);
        int yL = GetL(n);
        int yH = GetH(n);
        // m is sent before n, and each is split low byte then high byte.
        byte[] command = {0x1f, 0x2d, 0x44, 0x04, (byte) xL, (byte) xH, (byte) yL, (byte) yH};
        addArrayToCommand(command);
    }

    /**
     * 设置机器ID
     */
    public void initID(int PID, int VID) {
        int xL = GetL(PID);
        int xH = GetH(PID);
        int yL = GetL(VID);
        int yH = GetH(VID);
        // PID is sent before VID, each as two bytes, low first.
        byte[] command = {0x1f, 0x2d, 0x64, 0x04, (byte) xL, (byte) xH, (byte) yL, (byte) yH};
        addArrayToCommand(command);
    }

    /**
     * 取最低字节
     *
     * @param x    数
     * @return 最低字节
     */
    private int GetL(int x) {
        // The byte is signed, so values 128 to 255 come back negative. The (byte) cast at the
        // call site restores the same bits.
        return littleEndian(x)[0];
    }


    /**
     * 取次低字节
     *
     * @param x    数
     * @return 次低字节
     */

    private int GetH(int x) {
        // Returns the second-lowest byte, so 1000 gives 3 and 70000 (0x11170) gives 0x11. The
        // signed return becomes the same bits again when cast back to byte.
        return littleEndian(x)[1];
    }


    /**
     * 大端序列 ,存储高字节在低地址。高序在左；序在右
     *
     * @param i
     * @return byte[]
     */
    public static byte[] bigEndian(int i) {

        // Each value is masked and then shifted with >>> so that a negative i still yields its raw
        // bytes, for example 0x01020304 becomes {1, 2, 3, 4}.
        int byte1, byte2, byte3, byte4;
        byte1 = i & 0xff;//保留最低8位
        byte2 = (i & 0xffff) >>> 8;
        byte3 = (i & 0xffffff) >>> 16;
        byte4 = (i & 0xffffffff) >>> 24;//保留最高8位
        byte[] data = {(byte) byte4, (byte) byte3, (byte) byte2, (byte) byte1};
        return data;
    }

    /**
     * 小端序列 高序字节在高地址。高序在右；低序在左
     *
     * @param i
     * @return byte[]
     */
    public static byte[] littleEndian(int i) {
        // For a negative i, byte4 is sign-extended by >>, but the (byte) cast keeps only the low 8
        // bits, so the stored byte is still correct. 1000 gives {0xE8, 0x03, 0, 0}.
        int byte1, byte2, byte3, byte4;
        byte1 = i & 0xff;//保留最低8位
        byte2 = (i & 0xff00) >> 8;
        byte3 = (i & 0xff0000) >> 16;
        byte4 = (i & 0xff000000) >> 24;//最高8位
        byte[] data = {(byte) byte1, (byte) byte2, (byte) byte3, (byte) byte4};
        return data;
    }


    /**
     * Renders the text to a bitmap at the given width and prints it as a raster image, with nMode
     * as the mode byte.
     */
    public void printTextBitmap(String str, Context context, int width, int nMode) {
        // width serves as both the render width of the text and the print width, so the image is
        // normally scaled by a factor of one. A null bitmap is logged and skipped by
        // printBitmapHorizontal.
        Bitmap b = BitmapUtil.StringToBitmap(context, str, width);
        printBitmapHorizontal(b, width, nMode);

    }

    public void clear() {
        // Empties the shared vector in place, including for any caller that kept the result of
        // getCommand.
        Command.clear();
    }

    /**
     * 查询是否缺纸：
     */
    public void paper() {
        // Appends the same three bytes as paperStore.
        byte[] command = {0x10, 0x04, 0x01};
        addArrayToCommand(command);
    }

    /**
     * 查询是否将要缺纸
     */
    public void paperWillRunOut() {
        // The status methods from here onward share the pattern 0x10, selector, 0x01. Nothing in
        // this class reads a reply; each only appends its request to the buffer.
        byte[] command = {0x10, 0x05, 0x01};
        addArrayToCommand(command);
    }

    /**
     * 查询温度状态
     */
    public void checkTemperatureState() {
        byte[] command = {0x10, 0x06, 0x01};
        addArrayToCommand(command);
    }

    /**
     * 查询刀状态
     */
    public void checkCutterState() {
        byte[] command = {0x10, 0x07, 0x01};
        addArrayToCommand(command);
    }

    /**
     * 查询橡皮轮状态
     */
    public void checkRubberRollerState() {
        byte[] command = {0x10, 0x08, 0x01};
        addArrayToCommand(command);
    }

    /**
     * 查询是否卡纸
     */
    public void checkPaperJamState() {
        byte[] command = {0x10, 0x09, 0x01};
        addArrayToCommand(command);
    }

    /**
     * 查询打印机温度
     */
    public void getTemperatureValue() {
        byte[] command = {0x10, 0x0A, 0x01};
        addArrayToCommand(command);
    }

    /**
     * 查询打印机电压
     */
    public void getVoltageValue() {
        byte[] command = {0x10, 0x0B, 0x01};
        addArrayToCommand(command);
    }

    /**
     * 查询打印机电源电压状态
     */
    public void checkVoltageState() {
        byte[] command = {0x10, 0x0C, 0x01};
        addArrayToCommand(command);
    }


    /**
     * 获取蓝牙状态
     */
    public void checkBluetoothState() {
        byte[] command = {0x10, 0x0D, 0x01};
        addArrayToCommand(command);
    }

    /**
     * 主动返回小票纸张总量
     */
    public void getPrintedPaperCountOfTicket() {
        byte[] command = {0x10, 0x0F, 0x01};
        addArrayToCommand(command);
    }

    /**
     * 清空纸张或切刀计数和清空切刀连接次数
     */
    public void resetPaperStateOrCutter() {
        // The reset requests use 0x11 as their first byte in place of 0x10 but otherwise follow
        // the same three-byte pattern.
        byte[] command = {0x11, 0x04, 0x01};
        addArrayToCommand(command);
    }


    /**
     * 清空切刀连接次数
     */
    public void resetCutter() {
        byte[] command = {0x11, 0x05, 0x01};
        addArrayToCommand(command);
    }


}
