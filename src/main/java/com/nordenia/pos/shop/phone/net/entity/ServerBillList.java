/*
 * Pairs a count with a list of ServerBill items; TotalCount is stored separately, and nothing ties
 * it to Items.size().
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class ServerBillList {

    private Long TotalCount;
    private List<ServerBill> Items;

    public Long getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(Long TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<ServerBill> getItems() {
        return Items;
    }

    public void setItems(List<ServerBill> Items) {
        this.Items = Items;
    }

}
