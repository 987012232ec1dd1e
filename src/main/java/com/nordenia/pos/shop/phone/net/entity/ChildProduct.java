/*
 * Describes one child row of a combined product as returned by getChildProduct. The row gives the
 * component standard id, the product and standard ids, and the name, code, quantity and standard
 * name. All ids here are Strings, unlike the Long ProductStandardId in BusinessScope, so the two
 * can't be matched without conversion.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ChildProduct {

    /**
     * Name : 测试套餐1
     * Code : 001582525240623
     * ComponentProductStandardId : Q-Dc3j8t4tNSOHdW1ZZvelAQ2
     * ProductId : gq72z5_mR0WH4cRn2DGrCw1
     * ProductStandardId : YTWcQCzNK0GHJZLbBX8HlQ1
     * Qty : 1
     */

    private String Name;
    private String Code;
    private String ComponentProductStandardId;
    private String ProductId;
    private String ProductStandardId;
    /**
     * Qty is a boxed Double; it is null when absent and must be checked before arithmetic.
     */
    private Double Qty;  //份数

    /**
     * ProductStandardName does not appear in the sample fields in the class comment above, so it
     * can stay null.
     */
    private String ProductStandardName;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getComponentProductStandardId() {
        return ComponentProductStandardId;
    }

    public void setComponentProductStandardId(String componentProductStandardId) {
        ComponentProductStandardId = componentProductStandardId;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getProductStandardId() {
        return ProductStandardId;
    }

    public void setProductStandardId(String productStandardId) {
        ProductStandardId = productStandardId;
    }

    public Double getQty() {
        return Qty;
    }

    public void setQty(Double qty) {
        Qty = qty;
    }

    public String getProductStandardName() {
        return ProductStandardName;
    }

    public void setProductStandardName(String productStandardName) {
        ProductStandardName = productStandardName;
    }
}
