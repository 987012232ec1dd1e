/*
 * Holds one remark entry: a numeric type, a type name, the remark text and a store id, with plain
 * accessors only.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class QuickRemark {

    /**
     * RemarkType : 0
     * RemarkTypeName :
     * RemarkContent :
     * StoreId : 0
     * Id : 0
     */

    private int RemarkType;
    /**
     * RemarkType and RemarkTypeName are set independently, so nothing here keeps the name in step
     * with the number.
     */
    private String RemarkTypeName;
    private String RemarkContent;
    /**
     * StoreId and Id are primitive longs and read 0 when unset, which cannot be told apart from an
     * explicit 0.
     */
    private long StoreId;
    private long Id;

    public int getRemarkType() {
        return RemarkType;
    }

    public void setRemarkType(int RemarkType) {
        this.RemarkType = RemarkType;
    }

    public String getRemarkTypeName() {
        return RemarkTypeName;
    }

    public void setRemarkTypeName(String RemarkTypeName) {
        this.RemarkTypeName = RemarkTypeName;
    }

    public String getRemarkContent() {
        return RemarkContent;
    }

    public void setRemarkContent(String RemarkContent) {
        this.RemarkContent = RemarkContent;
    }

    public long getStoreId() {
        return StoreId;
    }

    public void setStoreId(long StoreId) {
        this.StoreId = StoreId;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }
}
