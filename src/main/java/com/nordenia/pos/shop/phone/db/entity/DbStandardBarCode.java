/*
 * Stores a bar code string together with two primitive long ids, barCodeId and
 * BaseProductStandardId, and a nullable Id. It only keeps these values and does no lookup or
 * format check on the code.
 */
package com.nordenia.pos.shop.phone.db.entity;

public class DbStandardBarCode {
    private Long Id;
    /**
     * barCodeId and BaseProductStandardId are primitives, so unset values read 0, while Id stays
     * null until set.
     */
    private long barCodeId;
    private long BaseProductStandardId;
    private String BarCode;

    public DbStandardBarCode(Long id, long barCodeId,long BaseProductStandardId, String BarCode) {
        this.Id = id;
        this.barCodeId=barCodeId;
        // These parameters reuse the field names BaseProductStandardId and BarCode exactly, so the
        // this. qualifier is what makes these two lines write the fields.
        this.BaseProductStandardId=BaseProductStandardId;
        this.BarCode = BarCode;
    }

    public DbStandardBarCode() {
    }

    public Long getId() {
        return Id;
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
        this.BarCode = barCode;
    }

    public void setId(Long id) {
        this.Id = id;
    }

    public long getBarCodeId() {
        return barCodeId;
    }

    public void setBarCodeId(long barCodeId) {
        this.barCodeId = barCodeId;
    }
}
