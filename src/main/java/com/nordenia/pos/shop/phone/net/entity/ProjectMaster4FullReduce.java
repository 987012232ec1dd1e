/*
 * Holds one header record and a list of detail rows, as plain fields with getters and setters and
 * no logic of its own. The sample in the doc comment shows keys spelled exactly like the field
 * names, including the capital first letter, so keep the two aligned when renaming. The nested row
 * type can be built without a header, and each row keeps its own ProjectId. Nothing here checks
 * that link or the order of the rows.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class ProjectMaster4FullReduce {

    /**
     * ExecutionMode : 0
     * IsSetBrand : false
     * Id : 0
     * Type : 0
     * IsAllProduct : false
     * IsSetProductCategory : false
     * ProjectMaster4FullReductionDetailList : [{"Id":0,"ProjectId":0,"ReductionCondition":0,"ReductionAmount":0}]
     */

    private int ExecutionMode;//执行方式
    private boolean IsSetBrand;//是否设置品牌
    /**
     * Primitive flags and numbers default to false or 0 when never set, so an absent value cannot
     * be told apart from an explicit false or 0.
     */
    private long Id;
    private int Type;
    private boolean IsAllProduct;
    private boolean IsSetProductCategory;
    /**
     * Null until set. The getter hands back this same list reference, so a caller that adds or
     * removes rows changes this object.
     */
    private List<ProjectMaster4FullReductionDetailListBean> ProjectMaster4FullReductionDetailList;

    public int getExecutionMode() {
        return ExecutionMode;
    }

    public void setExecutionMode(int ExecutionMode) {
        this.ExecutionMode = ExecutionMode;
    }

    /**
     * The accessor names drop the Is prefix, so under JavaBeans naming the property reads as
     * setBrand while the field is IsSetBrand. Code working from accessors and code working from
     * fields therefore see different names; isAllProduct and isSetProductCategory follow the same
     * pattern.
     */
    public boolean isSetBrand() {
        return IsSetBrand;
    }

    public void setSetBrand(boolean SetBrand) {
        IsSetBrand = SetBrand;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public boolean isAllProduct() {
        return IsAllProduct;
    }

    public void setAllProduct(boolean AllProduct) {
        IsAllProduct = AllProduct;
    }

    public boolean isSetProductCategory() {
        return IsSetProductCategory;
    }

    public void setSetProductCategory(boolean SetProductCategory) {
        IsSetProductCategory = SetProductCategory;
    }

    public List<ProjectMaster4FullReductionDetailListBean> getProjectMaster4FullReductionDetailList() {
        return ProjectMaster4FullReductionDetailList;
    }

    public void setProjectMaster4FullReductionDetailList(List<ProjectMaster4FullReductionDetailListBean> ProjectMaster4FullReductionDetailList) {
        this.ProjectMaster4FullReductionDetailList = ProjectMaster4FullReductionDetailList;
    }

    /**
     * Static nested, so a row needs no enclosing header instance and is tied to one only through
     * its ProjectId value.
     */
    public static class ProjectMaster4FullReductionDetailListBean {
        /**
         * Id : 0
         * ProjectId : 0
         * ReductionCondition : 0
         * ReductionAmount : 0
         */

        private long Id;
        private long ProjectId;
        /**
         * Condition and amount are doubles, so a decimal such as 0.1 is held only approximately.
         * No rule here ties the amount to the condition or sorts rows by it.
         */
        private double ReductionCondition;
        private double ReductionAmount;

        public long getId() {
            return Id;
        }

        public void setId(long Id) {
            this.Id = Id;
        }

        public long getProjectId() {
            return ProjectId;
        }

        public void setProjectId(long ProjectId) {
            this.ProjectId = ProjectId;
        }

        public double getReductionCondition() {
            return ReductionCondition;
        }

        public void setReductionCondition(double ReductionCondition) {
            this.ReductionCondition = ReductionCondition;
        }

        public double getReductionAmount() {
            return ReductionAmount;
        }

        public void setReductionAmount(double ReductionAmount) {
            this.ReductionAmount = ReductionAmount;
        }
    }
}
