/*
 * Carries one row of sales figures for a product standard: category, product and standard
 * identifiers and names, a sales count, and three money totals. The class only stores what it is
 * given; nothing here computes, sorts or ranks rows, so any ordering comes from whoever builds or
 * reads a list of them.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ProductSaleRanking {

    /**
     * The identifiers are Long wrappers and read as null when never set, so unboxing one into a
     * long throws NullPointerException.
     */
    private Long ProductCategoryId;
    private String ProductCategoryName;
    private Long ProductId;
    private String ProductCode;
    private String ProductName;
    private Long StandardId;
    private String StandardName;
    /**
     * SalesCount is a double, so fractional quantities such as 2.5 fit; it reads 0.0 when unset.
     */
    private double SalesCount;
    /**
     * The three totals are stored independently: setting OriginalTotal to 100 and FinalTotal to 80
     * leaves DiscountTotal at whatever was last set, not 20.
     */
    private double OriginalTotal;
    private double FinalTotal;
    private double DiscountTotal;


    public Long getProductCategoryId() {
        return ProductCategoryId;
    }

    public void setProductCategoryId(Long productCategoryId) {
        ProductCategoryId = productCategoryId;
    }

    public String getProductCategoryName() {
        return ProductCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        ProductCategoryName = productCategoryName;
    }

    public Long getProductId() {
        return ProductId;
    }

    public void setProductId(Long productId) {
        ProductId = productId;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public Long getStandardId() {
        return StandardId;
    }

    public void setStandardId(Long standardId) {
        StandardId = standardId;
    }

    public String getStandardName() {
        return StandardName;
    }

    public void setStandardName(String standardName) {
        StandardName = standardName;
    }

    public double getSalesCount() {
        return SalesCount;
    }

    public void setSalesCount(double salesCount) {
        SalesCount = salesCount;
    }

    public double getOriginalTotal() {
        return OriginalTotal;
    }

    public void setOriginalTotal(double originalTotal) {
        OriginalTotal = originalTotal;
    }

    public double getFinalTotal() {
        return FinalTotal;
    }

    public void setFinalTotal(double finalTotal) {
        FinalTotal = finalTotal;
    }

    public double getDiscountTotal() {
        return DiscountTotal;
    }

    public void setDiscountTotal(double discountTotal) {
        DiscountTotal = discountTotal;
    }
}
