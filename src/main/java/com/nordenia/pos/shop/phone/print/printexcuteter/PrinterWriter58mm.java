package com.nordenia.pos.shop.phone.print.printexcuteter;

/**
 * 58 mm paper: 32 characters or 384 dots per line.
 */
public class PrinterWriter58mm extends PrinterWriter {

    @Override
    protected int getLineWidth() {
        return 32;
    }

    @Override
    protected int getImageWidth() {
        return 384;
    }
}
