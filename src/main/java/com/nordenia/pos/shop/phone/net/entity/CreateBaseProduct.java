/*
 * Bundles three nested beans (a base product, one of its standards, and a barcode for that
 * standard) into one object with getters and setters. The three beans are linked only by id
 * fields: the standard's ProductId, and the barcode's ProductId and BaseProductStandardId. Nothing
 * here fills or checks those links, so whoever builds the object must set matching ids. Each
 * accessor only reads or overwrites a field, and unset parts stay null.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class CreateBaseProduct {

    /**
     * All three references are null until their setter runs, so reading a nested value from an
     * unset part throws NullPointerException.
     */
    private BaseProductBean BaseProduct;
    private BaseProductStandardBean BaseProductStandard;
    private BaseProductStandardBarCodeBean BaseProductStandardBarCode;

    public BaseProductBean getBaseProduct() {
        return BaseProduct;
    }

    /**
     * The parameter has the same name as the field, so "this." is required. Without it the line
     * would assign the parameter to itself, and the field would stay null.
     */
    public void setBaseProduct(BaseProductBean BaseProduct) {
        this.BaseProduct = BaseProduct;
    }

    public BaseProductStandardBean getBaseProductStandard() {
        return BaseProductStandard;
    }

    public void setBaseProductStandard(BaseProductStandardBean BaseProductStandard) {
        this.BaseProductStandard = BaseProductStandard;
    }

    public BaseProductStandardBarCodeBean getBaseProductStandardBarCode() {
        return BaseProductStandardBarCode;
    }

    public void setBaseProductStandardBarCode(BaseProductStandardBarCodeBean BaseProductStandardBarCode) {
        this.BaseProductStandardBarCode = BaseProductStandardBarCode;
    }

    /**
     * Descriptive values and permission flags of a base product. The flags are primitive booleans
     * that default to false.
     */
    public static class BaseProductBean {
        private String ImgUrl;
        private boolean IsHide;
        private boolean IsAllowLabelPrint;
        private boolean IsJoinMemberDiscount;
        private boolean IsJoinProject;
        private boolean IsAllowDiscount;
        private boolean IsAllowGive;
        private boolean IsAllowBargain;
        private boolean IsPoint;
        private boolean IsDoublePoint;
        /**
         * BrandId is boxed and may be null, meaning no brand set. Id, Sort and ProductCategoryId
         * are primitive longs that read 0 when unset.
         */
        private Long BrandId;
        private long Id;
        private long Sort;
        private long ProductCategoryId;
        private String Code;
        private String Name;
        private String PyCode;
        private String Spec;
        /**
         * PricingMode is an int code stored as given; this class neither names nor checks its
         * values.
         */
        private int PricingMode;

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        /**
         * Accessors drop the field's "Is" prefix, so isHide and setHide read and write IsHide, and
         * likewise for the other flags.
         */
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

        public Long getBrandId() {
            return BrandId;
        }

        public void setBrandId(Long brandId) {
            BrandId = brandId;
        }

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public long getSort() {
            return Sort;
        }

        public void setSort(long sort) {
            Sort = sort;
        }

        public long getProductCategoryId() {
            return ProductCategoryId;
        }

        public void setProductCategoryId(long productCategoryId) {
            ProductCategoryId = productCategoryId;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPyCode() {
            return PyCode;
        }

        public void setPyCode(String pyCode) {
            PyCode = pyCode;
        }

        public String getSpec() {
            return Spec;
        }

        public void setSpec(String spec) {
            Spec = spec;
        }

        public int getPricingMode() {
            return PricingMode;
        }

        public void setPricingMode(int pricingMode) {
            PricingMode = pricingMode;
        }
    }

    /**
     * One standard of the base product, with its name, relation value and prices.
     */
    public static class BaseProductStandardBean {

        private boolean IsHide;
        private long Id;
        /**
         * Should equal the outer BaseProduct's Id, but nothing here copies or compares it.
         */
        private long ProductId;
        private String StandardName;
        /**
         * StandardRelation is a primitive double stored as given; no conversion between standards
         * uses it in this class.
         */
        private double StandardRelation;
        private double RetailPrice;
        /**
         * RetailPrice is a primitive double defaulting to 0.0, but MemberPrice is a boxed Double
         * that may be null. For example, double p = standard.getMemberPrice(); throws
         * NullPointerException when no member price was set.
         */
        private Double MemberPrice;

        public boolean isHide() {
            return IsHide;
        }

        public void setHide(boolean hide) {
            IsHide = hide;
        }

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public long getProductId() {
            return ProductId;
        }

        public void setProductId(long productId) {
            ProductId = productId;
        }

        public String getStandardName() {
            return StandardName;
        }

        public void setStandardName(String standardName) {
            StandardName = standardName;
        }

        public double getStandardRelation() {
            return StandardRelation;
        }

        public void setStandardRelation(double standardRelation) {
            StandardRelation = standardRelation;
        }

        public double getRetailPrice() {
            return RetailPrice;
        }

        public void setRetailPrice(double retailPrice) {
            RetailPrice = retailPrice;
        }

        public Double getMemberPrice() {
            return MemberPrice;
        }

        public void setMemberPrice(Double memberPrice) {
            MemberPrice = memberPrice;
        }
    }

    /**
     * One barcode, tied to both a product and a product standard by id.
     */
    public static class BaseProductStandardBarCodeBean {

        private long Id;
        private long ProductId;
        /**
         * BaseProductStandardId is meant to match BaseProductStandard's Id, and ProductId the
         * product's Id. All are primitive longs defaulting to 0, so an unlinked barcode reads 0
         * rather than null.
         */
        private long BaseProductStandardId;
        private String BarCode;

        public long getProductId() {
            return ProductId;
        }

        public void setProductId(long productId) {
            ProductId = productId;
        }

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public long getBaseProductStandardId() {
            return BaseProductStandardId;
        }

        public void setBaseProductStandardId(long baseProductStandardId) {
            BaseProductStandardId = baseProductStandardId;
        }

        public String getBarCode() {
            return BarCode;
        }

        public void setBarCode(String barCode) {
            BarCode = barCode;
        }
    }
}
