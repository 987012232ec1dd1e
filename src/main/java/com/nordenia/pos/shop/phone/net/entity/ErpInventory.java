/*
 * Models an inventory lookup result as a total count and a list of ProductStock rows. Each row
 * describes one product's codes, names, classification and stock quantities. Everything is plain
 * get/set state with no checks, so values stay exactly as callers store them.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

//盘点时查询显示商品的库存信息
public class ErpInventory {

    /**
     * 商品列表
     */
    private List<ProductStock> Items;
    /**
     * 总数
     */
    private int TotalCount;

    /**
     * TotalCount is a primitive int, so it reads 0 when never set, which cannot be told apart from
     * a genuinely empty result.
     */
    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    /**
     * Items stays null until setItems is called, and the getter hands back that same list
     * reference.
     */
    public List<ProductStock> getItems() {
        return Items;
    }

    public void setItems(List<ProductStock> items) {
        Items = items;
    }

    /**
     * 商品库存对象
     */
    public static class ProductStock {

        /**
         *  是否序列号值管理 false - 否 true - 是
         */
        private boolean IsEnableSerialNumber;
        /**
         * 款式
         */
        private String Model;
        /**
         * 条码
         */
        private String BarCode;
        /**
         * 库存辅数量
         */
        private String AssistQty;
        /**
         * 虚拟库存主数量
         */
        private Double VirtualStockQty;

        /**
         * Id, like VirtualStockQty, is a boxed type and may be null, while StockQty is a primitive
         * double that defaults to 0.0. Callers unboxing Id or VirtualStockQty must check for null
         * first.
         */
        private Long Id;
        /**
         * 商品代码
         */
        private String ProductCode;
        /**
         * 商品名称
         */
        private String ProductName;
        /**
         * 库存数量
         */
        private double StockQty;
        /**
         * 商品规格
         */
        private String Spec;
        /**
         * 辅单位名
         */
        private String StandardName;
        /**
         * 类别名称
         */
        private String CategoryName;
        /**
         * 品牌名
         */
        private String BrandName;

        /**
         * The accessor names drop the Is prefix of the field, so the property reads as
         * enableSerialNumber, and the flag defaults to false.
         */
        public boolean isEnableSerialNumber() {
            return IsEnableSerialNumber;
        }

        public void setEnableSerialNumber(boolean enableSerialNumber) {
            IsEnableSerialNumber = enableSerialNumber;
        }

        public String getModel() {
            return Model;
        }

        public void setModel(String model) {
            Model = model;
        }

        public String getBarCode() {
            return BarCode;
        }

        public void setBarCode(String barCode) {
            BarCode = barCode;
        }

        /**
         * AssistQty is kept as text, unlike the numeric StockQty, so any arithmetic on it needs a
         * parse that can fail on non-numeric input.
         */
        public String getAssistQty() {
            return AssistQty;
        }

        public void setAssistQty(String assistQty) {
            AssistQty = assistQty;
        }

        /**
         * May return null when no virtual quantity was stored, and auto-unboxing that into a
         * double throws a NullPointerException.
         */
        public Double getVirtualStockQty() {
            return VirtualStockQty;
        }

        public void setVirtualStockQty(Double virtualStockQty) {
            VirtualStockQty = virtualStockQty;
        }

        public Long getId() {
            return Id;
        }

        public void setId(Long id) {
            Id = id;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        /**
         * A plain double, so fractional quantities are allowed and no range is enforced; negative
         * values are kept as given.
         */
        public double getStockQty() {
            return StockQty;
        }

        public void setStockQty(double stockQty) {
            StockQty = stockQty;
        }

        public String getSpec() {
            return Spec;
        }

        public void setSpec(String spec) {
            Spec = spec;
        }

        public String getStandardName() {
            return StandardName;
        }

        public void setStandardName(String standardName) {
            StandardName = standardName;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String brandName) {
            BrandName = brandName;
        }
    }
}
