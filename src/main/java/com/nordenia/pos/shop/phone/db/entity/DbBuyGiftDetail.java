package com.nordenia.pos.shop.phone.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DbBuyGiftDetail {

    @Id
    private Long Id;

    private long DetailId;
    private long ProjectId;
    private long ProductStandardId;
    private double PriceMarkup;
    private double GiftsNum;

    private Long DbBuyGiftProjectId;


    @Generated(hash = 869427741)
    public DbBuyGiftDetail(Long Id, long DetailId, Long DbBuyGiftProjectId,
                           long ProjectId, long ProductStandardId, double PriceMarkup, double GiftsNum) {
        this.Id = Id;
        this.DetailId = DetailId;
        this.DbBuyGiftProjectId = DbBuyGiftProjectId;
        this.ProjectId = ProjectId;
        this.ProductStandardId = ProductStandardId;
        this.PriceMarkup = PriceMarkup;
        this.GiftsNum = GiftsNum;
    }

    @Generated(hash = 1409231395)
    public DbBuyGiftDetail() {
    }


    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public long getDetailId() {
        return this.DetailId;
    }

    public void setDetailId(long DetailId) {
        this.DetailId = DetailId;
    }


    public Long getDbBuyGiftProjectId() {
        return DbBuyGiftProjectId;
    }

    public void setDbBuyGiftProjectId(Long DbBuyGiftProjectId) {
        this.DbBuyGiftProjectId = DbBuyGiftProjectId;
    }

    public long getProjectId() {
        return this.ProjectId;
    }

    public void setProjectId(long ProjectId) {
        this.ProjectId = ProjectId;
    }




    public long getProductStandardId() {
        return this.ProductStandardId;
    }

    public void setProductStandardId(long ProductStandardId) {
        this.ProductStandardId = ProductStandardId;
    }

    public double getPriceMarkup() {
        return PriceMarkup;
    }

    public void setPriceMarkup(double PriceMarkup) {
        this.PriceMarkup = PriceMarkup;
    }

   

    public double getGiftsNum() {
        return this.GiftsNum;
    }

    public void setGiftsNum(double GiftsNum) {
        this.GiftsNum = GiftsNum;
    }


}
