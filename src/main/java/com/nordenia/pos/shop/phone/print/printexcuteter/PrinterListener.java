package com.nordenia.pos.shop.phone.print.printexcuteter;

import com.nordenia.pos.shop.phone.print.printer.Printer;

/**
 * Receives what a printer reports. Status codes: 200 connected, 100 connecting, -200 connect
 * failure, 202/-202 close result; print results: 201 success, -201 failure.
 */
public interface PrinterListener {

    /**
     * Hands out the printer once it has been created.
     */
    void onPrinterCallback(Printer printer);

    void onStatusChange(int status, String message);

    void onPrintResult(int result, String message);
}
