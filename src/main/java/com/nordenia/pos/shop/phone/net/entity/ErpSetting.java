package com.nordenia.pos.shop.phone.net.entity;

/**
 * ERP settings of the bound store. IsActive is false when the warehouse linked in the
 * organisation's configuration has been disabled.
 */
public class ErpSetting {

    private boolean IsActive;

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }
}
