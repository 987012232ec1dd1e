/*
 * Models one project of this kind as a header with type codes and scope flags, plus a list of
 * detail rows that each hold a buy total and a free total. The header and its rows are plain
 * beans: nothing here applies the rule, checks the list, or ties each row's ProjectId to the
 * header's Id.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class ProjectMaster4BuyFree {

    /**
     * Id is a Long wrapper here, so it reads null until set.
     */
    private Long Id;
    private int ReduceType;
    private int PromotionType;
    /**
     * The three scope flags are independent booleans, and nothing stops several from being true at
     * once. IsSetProductCategory and IsSetBrand are written through setIsSetProductCategory and
     * setIsSetBrand, while their readers are isSetProductCategory and isSetBrand.
     */
    private boolean IsAllProduct;
    private boolean IsSetProductCategory;
    private boolean IsSetBrand;
    /**
     * The list is null until set, and the getter returns the same list object the setter stored,
     * so changes made through it show in this object.
     */
    private List<ProjectMaster4BuyFreeDetailListBean> ProjectMaster4BuyFreeDetailList;

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public int getReduceType() {
        return ReduceType;
    }

    public void setReduceType(int reduceType) {
        ReduceType = reduceType;
    }

    public int getPromotionType() {
        return PromotionType;
    }

    public void setPromotionType(int promotionType) {
        PromotionType = promotionType;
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

    public void setIsSetProductCategory(boolean setProductCategory) {
        IsSetProductCategory = setProductCategory;
    }

    public boolean isSetBrand() {
        return IsSetBrand;
    }

    public void setIsSetBrand(boolean setBrand) {
        IsSetBrand = setBrand;
    }

    public List<ProjectMaster4BuyFreeDetailListBean> getProjectMaster4BuyFreeDetailList() {
        return ProjectMaster4BuyFreeDetailList;
    }

    public void setProjectMaster4BuyFreeDetailList(List<ProjectMaster4BuyFreeDetailListBean> projectMaster4BuyFreeDetailList) {
        ProjectMaster4BuyFreeDetailList = projectMaster4BuyFreeDetailList;
    }

    public static class ProjectMaster4BuyFreeDetailListBean {

        private Long Id;
        private Long ProjectId;
        private double BuyTotal;
        private double FreeTotal;
        /**
         * TenantId is a nullable Long, while BuyTotal and FreeTotal are doubles that read 0.0 when
         * unset.
         */
        private Long TenantId;

        public Long getTenantId() {
            return TenantId;
        }

        public void setTenantId(Long tenantId) {
            TenantId = tenantId;
        }

        public Long getId() {
            return Id;
        }

        public void setId(Long id) {
            Id = id;
        }

        public Long getProjectId() {
            return ProjectId;
        }

        public void setProjectId(Long projectId) {
            ProjectId = projectId;
        }

        public double getBuyTotal() {
            return BuyTotal;
        }

        public void setBuyTotal(double buyTotal) {
            BuyTotal = buyTotal;
        }

        public double getFreeTotal() {
            return FreeTotal;
        }

        public void setFreeTotal(double freeTotal) {
            FreeTotal = freeTotal;
        }
    }
}
