/*
 * Holds one product brand: id, sort order, deleted and active flags, code, name and PyCode.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ProductBrand {
    private long Id;
    private long Sort;
    /**
     * Both flags are primitive booleans that default to false; nothing here relates them.
     */
    private boolean IsDeleted;
    private boolean IsActive;
    private String BrandCode;
    private String BrandName;
    private String PyCode;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        this.Id = id;
    }

    public long getSort() {
        return Sort;
    }

    public void setSort(long sort) {
        this.Sort = sort;
    }

    /**
     * Named isIsDeleted and setIsDeleted, unlike Product and ProductCategory, which use isDeleted.
     * Bean-style tools therefore see this property as isDeleted rather than deleted, and
     * isIsActive follows the same pattern.
     */
    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.IsDeleted = isDeleted;
    }

    public boolean isIsActive() {
        return IsActive;
    }

    public void setIsActive(boolean isActive) {
        this.IsActive = isActive;
    }

    public String getBrandCode() {
        return BrandCode;
    }

    public void setBrandCode(String brandCode) {
        this.BrandCode = brandCode;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        this.BrandName = brandName;
    }

    public String getPyCode() {
        return PyCode;
    }

    public void setPyCode(String pyCode) {
        this.PyCode = pyCode;
    }
}
