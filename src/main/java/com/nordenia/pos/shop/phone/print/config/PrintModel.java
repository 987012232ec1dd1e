/*
 * Plain settings record for one printer. The type constants decide which connection path
 * PrinterProvider builds, and each path reads only some fields: ip and port for the network type,
 * bleAddress for the Bluetooth type, and is80mm for the network, Bluetooth and one integrated
 * printer path.
 */
package com.nordenia.pos.shop.phone.print.config;

public class PrintModel {

    /**
     * Kept as plain ints, so a value outside 1 to 5 matches no case in PrinterProvider and no
     * printer is built.
     */
    public static final int TYPE_NET = 1;
    public static final int TYPE_BLE = 2;
    public static final int TYPE_WANG_POS = 3;
    public static final int TYPE_SUNMI = 4;
    public static final int TYPE_NEW_LAND = 5;



    private boolean isEnable; //是否开启
    private boolean printQrCode; //是否打印二维码

    private String ip = "";
    /**
     * Default port until setStPort overwrites it.
     */
    private int port = 9100;
    private boolean is80mm = true;
    private int printerId;
    /**
     * Defaults to the network type, so a section created by PrintConfigManager is treated as a
     * network printer until a type is set.
     */
    private int type = TYPE_NET; //打印机类型
    private String bleAddress; //蓝牙地址
    private String blueName; //蓝牙名称

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isPrintQrCode() {
        return printQrCode;
    }

    public void setPrintQrCode(boolean printQrCode) {
        this.printQrCode = printQrCode;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setStPort(int stPort) {
        this.port = stPort;
    }

    public boolean is80mm() {
        return is80mm;
    }

    public void setIs80mm(boolean is80mm) {
        this.is80mm = is80mm;
    }

    public int getPrinterId() {
        return printerId;
    }

    public void setPrinterId(int stPrinterId) {
        this.printerId = stPrinterId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBlueName() {
        return blueName;
    }

    public void setBlueName(String blueName) {
        this.blueName = blueName;
    }

    public void setBleAddress(String bleAddress) {
        this.bleAddress = bleAddress;
    }
}
