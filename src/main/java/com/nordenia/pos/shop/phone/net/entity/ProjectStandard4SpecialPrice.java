/*
 * Ties one optional product standard to a record by ProjectId, with a project price and a quantity
 * value, as plain accessors only.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ProjectStandard4SpecialPrice {

    /**
     * BuyProductQty : 0
     * Id : 0
     * ProjectId : 0
     * ProductStandardId : null
     * ProjectPrice : 0
     */

    private double BuyProductQty;//限制数量
    private long Id;
    private long ProjectId;
    /**
     * Boxed Long that may be null, while Id, ProjectId, the quantity and the price read 0 when
     * unset. Unboxing a null here throws NullPointerException.
     */
    private Long ProductStandardId;
    /**
     * Stored as a double with no range check, so a negative or zero price is kept as given.
     */
    private double ProjectPrice;

    public double getBuyProductQty() {
        return BuyProductQty;
    }

    /**
     * The parameter is named Qty but writes BuyProductQty. Being a double, it accepts fractional
     * values such as 1.5.
     */
    public void setBuyProductQty(double Qty) {
        this.BuyProductQty = Qty;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public long getProjectId() {
        return ProjectId;
    }

    public void setProjectId(long ProjectId) {
        this.ProjectId = ProjectId;
    }

    public Long getProductStandardId() {
        return ProductStandardId;
    }

    public void setProductStandardId(Long ProductStandardId) {
        this.ProductStandardId = ProductStandardId;
    }

    public double getProjectPrice() {
        return ProjectPrice;
    }

    public void setProjectPrice(double ProjectPrice) {
        this.ProjectPrice = ProjectPrice;
    }
}
