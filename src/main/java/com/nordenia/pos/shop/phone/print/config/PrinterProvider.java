/*
 * Builds the bill printer from the saved configuration. It reads the bill section, switches on its
 * type, and passes the listener to the matching printer factory, which reports the ready printer
 * or a failure back through that listener.
 */
package com.nordenia.pos.shop.phone.print.config;

import com.nordenia.pos.shop.phone.print.printer.NewLandN910Printer;
import com.nordenia.pos.shop.phone.print.printer.NormalPrinter;
import com.nordenia.pos.shop.phone.print.printer.SunMiPrinter;
import com.nordenia.pos.shop.phone.print.printer.WangPosPrinter;
import com.nordenia.pos.shop.phone.print.printexcuteter.PrinterListener;

public class PrinterProvider {

    public static void getBillPrinterAsync(PrinterListener printerListener) {
        PrintConfig printConfig = PrintConfigManager.loadPrintConfig();
        if (printConfig == null || printConfig.getBillPrintConfig() == null) {
            // Failures are reported with code -200 and a message, the same code the printer
            // classes use for their own errors.
            printerListener.onStatusChange(-200, "打印机配置出错");
        } else {
            PrintModel printModel = printConfig.getBillPrintConfig();
            // With no default branch, an unrecognised type produces no callback at all.
            switch (printModel.getType()) {
                case PrintModel.TYPE_NET:
                    NormalPrinter.createAsync(printModel.getIp(), printModel.getPort(), printModel.is80mm(), printerListener);
                    break;
                case PrintModel.TYPE_BLE:
                    // Same factory name as the network case, but this overload takes the Bluetooth
                    // address in place of an IP and port.
                    NormalPrinter.createAsync(printModel.getBleAddress(), printModel.is80mm(), printerListener);
                    break;
                case PrintModel.TYPE_WANG_POS:
                    WangPosPrinter.createAsync(printerListener);
                    break;
                case PrintModel.TYPE_SUNMI:
                    SunMiPrinter.createAsync(printModel.is80mm(), printerListener);
                    break;
                case PrintModel.TYPE_NEW_LAND:
                    NewLandN910Printer.createAsync(printerListener);
                    break;
            }
        }
    }
}
