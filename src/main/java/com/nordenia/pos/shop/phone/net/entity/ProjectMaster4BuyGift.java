/*
 * Models one project of this kind as a header with a type code, a buy number, a give-way code,
 * several boolean switches and a list of gift rows. Each gift row names a product standard id with
 * a markup and a gift quantity. Both classes are plain beans: they hold settings only and contain
 * no logic for matching purchases, multiplying gifts or combining promotions.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class ProjectMaster4BuyGift {

    private long Id;
    private int PreferentialType;
    /**
     * BuyNum is a double, so non-whole thresholds such as 1.5 can be stored; it reads 0.0 when
     * unset.
     */
    private double BuyNum;
    private int GiveWay;
    /**
     * IsMultiple and IsSuperpositionPromotion are independent booleans that default to false and
     * are read through isMultiple and isSuperpositionPromotion.
     */
    private boolean IsMultiple;
    private boolean IsAllProduct;
    private boolean IsSetProductCategory;
    private boolean IsSetBrand;
    private boolean IsSuperpositionPromotion;
    /**
     * The gift list is null until set, and the getter returns the same list the setter received,
     * so a caller that adds rows to it alters this object.
     */
    private List<ProjectMaster4BuyGiftsDetaillListBean> ProjectMaster4BuyGiftsDetaillList;

    public boolean isSuperpositionPromotion() {
        return IsSuperpositionPromotion;
    }

    public void setSuperpositionPromotion(boolean superpositionPromotion) {
        IsSuperpositionPromotion = superpositionPromotion;
    }

    public boolean isMultiple() {
        return IsMultiple;
    }

    public void setMultiple(boolean multiple) {
        IsMultiple = multiple;
    }

    public int getGiveWay() {
        return GiveWay;
    }

    public void setGiveWay(int giveWay) {
        GiveWay = giveWay;
    }

    public boolean isAllProduct() {
        return IsAllProduct;
    }

    public void setAllProduct(boolean allProduct) {
        IsAllProduct = allProduct;
    }

    public boolean isSetProductCategory() {
        return IsSetProductCategory;
    }

    public void setSetProductCategory(boolean setProductCategory) {
        IsSetProductCategory = setProductCategory;
    }

    public boolean isSetBrand() {
        return IsSetBrand;
    }

    public void setSetBrand(boolean setBrand) {
        IsSetBrand = setBrand;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public int getPreferentialType() {
        return PreferentialType;
    }

    public void setPreferentialType(int preferentialType) {
        PreferentialType = preferentialType;
    }

    public double getBuyNum() {
        return BuyNum;
    }

    public void setBuyNum(double buyNum) {
        BuyNum = buyNum;
    }

    public List<ProjectMaster4BuyGiftsDetaillListBean> getProjectMaster4BuyGiftsDetaillList() {
        return ProjectMaster4BuyGiftsDetaillList;
    }

    public void setProjectMaster4BuyGiftsDetaillList(List<ProjectMaster4BuyGiftsDetaillListBean> projectMaster4BuyGiftsDetaillList) {
        ProjectMaster4BuyGiftsDetaillList = projectMaster4BuyGiftsDetaillList;
    }

    public static class ProjectMaster4BuyGiftsDetaillListBean {

        private long Id;
        private long ProjectId;
        /**
         * ProductStandardId is a bare long id that reads as 0 when unset; no lookup of the
         * standard happens here.
         */
        private long ProductStandardId;
        /**
         * PriceMarkup and GiftsNum are doubles stored without rounding or range checks, so a
         * GiftsNum of 0.0 is accepted as is.
         */
        private double PriceMarkup;
        private double GiftsNum;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public long getProjectId() {
            return ProjectId;
        }

        public void setProjectId(long projectId) {
            ProjectId = projectId;
        }

        public long getProductStandardId() {
            return ProductStandardId;
        }

        public void setProductStandardId(long productStandardId) {
            ProductStandardId = productStandardId;
        }

        public double getPriceMarkup() {
            return PriceMarkup;
        }

        public void setPriceMarkup(double priceMarkup) {
            PriceMarkup = priceMarkup;
        }

        public double getGiftsNum() {
            return GiftsNum;
        }

        public void setGiftsNum(double giftsNum) {
            GiftsNum = giftsNum;
        }
    }
}
