// Stand-in for the Weipos SDK (cn.weipass.pos.sdk): only the members this app calls.
package cn.weipass.pos.sdk;

import android.content.Context;

public interface Weipos {
    void init(Context context, OnInitListener listener);

    LatticePrinter openLatticePrinter();

    interface OnInitListener {
        void onInitOk();

        void onDestroy();

        void onError(String message);
    }
}
