/*
 * Holds one product's barcode, name, specs, unit, producing-area text and two prices as a plain
 * mutable bean; each getter returns its field and each setter overwrites it, with no checks or
 * conversion.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ProductInfo {

    private String BarCode;
    private String Name;
    private String Specs;
    private String Unit;
    /**
     * Both prices are binary doubles with no rounding here, so a value such as 0.1 is held only
     * approximately; an unset price reads as 0.0, not null.
     */
    private double Price;
    private double PurchasePrice;
    private String ProducingArea;

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSpecs() {
        return Specs;
    }

    public void setSpecs(String specs) {
        Specs = specs;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getPurchasePrice() {
        return PurchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        PurchasePrice = purchasePrice;
    }

    public String getProducingArea() {
        return ProducingArea;
    }

    public void setProducingArea(String producingArea) {
        ProducingArea = producingArea;
    }
}
