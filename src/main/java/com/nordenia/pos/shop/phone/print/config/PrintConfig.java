/*
 * Holds two independent printer settings, one for labels and one for bills, and either may be null
 * until PrintConfigManager first saves that section.
 */
package com.nordenia.pos.shop.phone.print.config;

public class PrintConfig {
    private PrintModel labelPrintConfig;
    private PrintModel billPrintConfig;

    public PrintModel getLabelPrintConfig() {
        return labelPrintConfig;
    }

    public void setLabelPrintConfig(PrintModel labelPrintConfig) {
        this.labelPrintConfig = labelPrintConfig;
    }

    public PrintModel getBillPrintConfig() {
        return billPrintConfig;
    }

    public void setBillPrintConfig(PrintModel billPrintConfig) {
        this.billPrintConfig = billPrintConfig;
    }
}
