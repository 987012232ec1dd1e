// Stand-in for the Weipos SDK (cn.weipass.pos.sdk): only the members this app calls.
package cn.weipass.pos.sdk.impl;

import android.content.Context;

import cn.weipass.pos.sdk.LatticePrinter;
import cn.weipass.pos.sdk.Weipos;

/**
 * A plain device: init succeeds at once, and there is one printer, which records what it is asked
 * to print (see {@link LatticePrinterImpl#printed}).
 */
public class WeiposImpl implements Weipos {

    private static final WeiposImpl INSTANCE = new WeiposImpl();

    private final LatticePrinterImpl printer = new LatticePrinterImpl();

    public static Weipos as() {
        return INSTANCE;
    }

    @Override
    public void init(Context context, OnInitListener listener) {
        listener.onInitOk();
    }

    @Override
    public LatticePrinter openLatticePrinter() {
        return printer;
    }
}
