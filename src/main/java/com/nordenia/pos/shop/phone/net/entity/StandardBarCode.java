/*
 * Links a BarCode string to three long identifiers through plain accessors.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class StandardBarCode {

    /**
     * All three ids are primitive longs, so one that was never set reads 0 rather than null, and a
     * missing id looks the same as an id of 0.
     */
    private long ProductId;
    private long Id;
    private long BaseProductStandardId;
    private String BarCode;

    public long getProductId() {
        return ProductId;
    }

    public void setProductId(long productId) {
        ProductId = productId;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public long getBaseProductStandardId() {
        return BaseProductStandardId;
    }

    public void setBaseProductStandardId(long baseProductStandardId) {
        BaseProductStandardId = baseProductStandardId;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }
}
