package com.nordenia.pos.shop.phone.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 品牌信息
 */
@Entity
public class DbProductBrand {

    @Id
    private long Id;
    /**
     * 排序
     */
    private long Sort;

    /**
     * 是否删除
     */
    private boolean IsDeleted;

    /**
     * 是否可用
     */
    private boolean IsActive;

    /**
     * 品牌编号
     */
    private String BrandCode;

    /**
     * 品牌名
     */
    private String BrandName;

    /**
     * 拼音首碼
     */
    private String PyCode;

    @Generated(hash = 1555294539)
    public DbProductBrand(long Id, long Sort, boolean IsDeleted, boolean IsActive,
                          String BrandCode, String BrandName, String PyCode) {
        this.Id = Id;
        this.Sort = Sort;
        this.IsDeleted = IsDeleted;
        this.IsActive = IsActive;
        this.BrandCode = BrandCode;
        this.BrandName = BrandName;
        this.PyCode = PyCode;
    }

    @Generated(hash = 1329155963)
    public DbProductBrand() {
    }

    public long getId() {
        return this.Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public long getSort() {
        return this.Sort;
    }

    public void setSort(long Sort) {
        this.Sort = Sort;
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

    public String getBrandCode() {
        return this.BrandCode;
    }

    public void setBrandCode(String BrandCode) {
        this.BrandCode = BrandCode;
    }

    public String getBrandName() {
        return this.BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public String getPyCode() {
        return this.PyCode;
    }

    public void setPyCode(String PyCode) {
        this.PyCode = PyCode;
    }


}
