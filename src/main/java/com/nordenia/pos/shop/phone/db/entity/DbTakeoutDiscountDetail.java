/*
 * Records one named discount and its amount against an order, which it references twice: by the
 * Long DbTakeoutOrderId and by the String OrderID. Nothing here checks that the two references
 * point to the same order or limits the amount's sign, so callers keep them consistent.
 */
package com.nordenia.pos.shop.phone.db.entity;

public class DbTakeoutDiscountDetail {
    private Long Id;
    private Long DbTakeoutOrderId;
    private String OrderID;

    private String DiscountName;
    /**
     * Built with the empty constructor, this reads 0.0 while the ids and names stay null until
     * set.
     */
    private double DiscountAmount;

    public DbTakeoutDiscountDetail(Long id, Long dbTakeoutOrderId, String orderID, String discountName, double discountAmount) {
        Id = id;
        DbTakeoutOrderId = dbTakeoutOrderId;
        OrderID = orderID;
        DiscountName = discountName;
        DiscountAmount = discountAmount;
    }
    public DbTakeoutDiscountDetail() {

    }
    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public Long getDbTakeoutOrderId() {
        return DbTakeoutOrderId;
    }

    public void setDbTakeoutOrderId(Long dbTakeoutOrderId) {
        DbTakeoutOrderId = dbTakeoutOrderId;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getDiscountName() {
        return DiscountName;
    }

    public void setDiscountName(String discountName) {
        DiscountName = discountName;
    }

    public double getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        DiscountAmount = discountAmount;
    }
}
