/*
 * Holds a list of strings together with a separately stored total count, as plain accessors with
 * no logic.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.ArrayList;

public class SerialNumberEntity {
    /**
     * TotalCount : 0
     * Items : ["string"]
     */

    private ArrayList<String> Items;
    /**
     * TotalCount is a boxed Integer, so it is null when unset. Because it is stored apart from
     * Items, Items.size() need not equal it, and the getter returns the stored list itself, not a
     * copy.
     */
    private Integer TotalCount;

    public ArrayList<String> getItems() {
        return Items;
    }

    public void setItems(ArrayList<String> Items) {
        this.Items = Items;
    }

    public Integer getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(Integer TotalCount) {
        this.TotalCount = TotalCount;
    }
}
