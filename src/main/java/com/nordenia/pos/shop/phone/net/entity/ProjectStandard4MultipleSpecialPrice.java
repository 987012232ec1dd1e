/*
 * Describes one product standard under a record, by ProjectId, carrying a project price next to
 * its retail and member prices, plus code and names for display. It is a plain holder; the setters
 * accept any value and nothing compares the prices with one another.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ProjectStandard4MultipleSpecialPrice {
    /**
     * Id : 0
     * ProjectId : 0
     * ProductStandardId : 0
     * ProjectPrice : 0
     * ProductCode :
     * ProductName :
     * ProductStandardName :
     * RetailPrice : 0
     * MemberPrice : 0
     */

    private long Id;
    private long ProjectId;
    /**
     * A primitive long, so an unset standard id reads 0 instead of null, unlike the boxed id in
     * the single special price class.
     */
    private long ProductStandardId;
    /**
     * Nothing here checks that ProjectPrice is below RetailPrice or MemberPrice, or that any of
     * them is non-negative. A caller computing a saving, for example 10.0 minus 12.0, gets -2.0
     * with no error.
     */
    private double ProjectPrice;
    /**
     * Strings stay null until set, so guard before calling methods on them.
     */
    private String ProductCode;
    private String ProductName;
    private String ProductStandardName;
    /**
     * Doubles hold decimals approximately, so compare prices with a tolerance or round them rather
     * than testing exact equality.
     */
    private double RetailPrice;
    private double MemberPrice;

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

    public long getProductStandardId() {
        return ProductStandardId;
    }

    public void setProductStandardId(long ProductStandardId) {
        this.ProductStandardId = ProductStandardId;
    }

    public double getProjectPrice() {
        return ProjectPrice;
    }

    public void setProjectPrice(double ProjectPrice) {
        this.ProjectPrice = ProjectPrice;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String ProductCode) {
        this.ProductCode = ProductCode;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getProductStandardName() {
        return ProductStandardName;
    }

    public void setProductStandardName(String ProductStandardName) {
        this.ProductStandardName = ProductStandardName;
    }

    public double getRetailPrice() {
        return RetailPrice;
    }

    public void setRetailPrice(double RetailPrice) {
        this.RetailPrice = RetailPrice;
    }

    public double getMemberPrice() {
        return MemberPrice;
    }

    public void setMemberPrice(double MemberPrice) {
        this.MemberPrice = MemberPrice;
    }
}
