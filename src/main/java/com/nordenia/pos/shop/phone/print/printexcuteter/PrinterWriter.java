package com.nordenia.pos.shop.phone.print.printexcuteter;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects ESC/POS commands and GBK-encoded text in a buffer. The buffer starts with ESC @
 * (initialise printer). Subclasses give the paper's width in characters and in dots.
 */
public abstract class PrinterWriter {

    private static final Charset CHARSET = Charset.forName("GBK");
    /** Rows of an image sent in one GS v 0 command. */
    private static final int IMAGE_ROWS_PER_COMMAND = 24;

    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public PrinterWriter() {
        write(new byte[]{0x1B, 0x40});
    }

    /**
     * Half-width characters on a line at normal size.
     */
    protected abstract int getLineWidth();

    /**
     * Printable dots on a line, the widest image that fits.
     */
    protected abstract int getImageWidth();

    /**
     * 0 = normal, 1 = double width and height (GS ! n).
     */
    public void setFontSize(int size) {
        write(new byte[]{0x1D, 0x21, (byte) ((size << 4) | size)});
    }

    public void setEmphasizedOn() {
        write(new byte[]{0x1B, 0x45, 0x01});
    }

    public void setEmphasizedOff() {
        write(new byte[]{0x1B, 0x45, 0x00});
    }

    public void setAlignCenter() {
        write(new byte[]{0x1B, 0x61, 0x01});
    }

    public void setAlignLeft() {
        write(new byte[]{0x1B, 0x61, 0x00});
    }

    public void print(String text) {
        write(text.getBytes(CHARSET));
    }

    public void write(byte[] data) {
        buffer.write(data, 0, data.length);
    }

    /**
     * Centres the text with leading spaces. textSize is the current font size (0 or 1): at
     * double size half as many characters fit.
     */
    public void printCenterAlignText(String text, int textSize) {
        print(spaces((getLineWidth() / (textSize + 1) - textWidth(text)) / 2) + text);
    }

    public void printRightAlignText(String text, int textSize) {
        print(spaces(getLineWidth() / (textSize + 1) - textWidth(text)) + text);
    }

    public void printLineFeed() {
        write(new byte[]{0x0A});
    }

    /**
     * GS V 66 0: feeds the paper to the cutter and cuts it partially.
     */
    public void feedPaperCutPartial() {
        write(new byte[]{0x1D, 0x56, 0x42, 0x00});
    }

    /**
     * The bitmap as raster bit images (GS v 0), one command per band of rows. Dark pixels print
     * black, light and transparent ones white. A bitmap wider than the paper is scaled down.
     */
    public List<byte[]> getImageByte(Bitmap bitmap) {
        Bitmap image = bitmap;
        if (image.getWidth() > getImageWidth()) {
            int height = image.getHeight() * getImageWidth() / image.getWidth();
            image = Bitmap.createScaledBitmap(bitmap, getImageWidth(), Math.max(height, 1), true);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int bytesPerRow = (width + 7) / 8;
        int[] pixels = new int[width];
        List<byte[]> commands = new ArrayList<>();
        for (int top = 0; top < height; top += IMAGE_ROWS_PER_COMMAND) {
            int rows = Math.min(IMAGE_ROWS_PER_COMMAND, height - top);
            byte[] command = new byte[8 + bytesPerRow * rows];
            command[0] = 0x1D;
            command[1] = 0x76;
            command[2] = 0x30;
            command[3] = 0x00;
            command[4] = (byte) (bytesPerRow & 0xFF);
            command[5] = (byte) ((bytesPerRow >> 8) & 0xFF);
            command[6] = (byte) (rows & 0xFF);
            command[7] = (byte) ((rows >> 8) & 0xFF);
            for (int row = 0; row < rows; row++) {
                image.getPixels(pixels, 0, width, 0, top + row, width, 1);
                for (int x = 0; x < width; x++) {
                    if (isDark(pixels[x])) {
                        command[8 + row * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                    }
                }
            }
            commands.add(command);
        }
        if (image != bitmap) {
            image.recycle();
        }
        return commands;
    }

    /**
     * Returns the bytes written so far and empties the buffer for the next ones.
     */
    public byte[] getDataAndReset() {
        byte[] data = buffer.toByteArray();
        buffer.reset();
        return data;
    }

    /**
     * Returns the bytes written so far; the writer is not usable afterwards.
     */
    public byte[] getDataAndClose() throws IOException {
        byte[] data = buffer.toByteArray();
        buffer.close();
        buffer = null;
        return data;
    }

    private static boolean isDark(int color) {
        if (Color.alpha(color) < 128) {
            return false;
        }
        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return luminance < 128;
    }

    /**
     * Printed width in half-width characters: each GBK double-byte character takes two.
     */
    private static int textWidth(String text) {
        return text.getBytes(CHARSET).length;
    }

    private static String spaces(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(' ');
        }
        return builder.toString();
    }
}
