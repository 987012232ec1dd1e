/*
 * Carries a product sales result: a TotalCount, one SumBean and a list of ItemsBean rows, each row
 * holding a product code, name, standard name, quantity and final total. Every method only stores
 * or returns a field. Nothing here sums Items into Sum or checks that TotalCount matches the list
 * size, so those relations hold only if the filler keeps them.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class ShiftProductSaleResult {

    /**
     * TotalCount is independent of Items.size(); a value that differs from the list, such as 50
     * with 20 rows, is accepted as is.
     */
    private int TotalCount;
    private SumBean Sum;
    /**
     * Starts null; getItems returns the same list reference that was set, with no copy.
     */
    private List<ItemsBean> Items;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public SumBean getSum() {
        return Sum;
    }

    public void setSum(SumBean sum) {
        Sum = sum;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> items) {
        Items = items;
    }

    /**
     * SumBean and ItemsBean declare identical fields but are unrelated classes, so an ItemsBean
     * can't be stored in Sum and a SumBean can't be added to Items.
     */
    public static class SumBean {

        private String ProductCode;
        private String ProductName;
        private String StandardName;
        /**
         * Qty is a double, so fractional quantities such as 1.5 are held without rounding.
         */
        private double Qty;
        private double FinalTotal;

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

        public String getStandardName() {
            return StandardName;
        }

        public void setStandardName(String standardName) {
            StandardName = standardName;
        }

        public double getQty() {
            return Qty;
        }

        public void setQty(double qty) {
            Qty = qty;
        }

        public double getFinalTotal() {
            return FinalTotal;
        }

        public void setFinalTotal(double finalTotal) {
            FinalTotal = finalTotal;
        }
    }

    public static class ItemsBean {

        private String ProductCode;
        private String ProductName;
        private String StandardName;
        private double Qty;
        private double FinalTotal;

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

        public String getStandardName() {
            return StandardName;
        }

        public void setStandardName(String standardName) {
            StandardName = standardName;
        }

        public double getQty() {
            return Qty;
        }

        public void setQty(double qty) {
            Qty = qty;
        }

        public double getFinalTotal() {
            return FinalTotal;
        }

        public void setFinalTotal(double finalTotal) {
            FinalTotal = finalTotal;
        }
    }
}
