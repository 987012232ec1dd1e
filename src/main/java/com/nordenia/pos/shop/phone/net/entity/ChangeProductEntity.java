/*
 * Bundles the product, product standard and standard barcode lists that getChangeProductList
 * returns in one HttpModel. The element types match the separate list endpoints. Each getter
 * returns the stored list itself, and any of the three is null until set.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class ChangeProductEntity {

    private List<Product> ProductList;
    private List<ProductStandard> StandardList;
    private List<StandardBarCode> BarCodeList;

    public List<Product> getProductList() {
        return ProductList;
    }

    public void setProductList(List<Product> productList) {
        ProductList = productList;
    }

    public List<ProductStandard> getStandardList() {
        return StandardList;
    }

    public void setStandardList(List<ProductStandard> standardList) {
        StandardList = standardList;
    }

    public List<StandardBarCode> getBarCodeList() {
        return BarCodeList;
    }

    public void setBarCodeList(List<StandardBarCode> barCodeList) {
        BarCodeList = barCodeList;
    }
}
