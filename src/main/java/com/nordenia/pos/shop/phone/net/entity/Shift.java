/*
 * Holds one shift as plain data: its key, begin and end times as text, the bound POS, store and
 * user ids, petty cash, actual amount and a blind-shift flag. Every accessor only stores or
 * returns its field.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class Shift {


    /**
     * Result: 2015-06-07 12:57:01.0001
     * 获取到的当前班次号
     */

    /**
     * BeginTime : 2015-12-28 18:57:32
     * ClientPosBindId : 2480
     * PettyCash : 10
     * StoreId : 1035
     * UserId : 1070
     * ShiftKey : 1234567890
     * ActuallyAmount : 0.0000
     * IsBlindShift : false
     */


    private String BeginTime;

    /**
     * Null until set; like BeginTime it stays raw text that is never parsed here.
     */
    private String EndTime;

    /**
     * The ids here are primitive longs, so an id that was never set reads as 0 and cannot be told
     * apart from a real 0.
     */
    private long ClientPosBindId;

    /**
     * PettyCash and ActuallyAmount are doubles defaulting to 0.0; nothing here compares or
     * reconciles them.
     */
    private double PettyCash;

    private long StoreId;

    private long UserId;

    private String ShiftKey;

    private double ActuallyAmount;

    /**
     * Boxed, so it has three states: true, false, or null when never set. getBlindShift returns it
     * as is, and testing a null value in an if statement throws NullPointerException.
     */
    private Boolean IsBlindShift;

    public Boolean getBlindShift() {
        return IsBlindShift;
    }

    public void setBlindShift(Boolean blindShift) {
        IsBlindShift = blindShift;
    }

    public double getActuallyAmount() {
        return ActuallyAmount;
    }

    public void setActuallyAmount(double actuallyAmount) {
        ActuallyAmount = actuallyAmount;
    }

    public String getShiftKey() {
        return ShiftKey;
    }

    public void setShiftKey(String shiftKey) {
        ShiftKey = shiftKey;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public long getStoreId() {
        return StoreId;
    }

    public void setStoreId(long storeId) {
        StoreId = storeId;
    }

    public long getClientPosBindId() {
        return ClientPosBindId;
    }

    public void setClientPosBindId(long clientPosBindId) {
        ClientPosBindId = clientPosBindId;
    }

    public double getPettyCash() {
        return PettyCash;
    }

    public void setPettyCash(double pettyCash) {
        PettyCash = pettyCash;
    }

    public String getBeginTime () {
        return BeginTime;
    }

    public void setBeginTime (String beginTime ) {
        BeginTime  = beginTime ;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String Endtime) {
        EndTime = Endtime;
    }
}
