package com.nordenia.pos.shop.phone.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DbChildProduct {
    @Id
    private Long Id;
    private String Name;
    private String Code;
    private String ComponentProductStandardId;
    private Long ProductId;
    private String ProductStandardId;
    private String Qty;
    private String ProductStandardName;

    @Generated(hash = 1332595680)
    public DbChildProduct(Long Id, String Name, String Code, String ComponentProductStandardId,
                          Long ProductId, String ProductStandardId, String Qty, String ProductStandardName) {
        this.Id = Id;
        this.Name = Name;
        this.Code = Code;
        this.ComponentProductStandardId = ComponentProductStandardId;
        this.ProductId = ProductId;
        this.ProductStandardId = ProductStandardId;
        this.Qty = Qty;
        this.ProductStandardName = ProductStandardName;
    }

    @Generated(hash = 722994341)
    public DbChildProduct() {
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCode() {
        return this.Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getComponentProductStandardId() {
        return this.ComponentProductStandardId;
    }

    public void setComponentProductStandardId(String ComponentProductStandardId) {
        this.ComponentProductStandardId = ComponentProductStandardId;
    }

    public Long getProductId() {
        return this.ProductId;
    }

    public void setProductId(Long ProductId) {
        this.ProductId = ProductId;
    }

    public String getProductStandardId() {
        return this.ProductStandardId;
    }

    public void setProductStandardId(String ProductStandardId) {
        this.ProductStandardId = ProductStandardId;
    }

    public String getQty() {
        return this.Qty;
    }

    public void setQty(String Qty) {
        this.Qty = Qty;
    }

    public String getProductStandardName() {
        return this.ProductStandardName;
    }

    public void setProductStandardName(String ProductStandardName) {
        this.ProductStandardName = ProductStandardName;
    }

}
