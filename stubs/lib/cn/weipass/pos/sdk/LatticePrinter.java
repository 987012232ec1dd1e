// Stand-in for the Weipos SDK (cn.weipass.pos.sdk): only the members this app calls.
package cn.weipass.pos.sdk;

public interface LatticePrinter extends IPrint {
    enum FontSize {
        MEDIUM, LARGE
    }

    enum FontStyle {
        NORMAL, BOLD
    }

    enum FontFamily {
        SONG
    }

    void printText(String text, FontFamily fontFamily, FontSize fontSize, FontStyle fontStyle);

    void printQrCode(String content, int size, Gravity gravity);

    void printImage(byte[] image, Gravity gravity);

    void feed(int lines);

    void submitPrint();

    void destory();
}
