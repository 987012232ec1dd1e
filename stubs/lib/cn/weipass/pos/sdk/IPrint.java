// Stand-in for the Weipos SDK (cn.weipass.pos.sdk): only the members this app calls.
package cn.weipass.pos.sdk;

public interface IPrint {
    void setOnEventListener(OnEventListener listener);

    interface OnEventListener {
        void onEvent(int eventType, String bundle);
    }

    enum Gravity {
        CENTER
    }
}
