package com.nordenia.pos.shop.phone.net.entity;

/**
 * BeginTime and EndTime are kept as strings and never parsed here. isSelected starts false until
 * setSelected is called.
 */
public class ShiftList {

    private String ShiftKey;
    private String BeginTime;
    private String EndTime;

    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getShiftKey() {
        return ShiftKey;
    }

    public void setShiftKey(String shiftKey) {
        ShiftKey = shiftKey;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
}
