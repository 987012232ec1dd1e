/*
 * Holds one member's counter card as plain data: its ids, code and name, type and category labels,
 * the counts of uses sold, given and remaining, its validity days and end date, its status, and
 * the product standards it covers as a list of nested ProductListBean entries. Every getter and
 * setter reads or writes its field directly, with no check, conversion or copying, so values come
 * back exactly as they were stored. Primitive fields read 0 or false until set, while boxed
 * fields, strings and the list read null.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class MemberCounterCardEntity {

    /**
     * Read through isNeedCreateBill and written through setNeedCreateBill, whose names drop the Is
     * prefix the field carries, so a search for the field name alone will not find its accessors.
     */
    private boolean IsNeedCreateBill;
    /**
     * Kept as an unparsed string; nothing here checks its format or relates it to EffectiveDays,
     * so the two can disagree.
     */
    private String EndDate;
    /**
     * 赠送次数
     */
    private int GivenTimes;
    /**
     * 是否允许延期
     */
    private boolean IsAllowedDelay;

    /**
     * A primitive double, so an unset total reads 0.0 and cannot be told apart from a real zero.
     */
    private double Total;
    /**
     * Set independently of CounterCardType; nothing here keeps the name and the numeric type in
     * step.
     */
    private String CounterCardTypeName;
    /**
     * 类型
     */
    private int CounterCardType;
    /**
     * Only a text label; this class has no numeric category field beside it.
     */
    private String CounterCardCategoryName;
    /**
     * 次数
     */
    private int Times;
    /**
     * 剩余次数
     */
    private int SurplusTimes;
    /**
     * 有效期
     */
    private int EffectiveDays;
    /**
     * 状态
     */
    private int Status;


    /**
     * Set separately from Status, so a caller that changes one has to change the other itself if
     * the two are to match.
     */
    private String StatusName;
    /**
     * Id and CounterCardId are separate boxed values that read null until set; unboxing either
     * into a long while it is null throws a NullPointerException.
     */
    private Long Id;
    private Long CounterCardId;

    /**
     * Code and Name are plain strings with no checks, so either may be null or empty.
     */
    private String Code;
    private String Name;

    public boolean isNeedCreateBill() {
        return IsNeedCreateBill;
    }

    public void setNeedCreateBill(boolean needCreateBill) {
        IsNeedCreateBill = needCreateBill;
    }

    /**
     * Declared after its first accessors but part of the same object; it reads null until a list
     * is set, so a caller has to check it before iterating.
     */
    private List<ProductListBean> SingleCounterCardProductStandardList;

    /**
     * Returns the stored reference itself, so changes a caller makes to the returned list also
     * change this entity's list.
     */
    public List<ProductListBean> getSingleCounterCardProductStandardList() {
        return SingleCounterCardProductStandardList;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show
     * through the getter; passing null clears it.
     */
    public void setSingleCounterCardProductStandardList(List<ProductListBean> singleCounterCardProductStandardList) {
        SingleCounterCardProductStandardList = singleCounterCardProductStandardList;
    }

    public String getEndDate()
    {
        return EndDate;
    }

    public void setEndDate(String endDate)
    {
        EndDate = endDate;
    }

    public int getGivenTimes()
    {
        return GivenTimes;
    }

    public void setGivenTimes(int givenTimes)
    {
        GivenTimes = givenTimes;
    }

    public boolean isAllowedDelay()
    {
        return IsAllowedDelay;
    }

    public void setAllowedDelay(boolean allowedDelay)
    {
        IsAllowedDelay = allowedDelay;
    }

    public double getTotal()
    {
        return Total;
    }

    public void setTotal(double total)
    {
        Total = total;
    }

    public String getCounterCardTypeName()
    {
        return CounterCardTypeName;
    }

    public void setCounterCardTypeName(String counterCardTypeName)
    {
        CounterCardTypeName = counterCardTypeName;
    }

    public int getCounterCardType()
    {
        return CounterCardType;
    }

    public void setCounterCardType(int counterCardType)
    {
        CounterCardType = counterCardType;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public Long getCounterCardId() {
        return CounterCardId;
    }

    public void setCounterCardId(Long counterCardId) {
        CounterCardId = counterCardId;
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

    public String getCounterCardCategoryName()
    {
        return CounterCardCategoryName;
    }

    public void setCounterCardCategoryName(String counterCardCategoryName)
    {
        CounterCardCategoryName = counterCardCategoryName;
    }

    /**
     * The card-level count is an int, while ProductListBean's Times is a nullable Double, so
     * moving a value between them needs a null check and a conversion.
     */
    public int getTimes()
    {
        return Times;
    }

    public void setTimes(int times)
    {
        Times = times;
    }

    /**
     * Returns the stored value only; nothing here derives it from Times and GivenTimes or keeps it
     * within them, so for example Times 10 with SurplusTimes 12 is accepted as set.
     */
    public int getSurplusTimes()
    {
        return SurplusTimes;
    }

    public void setSurplusTimes(int surplusTimes)
    {
        SurplusTimes = surplusTimes;
    }

    public int getEffectiveDays()
    {
        return EffectiveDays;
    }

    public void setEffectiveDays(int effectiveDays)
    {
        EffectiveDays = effectiveDays;
    }

    public int getStatus()
    {
        return Status;
    }

    public void setStatus(int status)
    {
        Status = status;
    }

    public String getStatusName()
    {
        return StatusName;
    }

    public void setStatusName(String statusName)
    {
        StatusName = statusName;
    }

    /**
     * A static nested class, so an entry holds no link to the enclosing card; its own
     * CounterCardId is a separate value that nothing here ties to the card's ids.
     */
    public static class ProductListBean
    {

        /**
         * All eight flags are boxed Booleans, so each can be null as well as true or false; a flag
         * that was never set reads null, not false.
         */
        private Boolean IsJoinMemberDiscount;

        private Boolean IsJoinProject;

        private Boolean IsAllowDiscount;

        private Boolean IsAllowGive;

        private Boolean IsAllowBargain;

        private Boolean IsAllowLabelPrint;

        private Boolean IsPoint;

        private Boolean IsDoublePoint;

        private Long CounterCardId;
        private Long Id;
        private Long ProductStandardId;
        private Long ProductId;
        /**
         * Times, Price and Total are boxed Doubles that may be null; none is derived from another
         * here, so Total is whatever was set, not Price multiplied by Times.
         */
        private Double Times;
        private Double Price;
        private Double Total;

        private String ProductCode;
        private String ProductName;
        private String ProductStandardName;
        /**
         * 零售价
         */
        private Double RetailPrice;
        /**
         * Stands beside RetailPrice with no rule linking the two; either may be null.
         */
        private Double MemberPrice;
        /**
         * 商品属性
         */
        private Integer ProductAttribute;
        /**
         *商品规格
         */
        private String Spec;
        /**
         * 商品类别ID
         */
        private Long ProductCategoryId;
        /**
         * 商品类别名称
         */
        private String ProductCategoryName;
        /**
         * 类别编码
         */
        private String ProductCategoryCode;
        /**
         * 品牌id
         */
        private Long BrandId;

        public Long getCounterCardId()
        {
            return CounterCardId;
        }

        public void setCounterCardId(Long counterCardId)
        {
            CounterCardId = counterCardId;
        }

        public Long getProductStandardId()
        {
            return ProductStandardId;
        }

        public void setProductStandardId(Long productStandardId)
        {
            ProductStandardId = productStandardId;
        }

        public Long getProductId()
        {
            return ProductId;
        }

        public void setProductId(Long productId)
        {
            ProductId = productId;
        }

        public Double getTimes()
        {
            return Times;
        }

        public void setTimes(Double times)
        {
            Times = times;
        }

        public Double getPrice()
        {
            return Price;
        }

        public void setPrice(Double price)
        {
            Price = price;
        }

        public Double getTotal()
        {
            return Total;
        }

        public void setTotal(Double total)
        {
            Total = total;
        }

        public String getProductCode()
        {
            return ProductCode;
        }

        public void setProductCode(String productCode)
        {
            ProductCode = productCode;
        }

        public String getProductName()
        {
            return ProductName;
        }

        public void setProductName(String productName)
        {
            ProductName = productName;
        }

        public String getProductStandardName()
        {
            return ProductStandardName;
        }

        public void setProductStandardName(String productStandardName)
        {
            ProductStandardName = productStandardName;
        }

        public Double getRetailPrice()
        {
            return RetailPrice;
        }

        public void setRetailPrice(Double retailPrice)
        {
            RetailPrice = retailPrice;
        }

        public Double getMemberPrice()
        {
            return MemberPrice;
        }

        public void setMemberPrice(Double memberPrice)
        {
            MemberPrice = memberPrice;
        }

        public Integer getProductAttribute()
        {
            return ProductAttribute;
        }

        public void setProductAttribute(Integer productAttribute)
        {
            ProductAttribute = productAttribute;
        }

        public String getSpec()
        {
            return Spec;
        }

        public void setSpec(String spec)
        {
            Spec = spec;
        }

        public Long getProductCategoryId()
        {
            return ProductCategoryId;
        }

        public void setProductCategoryId(Long productCategoryId)
        {
            ProductCategoryId = productCategoryId;
        }

        public String getProductCategoryName()
        {
            return ProductCategoryName;
        }

        public void setProductCategoryName(String productCategoryName)
        {
            ProductCategoryName = productCategoryName;
        }

        public String getProductCategoryCode()
        {
            return ProductCategoryCode;
        }

        public void setProductCategoryCode(String productCategoryCode)
        {
            ProductCategoryCode = productCategoryCode;
        }

        public Long getBrandId()
        {
            return BrandId;
        }

        public void setBrandId(Long brandId)
        {
            BrandId = brandId;
        }

        /**
         * Returns the boxed value; assigning it to a boolean while it is null throws a
         * NullPointerException, which comparing with Boolean.TRUE avoids.
         */
        public Boolean isIsJoinMemberDiscount() {
            return IsJoinMemberDiscount;
        }

        /**
         * Flag setters here keep the Is prefix, unlike the outer class's setNeedCreateBill, so the
         * bean and the outer class follow different accessor patterns for flags.
         */
        public void setIsJoinMemberDiscount(Boolean joinMemberDiscount) {
            IsJoinMemberDiscount = joinMemberDiscount;
        }

        public Boolean isIsJoinProject() {
            return IsJoinProject;
        }

        public void setIsJoinProject(Boolean joinProject) {
            IsJoinProject = joinProject;
        }

        public Boolean isIsAllowDiscount() {
            return IsAllowDiscount;
        }

        public void setIsAllowDiscount(Boolean allowDiscount) {
            IsAllowDiscount = allowDiscount;
        }

        public Boolean isIsAllowGive() {
            return IsAllowGive;
        }

        public void setIsAllowGive(Boolean allowGive) {
            IsAllowGive = allowGive;
        }

        public Boolean isIsAllowBargain() {
            return IsAllowBargain;
        }

        public void setIsAllowBargain(Boolean allowBargain) {
            IsAllowBargain = allowBargain;
        }

        public Boolean isIsAllowLabelPrint() {
            return IsAllowLabelPrint;
        }

        public void setIsAllowLabelPrint(Boolean allowLabelPrint) {
            IsAllowLabelPrint = allowLabelPrint;
        }

        public Boolean isIsPoint() {
            return IsPoint;
        }

        public void setIsPoint(Boolean point) {
            IsPoint = point;
        }

        public Boolean isIsDoublePoint() {
            return IsDoublePoint;
        }

        public void setIsDoublePoint(Boolean doublePoint) {
            IsDoublePoint = doublePoint;
        }

        /**
         * Id is a value separate from ProductId, ProductStandardId and CounterCardId; all four
         * read null until set.
         */
        public Long getId() {
            return Id;
        }

        public void setId(Long id) {
            Id = id;
        }
    }
}
