/*
 * Holds two Long counters and a Double fee through plain accessors.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class TakeOutZbCallResult {

    /**
     * All three fields are boxed and start null; unboxing an unset one into a long or double
     * throws NullPointerException.
     */
    private Long CountStart;
    private Long CountDown;
    private Double NewFee;

    public Double getNewFee() {
        return NewFee;
    }

    public void setNewFee(Double newFee) {
        NewFee = newFee;
    }

    public Long getCountStart() {
        return CountStart;
    }

    public void setCountStart(Long countStart) {
        CountStart = countStart;
    }

    public Long getCountDown() {
        return CountDown;
    }

    public void setCountDown(Long countDown) {
        CountDown = countDown;
    }
}
