/*
 * Holds a product standard id and an active flag under a record id, with no behaviour beyond field
 * access. The no-argument constructor leaves both ids null and the flag false until the setters
 * run.
 */
package com.nordenia.pos.shop.phone.db.entity;

public class DbBusinessScope {
    private Long id;
    private Long productStandardId;
    private boolean isActive;

    public DbBusinessScope(Long id, Long productStandardId, boolean isActive) {
        this.id = id;
        this.productStandardId = productStandardId;
        this.isActive = isActive;
    }

    public DbBusinessScope() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductStandardId() {
        return productStandardId;
    }

    public void setProductStandardId(Long productStandardId) {
        this.productStandardId = productStandardId;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }
}
