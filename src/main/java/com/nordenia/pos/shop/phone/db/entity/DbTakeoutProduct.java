/*
 * Stores one dish line of a takeout order as a greenDAO row. DbTakeoutOrder.getProductList queries
 * all rows whose DbTakeoutOrderId matches the order's Id and caches that list. Later inserts are
 * only seen after resetProductList. Amounts are kept as doubles exactly as set; nothing in the
 * class derives Total, PmtFee or Price from the other fields.
 */
package com.nordenia.pos.shop.phone.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * 外卖订单菜品。
 */
@Entity
public class DbTakeoutProduct {
    /**
     * If this is left null before insert, the database assigns a fresh key. With autoincrement,
     * keys of deleted rows are not handed out again.
     */
    @Id(autoincrement = true)
    private Long Id;

    /**
     * Numeric link to the local order row, separate from the string OrderID. Only this value
     * drives the order's product list query.
     */
    @Property(nameInDb = "DbTakeoutOrderId")
    private Long DbTakeoutOrderId;

    private String OrderID;
    private String OrderItemID;
    private String ProductNo;
    private String ProductName;
    private String ProductType;// 菜品的加菜类型
    private String ProductTypeName;


    /**
     * The NOT NULL column matches a primitive double, which cannot hold null. A line built with
     * the no-arg constructor keeps 0.0 here until setQty is called, and fractional values are
     * stored as given.
     */
    @NotNull
    @Property(nameInDb = "Qty")
    private double Qty;

    @NotNull
    @Property(nameInDb = "Cost")
    private double Cost;

    @NotNull
    @Property(nameInDb = "PmtFee")
    private double PmtFee;//优惠折扣

    @NotNull
    @Property(nameInDb = "CouponFaceValue")
    private double CouponFaceValue;

    /**
     * 菜品的成交单价
     */
    @NotNull
    @Property(nameInDb = "Price")
    private double Price;
    private String Unit;

    /**
     * 成交总价
     */
    @NotNull
    @Property(nameInDb = "Total")
    private double Total;

    /**
     * 菜品的原价
     */
    @NotNull
    @Property(nameInDb = "MaxPrice")
    private double MaxPrice;

    @Keep
    public DbTakeoutProduct(Long id,Long dbTakeoutOrderId, String OrderID, String OrderItemID, String ProductNo, String ProductName,
                            String ProductType,String ProductTypeName,
                            double Qty, double Cost, double PmtFee,
                            double CouponFaceValue, double Price, String Unit,
                            double Total, double MaxPrice) {
        this.Id = id;
        this.DbTakeoutOrderId =dbTakeoutOrderId;
        this.OrderID = OrderID;
        this.OrderItemID = OrderItemID;
        this.ProductNo = ProductNo;
        this.ProductName = ProductName;
        this.ProductType =ProductType;
        this.ProductTypeName =ProductTypeName;
        this.Qty = Qty;
        this.Cost = Cost;
        this.PmtFee = PmtFee;
        this.CouponFaceValue = CouponFaceValue;
        this.Price = Price;
        this.Unit = Unit;
        this.Total = Total;
        this.MaxPrice = MaxPrice;
    }

    /**
     * Used when building a line field by field with setters. Every double starts at 0.0 and every
     * reference at null until set.
     */
    @Keep
    public DbTakeoutProduct() {
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getDbTakeoutOrderId() {
        return this.DbTakeoutOrderId;
    }

    public void setDbTakeoutOrderId(Long DbTakeoutOrderId) {
        this.DbTakeoutOrderId = DbTakeoutOrderId;
    }

    public String getOrderID() {
        return this.OrderID;
    }

    public void setOrderID(String OrderID) {
        this.OrderID = OrderID;
    }

    public String getOrderItemID() {
        return this.OrderItemID;
    }

    public void setOrderItemID(String OrderItemID) {
        this.OrderItemID = OrderItemID;
    }

    public String getProductNo() {
        return this.ProductNo;
    }

    public void setProductNo(String ProductNo) {
        this.ProductNo = ProductNo;
    }

    public String getProductName() {
        return this.ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getProductType() {
        return this.ProductType;
    }

    public void setProductType(String ProductType) {
        this.ProductType = ProductType;
    }

    public String getProductTypeName() {
        return this.ProductTypeName;
    }

    public void setProductTypeName(String ProductTypeName) {
        this.ProductTypeName = ProductTypeName;
    }

    public double getQty() {
        return this.Qty;
    }

    public void setQty(double Qty) {
        this.Qty = Qty;
    }

    public double getCost() {
        return this.Cost;
    }

    public void setCost(double Cost) {
        this.Cost = Cost;
    }

    public double getPmtFee() {
        return this.PmtFee;
    }

    public void setPmtFee(double PmtFee) {
        this.PmtFee = PmtFee;
    }

    public double getCouponFaceValue() {
        return this.CouponFaceValue;
    }

    public void setCouponFaceValue(double CouponFaceValue) {
        this.CouponFaceValue = CouponFaceValue;
    }

    public double getPrice() {
        return this.Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public String getUnit() {
        return this.Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public double getTotal() {
        return this.Total;
    }

    public void setTotal(double Total) {
        this.Total = Total;
    }

    public double getMaxPrice() {
        return this.MaxPrice;
    }

    public void setMaxPrice(double MaxPrice) {
        this.MaxPrice = MaxPrice;
    }
}
