/*
 * Wraps a Total count and an ArrayList of TakeOutOrder entries; Total is stored separately and is
 * not derived from the list's size.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.ArrayList;

public class TakeOutOrders {

    private int Total;
    /**
     * Typed as ArrayList, so the setter accepts no other kind of List.
     */
    private ArrayList<TakeOutOrder> Orders;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public ArrayList<TakeOutOrder> getOrders() {
        return Orders;
    }

    public void setOrders(ArrayList<TakeOutOrder> orders) {
        Orders = orders;
    }
}
