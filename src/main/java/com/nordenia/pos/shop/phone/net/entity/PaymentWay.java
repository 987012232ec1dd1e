/*
 * Holds one payment method: id, sort order, code, name, PyCode, remark, a money-box flag, a type
 * code, a preset flag and a shortcut key, each with a plain getter and setter.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class PaymentWay {

    private long Id;
    private long Sort;
    private String Code;
    private String Name;
    private String PyCode;
    private String Remark;
    /**
     * Its accessors are isOpenMoneyBox and setOpenMoneyBox, so bean-style tools see the property
     * as openMoneyBox, not IsOpenMoneyBox; IsPreset follows the same pattern.
     */
    private boolean IsOpenMoneyBox;
    /**
     * Primitive int with no constants defined here; an unset value reads 0.
     */
    private int PaymentWayType;
    private boolean IsPreset;
    /**
     * Stored as plain text; nothing here checks that two payment ways use different keys.
     */
    private String ShortcutKey;

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public long getSort() {
        return Sort;
    }

    public void setSort(long Sort) {
        this.Sort = Sort;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPyCode() {
        return PyCode;
    }

    public void setPyCode(String PyCode) {
        this.PyCode = PyCode;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public boolean isOpenMoneyBox() {
        return IsOpenMoneyBox;
    }

    public void setOpenMoneyBox(boolean OpenMoneyBox) {
        IsOpenMoneyBox = OpenMoneyBox;
    }

    public int getPaymentWayType() {
        return PaymentWayType;
    }

    public void setPaymentWayType(int PaymentWayType) {
        this.PaymentWayType = PaymentWayType;
    }

    public boolean isPreset() {
        return IsPreset;
    }

    public void setPreset(boolean Preset) {
        IsPreset = Preset;
    }

    public String getShortcutKey() {
        return ShortcutKey;
    }

    public void setShortcutKey(String ShortcutKey) {
        this.ShortcutKey = ShortcutKey;
    }
}
