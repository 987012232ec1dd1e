/*
 * Holds a list of Shop records together with a total count. Each Shop carries an id, a code, a
 * name and a phone, plus a boolean selection flag that callers toggle through setSelected.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class ErpFriendShop {
    /**
     * Integer rather than int, so the count stays null until it is set, and unboxing it into an
     * int before then throws a NullPointerException.
     */
    private Integer TotalCount;
    private List<Shop> Items;

    public Integer getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(Integer totalCount) {
        TotalCount = totalCount;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object's
     * list.
     */
    public List<Shop> getItems() {
        return Items;
    }

    public void setItems(List<Shop> items) {
        Items = items;
    }


    public static class Shop {
        private Long StoreId;
        private String Code;
        private String StoreName;
        private String Phone;
        private boolean isSelected; //是否选中 false 未选中，true 选中

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public Long getStoreId() {
            return StoreId;
        }

        public void setStoreId(Long storeId) {
            StoreId = storeId;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String storeName) {
            StoreName = storeName;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }
    }
}
