/*
 * Models one project of this kind as a header with a type code and scope flags, plus a list of
 * tier rows that each pair a buy number with a preferential value. Both classes only store values;
 * nothing here orders the rows, picks a tier, or checks that a row's ProjectId equals the header's
 * Id.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class ProjectMaster4BuyFull {

    private long Id;
    private int PreferentialType;
    private boolean IsAllProduct;
    private boolean IsSetProductCategory;
    private boolean IsSetBrand;
    /**
     * The tier list is null until set, and the getter hands back the stored list itself rather
     * than a copy.
     */
    private List<ProjectMaster4BuyFullDetaillListBean> ProjectMaster4BuyFullDetaillList;

    public boolean isSetBrand() {
        return IsSetBrand;
    }

    /**
     * Here the flag setters are named setSetBrand and setSetProductCategory, unlike the
     * setIsSetBrand and setIsSetProductCategory names used in ProjectMaster4BuyFree.
     */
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

    public List<ProjectMaster4BuyFullDetaillListBean> getProjectMaster4BuyFullDetaillList() {
        return ProjectMaster4BuyFullDetaillList;
    }

    public void setProjectMaster4BuyFullDetaillList(List<ProjectMaster4BuyFullDetaillListBean> projectMaster4BuyFullDetaillList) {
        ProjectMaster4BuyFullDetaillList = projectMaster4BuyFullDetaillList;
    }

    public static class ProjectMaster4BuyFullDetaillListBean {

        private long Id;
        private long ProjectId;
        /**
         * BuyNum and Preferential are doubles that read 0.0 when unset; this class does not fix
         * whether Preferential is an amount or a rate.
         */
        private double BuyNum;
        private double Preferential;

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

        public double getBuyNum() {
            return BuyNum;
        }

        public void setBuyNum(double buyNum) {
            BuyNum = buyNum;
        }

        public double getPreferential() {
            return Preferential;
        }

        public void setPreferential(double preferential) {
            Preferential = preferential;
        }
    }
}
