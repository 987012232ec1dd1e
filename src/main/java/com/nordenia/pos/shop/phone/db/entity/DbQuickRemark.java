package com.nordenia.pos.shop.phone.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DbQuickRemark {

    @Id(autoincrement = true)//设置自增长
    private Long Id;
    private long remarkId;//备注ID
    private long StoreId;//店铺ID
    private int RemarkType;//备注类型
    private String RemarkTypeName;//备注类型名称
    private String RemarkContent;//备注内容
    @Generated(hash = 781092193)
    public DbQuickRemark(Long Id, long remarkId, long StoreId, int RemarkType,
            String RemarkTypeName, String RemarkContent) {
        this.Id = Id;
        this.remarkId = remarkId;
        this.StoreId = StoreId;
        this.RemarkType = RemarkType;
        this.RemarkTypeName = RemarkTypeName;
        this.RemarkContent = RemarkContent;
    }
    @Generated(hash = 93574757)
    public DbQuickRemark() {
    }
    public Long getId() {
        return this.Id;
    }
    public void setId(Long Id) {
        this.Id = Id;
    }
    public long getRemarkId() {
        return this.remarkId;
    }
    public void setRemarkId(long remarkId) {
        this.remarkId = remarkId;
    }
    public long getStoreId() {
        return this.StoreId;
    }
    public void setStoreId(long StoreId) {
        this.StoreId = StoreId;
    }
    public int getRemarkType() {
        return this.RemarkType;
    }
    public void setRemarkType(int RemarkType) {
        this.RemarkType = RemarkType;
    }
    public String getRemarkTypeName() {
        return this.RemarkTypeName;
    }
    public void setRemarkTypeName(String RemarkTypeName) {
        this.RemarkTypeName = RemarkTypeName;
    }
    public String getRemarkContent() {
        return this.RemarkContent;
    }
    public void setRemarkContent(String RemarkContent) {
        this.RemarkContent = RemarkContent;
    }



}
