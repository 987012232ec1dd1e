/*
 * Holds a paged list of a member's deposited goods: a total count plus rows. Each row has product
 * ids, code, name, standard, barcode and three boxed quantities, Qty, OutQty and SulQty. Each row
 * also carries TakeCount, a primitive double starting at 0.0 that is kept apart from the boxed
 * quantities. No method here computes one quantity from the others.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class MemberTakeGoodsEntity {

    /**
     * Boxed Integer that is null when unset, so unboxing it needs a null check.
     */
    private Integer TotalCount;
    private List<ItemsBean> Items;


    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public Integer getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(Integer TotalCount) {
        this.TotalCount = TotalCount;
    }

    public static class ItemsBean {
        private Integer ProductAttribute;
        private Long ProductId;
        private String ProductCode;
        private String ProductName;
        private Long ProductStandardId;
        private String ProductStandardName;
        /**
         * Qty, OutQty and SulQty are stored independently: setting Qty to 5 and OutQty to 2 leaves
         * SulQty null, not 3.
         */
        private Double Qty;
        private Double OutQty;
        private Double SulQty;
        private String BarCode;
        /**
         * Unlike the boxed quantities, defaults to 0.0, so a fresh row reads 0.0 here but null for
         * Qty.
         */
        private double TakeCount;

        public double getTakeCount() {
            return TakeCount;
        }

        public void setTakeCount(double takeCount) {
            // The parameter is spelled in lowercase, unlike the field, so the assignment reaches
            // the field without this.
            TakeCount = takeCount;
        }

        public String getBarCode() {
            return BarCode;
        }

        public void setBarCode(String BarCode) {
            this.BarCode = BarCode;
        }

        public Integer getProductAttribute() {
            return ProductAttribute;
        }

        public void setProductAttribute(Integer ProductAttribute) {
            this.ProductAttribute = ProductAttribute;
        }

        public Long getProductId() {
            return ProductId;
        }

        public void setProductId(Long ProductId) {
            this.ProductId = ProductId;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String ProductCode) {
            this.ProductCode = ProductCode;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public Long getProductStandardId() {
            return ProductStandardId;
        }

        public void setProductStandardId(Long ProductStandardId) {
            this.ProductStandardId = ProductStandardId;
        }

        public String getProductStandardName() {
            return ProductStandardName;
        }

        public void setProductStandardName(String ProductStandardName) {
            this.ProductStandardName = ProductStandardName;
        }

        public Double getQty() {
            return Qty;
        }

        public void setQty(Double Qty) {
            this.Qty = Qty;
        }

        public Double getOutQty() {
            return OutQty;
        }

        public void setOutQty(Double OutQty) {
            this.OutQty = OutQty;
        }

        public Double getSulQty() {
            return SulQty;
        }

        public void setSulQty(Double SulQty) {
            this.SulQty = SulQty;
        }
    }
}
