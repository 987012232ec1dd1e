/*
 * Carries one row of per-day product sales figures for a POS binding and date: product and spec
 * identity, category name, quantity sold, and original, final and discount totals. Nothing here
 * sorts or ranks the rows; the class only stores and returns what it is given.
 */
package com.nordenia.pos.shop.phone.db.entity;

public class DbDailyProductSalesRanking {

    private Long Id;
    private Long ClientPosBindId;
    private String Date;
    private Long ProductId;
    private String ProductName;
    private String ProductCode;
    /**
     * Spec fields are boxed and separate from ProductId, so a row may leave them unset.
     */
    private Long StandardId;
    private String StandardName;
    private Double Qty;//销量
    /**
     * Category is kept by name only, with no id alongside it.
     */
    private String CategoryName;
    private Double OriginalTotal;//销售金额
    private Double FinalTotal;//实际收款
    private Double DiscountTotal;//商品优惠额

    /**
     * Thirteen positional arguments, several sharing a type. Swapping OriginalTotal, FinalTotal
     * and DiscountTotal compiles but mixes up the amounts. No relation between them is checked, so
     * for example 100, 90 and 5 are stored exactly as given.
     */
    public DbDailyProductSalesRanking(Long Id, Long ClientPosBindId, String Date, Long ProductId, String ProductName, String ProductCode, Long StandardId, String StandardName, Double Qty, String CategoryName, Double OriginalTotal, Double FinalTotal, Double DiscountTotal) {
        this.Id = Id;
        this.ClientPosBindId = ClientPosBindId;
        this.Date = Date;
        this.ProductId = ProductId;
        this.ProductName = ProductName;
        this.ProductCode = ProductCode;
        this.StandardId = StandardId;
        this.StandardName = StandardName;
        this.Qty = Qty;
        this.CategoryName = CategoryName;
        this.OriginalTotal = OriginalTotal;
        this.FinalTotal = FinalTotal;
        this.DiscountTotal = DiscountTotal;
    }

    /**
     * All fields start null.
     */
    public DbDailyProductSalesRanking() {
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getClientPosBindId() {
        return ClientPosBindId;
    }

    public void setClientPosBindId(Long ClientPosBindId) {
        this.ClientPosBindId = ClientPosBindId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public Long getProductId() {
        return ProductId;
    }

    public void setProductId(Long ProductId) {
        this.ProductId = ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String ProductCode) {
        this.ProductCode = ProductCode;
    }

    public Long getStandardId() {
        return StandardId;
    }

    public void setStandardId(Long StandardId) {
        this.StandardId = StandardId;
    }

    public String getStandardName() {
        return StandardName;
    }

    public void setStandardName(String StandardName) {
        this.StandardName = StandardName;
    }

    public Double getQty() {
        return Qty;
    }

    /**
     * Qty is a Double, so it keeps fractional quantities such as 1.5 as they are and also accepts
     * null.
     */
    public void setQty(Double Qty) {
        this.Qty = Qty;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public Double getOriginalTotal() {
        return OriginalTotal;
    }

    public void setOriginalTotal(Double OriginalTotal) {
        this.OriginalTotal = OriginalTotal;
    }

    public Double getFinalTotal() {
        return FinalTotal;
    }

    public void setFinalTotal(Double FinalTotal) {
        this.FinalTotal = FinalTotal;
    }

    public Double getDiscountTotal() {
        return DiscountTotal;
    }

    public void setDiscountTotal(Double DiscountTotal) {
        this.DiscountTotal = DiscountTotal;
    }
}
