package com.nordenia.pos.shop.phone.print.printexcuteter;

/**
 * 80 mm paper: 48 characters or 576 dots per line.
 */
public class PrinterWriter80mm extends PrinterWriter {

    @Override
    protected int getLineWidth() {
        return 48;
    }

    @Override
    protected int getImageWidth() {
        return 576;
    }
}
