/*
 * Holds one counter card's values as plain fields with getters and setters, plus a nested bean
 * type for each product-standard line the card lists. No method computes, validates or copies
 * anything: each getter returns the stored value or reference and each setter overwrites it, so
 * calls can come in any order. The card and its lines share nothing but the list the card points
 * to. A line's CounterCardId is its own field, and nothing here fills it from the card's Id. Two
 * flags, IsNeedCreateBill and isSelected, sit beside the card values and have their own accessors.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class CounterCardEntity {
    /**
     * The accessor drops the field's "Is" prefix, so isNeedCreateBill and setNeedCreateBill read
     * and write IsNeedCreateBill, which is declared further down.
     */
    public boolean isNeedCreateBill() {
        return IsNeedCreateBill;
    }

    public void setNeedCreateBill(boolean needCreateBill) {
        IsNeedCreateBill = needCreateBill;
    }

    /**
     * Primitive boolean, so a card that never had this set reports false rather than null.
     */
    private boolean IsNeedCreateBill;

    /**
     * IsSelected是否选中
     */
    private boolean isSelected;

    /**
     * Id and CounterCardCategoryId are boxed Long and stay null until set, unlike the primitive
     * numeric fields below, which default to 0. Code that unboxes them, such as assigning getId()
     * to a long, throws NullPointerException on an unset card.
     */
    private Long Id;
    private String Code;
    private String Name;
    private Long CounterCardCategoryId;
    private String CounterCardCategoryName;
    /**
     * Total, EffectiveDays, Times and MaxAddTimes are primitive doubles that default to 0.0, so an
     * unset value cannot be told apart from a real zero. EffectiveDays is held as a double even
     * though it counts days.
     */
    private double Total;
    private double EffectiveDays;
    private double Times;
    /**
     * IsAllowedGive is a separate field from the nested bean's similarly named IsAllowGive; the
     * two are never synced.
     */
    private boolean IsAllowedGive;
    /**
     * CounterCardType holds an int code and CounterCardTypeName holds text beside it; nothing here
     * checks that they match.
     */
    private int CounterCardType;
    private String CounterCardTypeName;
    private double MaxAddTimes;

    /**
     * Null until setCounterCardProductStandardList is called. The getter returns this same list
     * object, so any change a caller makes to it is seen by every holder of this card.
     */
    private List<CounterCardProductStandardListBean> CounterCardProductStandardList;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Long getCounterCardCategoryId() {
        return CounterCardCategoryId;
    }

    public void setCounterCardCategoryId(Long counterCardCategoryId) {
        CounterCardCategoryId = counterCardCategoryId;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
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

    public String getCounterCardCategoryName() {
        return CounterCardCategoryName;
    }

    public void setCounterCardCategoryName(String counterCardCategoryName) {
        CounterCardCategoryName = counterCardCategoryName;
    }

    public int getCounterCardType() {
        return CounterCardType;
    }

    public void setCounterCardType(int counterCardType) {
        CounterCardType = counterCardType;
    }

    public String getCounterCardTypeName() {
        return CounterCardTypeName;
    }

    public void setCounterCardTypeName(String counterCardTypeName) {
        CounterCardTypeName = counterCardTypeName;
    }

    public double getTimes() {
        return Times;
    }

    public void setTimes(double times) {
        Times = times;
    }

    public double getEffectiveDays() {
        return EffectiveDays;
    }

    public void setEffectiveDays(double effectiveDays) {
        EffectiveDays = effectiveDays;
    }

    /**
     * The accessor is named isIsAllowedGive because the field already starts with "Is"; the setter
     * is setIsAllowedGive.
     */
    public boolean isIsAllowedGive() {
        return IsAllowedGive;
    }

    public void setIsAllowedGive(boolean isAllowedGive) {
        IsAllowedGive = isAllowedGive;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }

    public double getMaxAddTimes() {
        return MaxAddTimes;
    }

    public void setMaxAddTimes(double maxAddTimes) {
        MaxAddTimes = maxAddTimes;
    }

    public List<CounterCardProductStandardListBean> getCounterCardProductStandardList() {
        return CounterCardProductStandardList;
    }

    public void setCounterCardProductStandardList(List<CounterCardProductStandardListBean> counterCardProductStandardList) {
        CounterCardProductStandardList = counterCardProductStandardList;
    }

    /**
     * One product-standard line of a card: product, category and brand identity, pricing values,
     * and the permission flags, all stored as given with no arithmetic between them.
     */
    public static class CounterCardProductStandardListBean {
        private Long Id;
        private boolean IsDoublePoint;
        private boolean IsPoint;
        private boolean IsAllowLabelPrint;
        private boolean IsAllowBargain;
        private boolean IsAllowGive;
        private boolean IsAllowDiscount;
        private boolean IsJoinProject;
        private boolean IsJoinMemberDiscount;
        private Long BrandId;
        private Long ProductCategoryId;
        private String ProductCategoryName;
        private String ProductCategoryCode;
        private int ProductAttribute;
        private String ProductCode;
        private String ProductName;
        private String ProductStandardName;
        private String Spec;
        private Long ProductStandardId;
        private Long ProductId;
        /**
         * CounterCardId, ProductStandardId and ProductId are boxed Long fields that are null until
         * set. CounterCardId is meant to match the owning card's Id, but no code here copies it
         * across.
         */
        private Long CounterCardId;
        /**
         * Unlike the card-level Times, this one is a boxed Double and can be null. For example,
         * with nothing set, double t = line.getTimes(); throws NullPointerException during
         * unboxing.
         */
        private Double Times;
        /**
         * Price, Total, RetailPrice and MemberPrice are independent primitive doubles defaulting
         * to 0.0. Total is stored, not derived from Price and Times, so setting Price leaves Total
         * unchanged.
         */
        private double Price;
        private double Total;
        private double RetailPrice;
        private double MemberPrice;

        public Long getCounterCardId() {
            return CounterCardId;
        }

        public void setCounterCardId(Long counterCardId) {
            CounterCardId = counterCardId;
        }

        public Long getProductStandardId() {
            return ProductStandardId;
        }

        public void setProductStandardId(Long productStandardId) {
            ProductStandardId = productStandardId;
        }

        public Long getProductId() {
            return ProductId;
        }

        public void setProductId(Long productId) {
            ProductId = productId;
        }

        /**
         * May return null; compare it to null before unboxing.
         */
        public Double getTimes() {
            return Times;
        }

        public void setTimes(Double times) {
            Times = times;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public double getTotal() {
            return Total;
        }

        public void setTotal(double total) {
            Total = total;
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

        public String getProductStandardName() {
            return ProductStandardName;
        }

        public void setProductStandardName(String productStandardName) {
            ProductStandardName = productStandardName;
        }

        public double getRetailPrice() {
            return RetailPrice;
        }

        public void setRetailPrice(double retailPrice) {
            RetailPrice = retailPrice;
        }

        public double getMemberPrice() {
            return MemberPrice;
        }

        public void setMemberPrice(double memberPrice) {
            MemberPrice = memberPrice;
        }

        public int getProductAttribute() {
            return ProductAttribute;
        }

        public void setProductAttribute(int productAttribute) {
            ProductAttribute = productAttribute;
        }

        public String getSpec() {
            return Spec;
        }

        public void setSpec(String spec) {
            Spec = spec;
        }

        public Long getProductCategoryId() {
            return ProductCategoryId;
        }

        public void setProductCategoryId(Long productCategoryId) {
            ProductCategoryId = productCategoryId;
        }

        public String getProductCategoryName() {
            return ProductCategoryName;
        }

        public void setProductCategoryName(String productCategoryName) {
            ProductCategoryName = productCategoryName;
        }

        public String getProductCategoryCode() {
            return ProductCategoryCode;
        }

        public void setProductCategoryCode(String productCategoryCode) {
            ProductCategoryCode = productCategoryCode;
        }

        public Long getBrandId() {
            return BrandId;
        }

        public void setBrandId(Long brandId) {
            BrandId = brandId;
        }

        /**
         * The boolean accessors keep the field's "Is" prefix and add another, so
         * isIsJoinMemberDiscount reads IsJoinMemberDiscount.
         */
        public boolean isIsJoinMemberDiscount() {
            return IsJoinMemberDiscount;
        }

        public void setIsJoinMemberDiscount(boolean isJoinMemberDiscount) {
            IsJoinMemberDiscount = isJoinMemberDiscount;
        }

        public boolean isIsJoinProject() {
            return IsJoinProject;
        }

        public void setIsJoinProject(boolean isJoinProject) {
            IsJoinProject = isJoinProject;
        }

        public boolean isIsAllowDiscount() {
            return IsAllowDiscount;
        }

        public void setIsAllowDiscount(boolean isAllowDiscount) {
            IsAllowDiscount = isAllowDiscount;
        }

        public boolean isIsAllowGive() {
            return IsAllowGive;
        }

        public void setIsAllowGive(boolean isAllowGive) {
            IsAllowGive = isAllowGive;
        }

        public boolean isIsAllowBargain() {
            return IsAllowBargain;
        }

        public void setIsAllowBargain(boolean isAllowBargain) {
            IsAllowBargain = isAllowBargain;
        }

        public boolean isIsAllowLabelPrint() {
            return IsAllowLabelPrint;
        }

        public void setIsAllowLabelPrint(boolean isAllowLabelPrint) {
            IsAllowLabelPrint = isAllowLabelPrint;
        }

        public boolean isIsPoint() {
            return IsPoint;
        }

        public void setIsPoint(boolean isPoint) {
            IsPoint = isPoint;
        }

        public boolean isIsDoublePoint() {
            return IsDoublePoint;
        }

        public void setIsDoublePoint(boolean isDoublePoint) {
            IsDoublePoint = isDoublePoint;
        }

        public Long getId() {
            return Id;
        }

        public void setId(Long id) {
            Id = id;
        }
    }
}
