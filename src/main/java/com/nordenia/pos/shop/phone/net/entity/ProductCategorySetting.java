/*
 * Wraps a list of BillingProductCategoryModel from the adapter model package; the list is stored
 * and returned as the same reference.
 */
package com.nordenia.pos.shop.phone.net.entity;

import com.nordenia.pos.shop.phone.adapter.model.BillingProductCategoryModel;

import java.util.List;

public class ProductCategorySetting {
    private List<BillingProductCategoryModel> data;

    public List<BillingProductCategoryModel> getData() {
        return data;
    }

    public void setData(List<BillingProductCategoryModel> data) {
        this.data = data;
    }
}
