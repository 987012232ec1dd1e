/*
 * Pairs an expiry day count with an expiry time held as unparsed text, and nothing here keeps the
 * two values consistent.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ExpireDate {
    private int ExpireDays;
    private String ExpireTime;

    public int getExpireDays() {
        return ExpireDays;
    }

    public void setExpireDays(int expireDays) {
        ExpireDays = expireDays;
    }

    public String getExpireTime() {
        return ExpireTime;
    }

    public void setExpireTime(String expireTime) {
        ExpireTime = expireTime;
    }
}
