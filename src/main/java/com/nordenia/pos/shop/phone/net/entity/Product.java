/*
 * Holds one product record: ids for itself, its category and brand, and text fields such as code,
 * name, PyCode, spec, model and image URL. It also has integer codes for pricing mode, attribute
 * and identification index, plus boolean flags for discounts, gifting, bargaining, points, label
 * printing, visibility, serial numbers, deletion and activity. Every method reads or writes one
 * field, with no checks or derived values. Boolean accessors use the is/set form without the
 * field's leading Is, so bean-style tools see property names like active and deleted rather than
 * IsActive.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class Product {
    /**
     * Primitive long, as are Sort and ProductCategoryId, so an unset id reads 0 and cannot be told
     * apart from a stored 0.
     */
    private long Id;
    private long Sort;
    private long ProductCategoryId;
    private String Code;
    private String Name;
    private String PyCode;
    private String Spec;
    /**
     * Primitive int code; this class names no allowed values, and an unset mode reads 0.
     */
    private int PricingMode;
    private boolean IsJoinMemberDiscount;
    private boolean IsJoinProject;
    private boolean IsAllowDiscount;
    private boolean IsAllowGive;
    private boolean IsAllowBargain;
    /**
     * Read through isPoint and written through setPoint, which return and take a boolean; they do
     * not hold a point amount.
     */
    private boolean IsPoint;
    private boolean IsDoublePoint;
    /**
     * IsDeleted, IsActive and IsHide are separate flags; nothing here combines them, so a product
     * can be marked deleted and active at once.
     */
    private boolean IsDeleted;
    private boolean IsActive;
    /**
     * An int here but an Integer in the member goods rows, so copying from those rows needs a null
     * check before unboxing.
     */
    private int ProductAttribute;
    /**
     * Boxed Long, unlike the other ids, so it can be null when no value was set, while
     * ProductCategoryId reads 0.
     */
    private Long BrandId;
    private boolean IsAllowLabelPrint;
    private boolean IsHide;
    /**
     * Stored as given; this class neither loads nor validates the URL.
     */
    private String ImgUrl;
    private String Model;
    private boolean IsAllowPointDeduction;
    /**
     * Primitive int stored as given; no range is checked.
     */
    private int IdentificationIndex;
    private boolean IsEnableSerialNumber;

    public boolean isEnableSerialNumber() {
        return IsEnableSerialNumber;
    }

    public void setEnableSerialNumber(boolean enableSerialNumber) {
        IsEnableSerialNumber = enableSerialNumber;
    }

    public int getIdentificationIndex() {
        return IdentificationIndex;
    }

    public void setIdentificationIndex(int identificationIndex) {
        IdentificationIndex = identificationIndex;
    }

    public boolean isAllowPointDeduction() {
        return IsAllowPointDeduction;
    }

    public void setAllowPointDeduction(boolean allowPointDeduction) {
        IsAllowPointDeduction = allowPointDeduction;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public boolean isHide() {
        return IsHide;
    }

    public void setHide(boolean hide) {
        IsHide = hide;
    }

    public boolean isAllowLabelPrint() {
        return IsAllowLabelPrint;
    }

    public void setAllowLabelPrint(boolean allowLabelPrint) {
        IsAllowLabelPrint = allowLabelPrint;
    }

    public int getProductAttribute() {
        return ProductAttribute;
    }

    public void setProductAttribute(int productAttribute) {
        ProductAttribute = productAttribute;
    }

    public Long getBrandId() {
        return BrandId;
    }

    public void setBrandId(Long brandId) {
        BrandId = brandId;
    }

    public boolean isJoinMemberDiscount() {
        return IsJoinMemberDiscount;
    }

    public void setJoinMemberDiscount(boolean joinMemberDiscount) {
        IsJoinMemberDiscount = joinMemberDiscount;
    }

    public boolean isJoinProject() {
        return IsJoinProject;
    }

    public void setJoinProject(boolean joinProject) {
        IsJoinProject = joinProject;
    }

    public boolean isAllowDiscount() {
        return IsAllowDiscount;
    }

    public void setAllowDiscount(boolean allowDiscount) {
        IsAllowDiscount = allowDiscount;
    }

    public boolean isAllowGive() {
        return IsAllowGive;
    }

    public void setAllowGive(boolean allowGive) {
        IsAllowGive = allowGive;
    }

    public boolean isAllowBargain() {
        return IsAllowBargain;
    }

    public void setAllowBargain(boolean allowBargain) {
        IsAllowBargain = allowBargain;
    }

    public boolean isPoint() {
        return IsPoint;
    }

    public void setPoint(boolean point) {
        IsPoint = point;
    }

    public boolean isDoublePoint() {
        return IsDoublePoint;
    }

    public void setDoublePoint(boolean doublePoint) {
        IsDoublePoint = doublePoint;
    }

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

    public long getProductCategoryId() {
        return ProductCategoryId;
    }

    public void setProductCategoryId(long ProductCategoryId) {
        this.ProductCategoryId = ProductCategoryId;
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

    public String getSpec() {
        return Spec;
    }

    public void setSpec(String Spec) {
        this.Spec = Spec;
    }

    public int getPricingMode() {
        return PricingMode;
    }

    public void setPricingMode(int PricingMode) {
        this.PricingMode = PricingMode;
    }

}
