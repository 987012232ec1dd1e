/*
 * Stores one payment line of a takeout order as a greenDAO row. DbTakeoutOrder.getPayDetailList
 * loads every row whose DbTakeoutOrderId equals that order's Id and caches the list until
 * resetPayDetailList is called.
 */
package com.nordenia.pos.shop.phone.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * 外卖订单支付明细。
 */
@Entity
public class DbTakeoutPayDetail {
    @Id(autoincrement = true)
    private Long Id;

    /**
     * Join key to DbTakeoutOrder.Id. A detail with null here never appears in an order's pay
     * detail list. Rows added after that list is loaded only show up once the order's cached list
     * has been reset.
     */
    @Property(nameInDb = "DbTakeoutOrderId")
    private Long DbTakeoutOrderId;

    private String OrderID;
    private String PaymentWayName;

    @NotNull
    @Property(nameInDb = "Amount")
    private double Amount;

    @Keep
    public DbTakeoutPayDetail(Long id, Long dbTakeoutOrderId, String OrderID,
                              String PaymentWayName, double Amount) {
        this.Id = id;
        this.DbTakeoutOrderId = dbTakeoutOrderId;
        this.OrderID = OrderID;
        this.PaymentWayName = PaymentWayName;
        this.Amount = Amount;
    }

    @Keep
    public DbTakeoutPayDetail() {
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

    public String getPaymentWayName() {
        return this.PaymentWayName;
    }

    public void setPaymentWayName(String PaymentWayName) {
        this.PaymentWayName = PaymentWayName;
    }

    public double getAmount() {
        return this.Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }
}
