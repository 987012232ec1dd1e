package com.nordenia.pos.shop.phone.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 付款方式实体对象
 */

@Entity
public class DbPaymentWay {

    /**
     * 主键
     */
    @Id
    private long Id;

    /**
     * 排序
     */
    private long Sort;

    /**
     * 付款方式代码
     */
    private String Code;

    /**
     * 付款方式名稱
     */
    private String Name;

    /**
     * 拼音首碼
     */
    private String PyCode;

    /**
     * 备注
     */
    private String Remark;

    /**
     * 是否打开钱箱
     */
    private boolean IsOpenMoneyBox;

    /**
     * 付款方式类型
     */
    private int PaymentWayType;

    /**
     * 是否是预设付款方式
     */
    private boolean IsPreset;

    /**
     * 快捷健
     */
    private String ShortcutKey;


    @Generated(hash = 326240979)
    public DbPaymentWay(long Id, long Sort, String Code, String Name, String PyCode,
                        String Remark, boolean IsOpenMoneyBox, int PaymentWayType,
                        boolean IsPreset, String ShortcutKey) {
        this.Id = Id;
        this.Sort = Sort;
        this.Code = Code;
        this.Name = Name;
        this.PyCode = PyCode;
        this.Remark = Remark;
        this.IsOpenMoneyBox = IsOpenMoneyBox;
        this.PaymentWayType = PaymentWayType;
        this.IsPreset = IsPreset;
        this.ShortcutKey = ShortcutKey;
    }

    @Generated(hash = 898133422)
    public DbPaymentWay() {
    }

    public long getId() {
        return this.Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public String getCode() {
        return this.Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPyCode() {
        return this.PyCode;
    }

    public void setPyCode(String PyCode) {
        this.PyCode = PyCode;
    }

    public String getRemark() {
        return this.Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public boolean getIsOpenMoneyBox() {
        return this.IsOpenMoneyBox;
    }

    public void setIsOpenMoneyBox(boolean IsOpenMoneyBox) {
        this.IsOpenMoneyBox = IsOpenMoneyBox;
    }

    public int getPaymentWayType() {
        return this.PaymentWayType;
    }

    public void setPaymentWayType(int PaymentWayType) {
        this.PaymentWayType = PaymentWayType;
    }

    public boolean getIsPreset() {
        return this.IsPreset;
    }

    public void setIsPreset(boolean IsPreset) {
        this.IsPreset = IsPreset;
    }

    public String getShortcutKey() {
        return this.ShortcutKey;
    }

    public void setShortcutKey(String ShortcutKey) {
        this.ShortcutKey = ShortcutKey;
    }

    public long getSort() {
        return this.Sort;
    }

    public void setSort(long Sort) {
        this.Sort = Sort;
    }


}
