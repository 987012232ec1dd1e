/*
 * Holds one product category: id, sort order, PId, code, name, PyCode, and deleted and active
 * flags, each with a plain getter and setter.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ProductCategory {
    private long Id;
    private long Sort;
    /**
     * Primitive long like Id, so an unset value reads 0; this class does not check it against any
     * other category's Id.
     */
    private long PId;
    private String Code;
    private String Name;
    private String PyCode;
    private boolean IsDeleted;
    private boolean IsActive;

    /**
     * Accessors follow Product's isDeleted/setDeleted form rather than ProductBrand's isIsDeleted,
     * so bean-style tools see different property names in the two classes.
     */
    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public long getSort() {
        return Sort;
    }

    public void setSort(long Sort) {
        this.Sort = Sort;
    }

    public long getPId() {
        return PId;
    }

    public void setPId(long PId) {
        this.PId = PId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPyCode() {
        return PyCode;
    }

    public void setPyCode(String PyCode) {
        this.PyCode = PyCode;
    }

}
