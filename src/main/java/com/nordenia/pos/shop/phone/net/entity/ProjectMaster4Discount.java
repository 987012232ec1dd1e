/*
 * Holds the settings of one project of this kind, with no logic beyond field access: an id, a
 * whole-number discount percent, a condition total and three scope flags.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ProjectMaster4Discount {

    private long Id;
    /**
     * DiscountPercent is an int, so 85 can be stored but 85.5 cannot; it reads 0 when unset.
     */
    private int DiscountPercent;
    private double DiscountConditionTotal;
    private boolean IsAllProduct;
    private boolean IsSetProductCategory;
    private boolean IsSetBrand;

    /**
     * Both setSetProductCategory and setIsSetProductCategory write the same IsSetProductCategory
     * field, so either one changes what isSetProductCategory returns.
     */
    public void setSetProductCategory(boolean setProductCategory) {
        IsSetProductCategory = setProductCategory;
    }

    public boolean isSetBrand() {
        return IsSetBrand;
    }

    public void setSetBrand(boolean setBrand) {
        IsSetBrand = setBrand;
    }

    public boolean isAllProduct() {
        return IsAllProduct;
    }

    public void setAllProduct(boolean allProduct) {
        IsAllProduct = allProduct;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public int getDiscountPercent() {
        return DiscountPercent;
    }

    public void setDiscountPercent(int discountPercent) {
        DiscountPercent = discountPercent;
    }

    public double getDiscountConditionTotal() {
        return DiscountConditionTotal;
    }

    public void setDiscountConditionTotal(double discountConditionTotal) {
        DiscountConditionTotal = discountConditionTotal;
    }


    public boolean isSetProductCategory() {
        return IsSetProductCategory;
    }

    public void setIsSetProductCategory(boolean setProductCategory) {
        IsSetProductCategory = setProductCategory;
    }
}
