/*
 * Models one project of this kind as a header with type, choose-number and style codes, a single
 * price-or-discount value and scope flags, plus a list of detail rows. Each detail row names a
 * product standard id, a quantity and a per-unit retail price. The classes only store values;
 * nothing here computes a combined price or checks the rows.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class ProjectMaster4Combination {

    private long Id;
    private int Type;
    /**
     * ChooseNumber is an int that reads 0 when unset, and no check ties it to the number of detail
     * rows.
     */
    private int ChooseNumber;
    private int PromotionStyle;
    /**
     * SpecialPriceOrDiscount holds either a price or a discount in one double, and this class does
     * not record which one a given value is.
     */
    private double SpecialPriceOrDiscount;
    private boolean IsAllProduct;
    private boolean IsSetProductCategory;
    private boolean IsSetBrand;
    /**
     * Unlike the other fields, this list is public, so callers can read or replace it directly
     * without going through the getter or setter; it is null until assigned.
     */
    public List<ProjectMaster4CombinationDetailDto> ProjectMaster4CombinationDetailList;


    public int getPromotionStyle() {
        return PromotionStyle;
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

    public void setPromotionStyle(int promotionStyle) {
        PromotionStyle = promotionStyle;
    }


    public int getChooseNumber() {
        return ChooseNumber;
    }

    public void setChooseNumber(int chooseNumber) {
        ChooseNumber = chooseNumber;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public double getSpecialPriceOrDiscount() {
        return SpecialPriceOrDiscount;
    }

    public void setSpecialPriceOrDiscount(double specialPriceOrDiscount) {
        SpecialPriceOrDiscount = specialPriceOrDiscount;
    }



    public List<ProjectMaster4CombinationDetailDto> getProjectMaster4CombinationDetailList() {
        return ProjectMaster4CombinationDetailList;
    }

    public void setProjectMaster4CombinationDetailList(List<ProjectMaster4CombinationDetailDto> projectMaster4CombinationDetailList) {
        ProjectMaster4CombinationDetailList = projectMaster4CombinationDetailList;
    }

    public static class ProjectMaster4CombinationDetailDto {

        private long Id;
        private long ProjectId;
        private long ProductStandardId;
        /**
         * Qty is a double that reads 0.0 when unset; nothing here multiplies it by RetailPrice or
         * totals the rows.
         */
        private double Qty;
        private double RetailPrice;  //单个标准价

        public double getRetailPrice() {
            return RetailPrice;
        }

        public void setRetailPrice(double retailPrice) {
            RetailPrice = retailPrice;
        }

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

        public double getQty() {
            return Qty;
        }

        public void setQty(double qty) {
            Qty = qty;
        }
    }
}
