package com.nordenia.pos.shop.phone.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 商品分類
 */
@Entity
public class DbProductCategory {

    /**
     * 主键
     */
    @Id
    private Long Id;

    /**
     * 排序
     */
    private Long Sort;

    /**
     * 父分類主键
     */
    private Long PId;

    /**
     * 分類编号
     */
    private String Code;

    /**
     * 分類名称
     */
    private String Name;

    /**
     * 拼音首碼
     */
    private String PyCode;

    /**
     * 是否删除
     */
    private boolean IsDeleted;

    /**
     * 是否可用
     */
    private boolean IsActive;

    @Generated(hash = 1982159534)
    public DbProductCategory(Long Id, Long Sort, Long PId, String Code, String Name,
                             String PyCode, boolean IsDeleted, boolean IsActive) {
        this.Id = Id;
        this.Sort = Sort;
        this.PId = PId;
        this.Code = Code;
        this.Name = Name;
        this.PyCode = PyCode;
        this.IsDeleted = IsDeleted;
        this.IsActive = IsActive;
    }

    @Generated(hash = 1048457447)
    public DbProductCategory() {
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getSort() {
        return this.Sort;
    }

    public void setSort(Long Sort) {
        this.Sort = Sort;
    }

    public long getPId() {
        return PId;
    }

    public void setPId(long PId) {
        this.PId = PId;
    }

    public String getCode() {
        return Code;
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

    public void setPId(Long PId) {
        this.PId = PId;
    }

    public boolean getIsDeleted() {
        return this.IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public boolean getIsActive() {
        return this.IsActive;
    }

    public void setIsActive(boolean IsActive) {
        this.IsActive = IsActive;
    }


}
