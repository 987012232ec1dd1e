/*
 * Holds the outcome of requesting a shift key: a success flag, the key and an error message, each
 * with a plain getter and setter.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class PostShiftKeyResult {
    /**
     * Primitive boolean, so an unset result reads false.
     */
    private boolean IsOk;
    private String ShiftKey;
    private String ErrorMessage;

    public String getShiftKey() {
        return ShiftKey;
    }

    public void setShiftKey(String ShiftKey) {
        this.ShiftKey = ShiftKey;
    }

    public boolean isOk() {
        return IsOk;
    }

    public void setOk(boolean ok) {
        IsOk = ok;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }
}
