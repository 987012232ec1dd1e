// Stand-in for the Weipos SDK (cn.weipass.pos.sdk): only the members this app calls.
package cn.weipass.pos.sdk.impl;

import java.util.ArrayList;
import java.util.List;

import cn.weipass.pos.sdk.LatticePrinter;

/**
 * Records each request in {@link #printed}, one entry per call: the text itself, "QR:" + content,
 * "IMAGE:" + byte count or "FEED:" + lines. submitPrint reports event 3 (printed) to the listener.
 */
public class LatticePrinterImpl implements LatticePrinter {

    public final List<String> printed = new ArrayList<>();

    private OnEventListener listener;

    @Override
    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void printText(String text, FontFamily fontFamily, FontSize fontSize, FontStyle fontStyle) {
        printed.add(text);
    }

    @Override
    public void printQrCode(String content, int size, Gravity gravity) {
        printed.add("QR:" + content);
    }

    @Override
    public void printImage(byte[] image, Gravity gravity) {
        printed.add("IMAGE:" + image.length);
    }

    @Override
    public void feed(int lines) {
        printed.add("FEED:" + lines);
    }

    @Override
    public void submitPrint() {
        if (listener != null) {
            listener.onEvent(3, null);
        }
    }

    @Override
    public void destory() {
        listener = null;
    }
}
