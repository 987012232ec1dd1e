/*
 * Pairs a product standard id with an active flag. The primitive IsActive is false when unset, and
 * its accessors are named isActive and setActive.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class BusinessScope {
    /**
     * ProductStandardId :
     * IsActive : true
     */

    private Long ProductStandardId;
    private boolean IsActive;

    public Long getProductStandardId() {
        return ProductStandardId;
    }

    public void setProductStandardId(Long productStandardId) {
        ProductStandardId = productStandardId;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }
}
