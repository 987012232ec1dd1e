/*
 * Updates the stored print configuration as a whole. Each setter loads the saved object, creates
 * the config and the needed section if either is missing, overwrites that section's fields, and
 * saves the full object back through DataManager. Because every update is a read-modify-write, the
 * other section is kept as it was.
 */
package com.nordenia.pos.shop.phone.print.config;

import com.nordenia.pos.shop.phone.manager.DataManager;

public class PrintConfigManager {

    /**
     * Leaves the IP, port, paper width and QR flag of an existing label section unchanged.
     */
    public static void setLabelPrinterConfig(boolean isEnable, String bleAddress, String blueName, int type) {
        PrintConfig printConfig = loadPrintConfig();
        if (printConfig == null) {
            printConfig = new PrintConfig();
        }
        if (printConfig.getLabelPrintConfig() == null) {
            printConfig.setLabelPrintConfig(new PrintModel());
        }
        printConfig.getLabelPrintConfig().setEnable(isEnable);
        printConfig.getLabelPrintConfig().setBleAddress(bleAddress);
        printConfig.getLabelPrintConfig().setBlueName(blueName);
        printConfig.getLabelPrintConfig().setType(type);
        savePrintConfig(printConfig);
    }

    /**
     * Writes both the network and the Bluetooth fields whatever the type is; PrinterProvider later
     * picks which fields to use from type. The enable and QR flags are left as they were.
     */
    public static void setBillPrinterConfig(String ip, int port, String bleAddress, String blueName, int type, boolean is80mm) {
        PrintConfig printConfig = loadPrintConfig();
        if (printConfig == null) {
            printConfig = new PrintConfig();
        }
        if (printConfig.getBillPrintConfig() == null) {
            printConfig.setBillPrintConfig(new PrintModel());
        }
        printConfig.getBillPrintConfig().setIp(ip);
        printConfig.getBillPrintConfig().setStPort(port);
        printConfig.getBillPrintConfig().setBleAddress(bleAddress);
        printConfig.getBillPrintConfig().setType(type);
        printConfig.getBillPrintConfig().setIs80mm(is80mm);
        printConfig.getBillPrintConfig().setBlueName(blueName);
        savePrintConfig(printConfig);
    }

    public static PrintConfig loadPrintConfig() {
        return DataManager.INSTANCE.getPrintConfigData();
    }

    public static void savePrintConfig(PrintConfig printConfig){
        DataManager.INSTANCE.savePrintConfigData(printConfig);
    }
}
