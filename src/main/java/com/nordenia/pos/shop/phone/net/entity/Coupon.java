/*
 * Holds one coupon as plain fields with getters and setters. Its scope is given by three flags
 * plus three id strings, its validity by date, time and period strings, and its amounts by four
 * nested bean types, one per coupon kind. Every accessor only reads or overwrites a field. Nothing
 * parses the strings, checks the flags against the id strings, or makes sure the nested bean that
 * is filled matches CouponType, so callers must keep those in step themselves. Unset references
 * stay null and unset primitives stay 0 or false.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class Coupon {
    /**
     * IsAllProduct, IsSetProductCategory and IsSetBrand are independent primitive booleans
     * defaulting to false. Nothing stops one coupon from having IsAllProduct true and also
     * carrying non-empty id strings.
     */
    private boolean IsAllProduct;
    private boolean IsSetProductCategory;
    private boolean IsSetBrand;
    /**
     * Primitive long, so an unset Id reads as 0, unlike the boxed Long ids in the card and
     * delivery entities.
     */
    private long Id;
    private boolean IsActive;
    private String Code;
    private String Name;
    private String PyCode;
    /**
     * Sort is a primitive long defaulting to 0; no ordering is applied by this class.
     */
    private long Sort;
    /**
     * CouponType is an int code and CouponTypeName is its text. Neither decides which of the four
     * nested beans is present.
     */
    private int CouponType;
    private String CouponTypeName;
    private String CouponNo;
    /**
     * Dates and times are held as text exactly as set. There is no parsing or range check here, so
     * a malformed or reversed range is stored without error.
     */
    private String BeginDate;
    private String EndDate;
    private String BeginTime;
    private String EndTime;
    private String Remark;
    /**
     * PeriodType is an int code beside its name. PeriodDays and ExceptDays are free text whose
     * layout this class does not define or check.
     */
    private int PeriodType;
    private String PeriodTypeName;
    private String PeriodDays;
    private String ExceptDays;
    /**
     * These four references are null until their setter runs. On a coupon that never had the cash
     * bean set, getCouponMaster4Cash().getAmount() throws NullPointerException, so check for null
     * first.
     */
    private CouponMaster4CashBean CouponMaster4Cash;
    private CouponMaster4DiscountBean CouponMaster4Discount;
    private CouponMaster4GoodsExchangeBean CouponMaster4GoodsExchange;
    private CouponMaster4RandomCashBean CouponMaster4RandomCash;
    /**
     * Each list of ids is one String rather than a collection; splitting or parsing it is left to
     * the caller.
     */
    private String CouponProductCategoryIds;
    private String CouponBrandIds;
    private String CouponProductStandardIds;

    /**
     * Accessors drop the field's "Is" prefix, which gives names such as isSetProductCategory and
     * setSetProductCategory for IsSetProductCategory.
     */
    public boolean isAllProduct() {
        return IsAllProduct;
    }

    public void setAllProduct(boolean allProduct) {
        IsAllProduct = allProduct;
    }

    public boolean isSetProductCategory() {
        return IsSetProductCategory;
    }

    public void setSetProductCategory(boolean setProductCategory) {
        IsSetProductCategory = setProductCategory;
    }

    public boolean isSetBrand() {
        return IsSetBrand;
    }

    public void setSetBrand(boolean setBrand) {
        IsSetBrand = setBrand;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    /**
     * isActive and setActive read and write IsActive, the same prefix-dropping pattern.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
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

    public long getSort() {
        return Sort;
    }

    public void setSort(long sort) {
        Sort = sort;
    }

    public int getCouponType() {
        return CouponType;
    }

    public void setCouponType(int couponType) {
        CouponType = couponType;
    }

    public String getCouponTypeName() {
        return CouponTypeName;
    }

    public void setCouponTypeName(String couponTypeName) {
        CouponTypeName = couponTypeName;
    }

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String couponNo) {
        CouponNo = couponNo;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getPeriodType() {
        return PeriodType;
    }

    public void setPeriodType(int periodType) {
        PeriodType = periodType;
    }

    public String getPeriodTypeName() {
        return PeriodTypeName;
    }

    public void setPeriodTypeName(String periodTypeName) {
        PeriodTypeName = periodTypeName;
    }

    public String getPeriodDays() {
        return PeriodDays;
    }

    public void setPeriodDays(String periodDays) {
        PeriodDays = periodDays;
    }

    public String getExceptDays() {
        return ExceptDays;
    }

    public void setExceptDays(String exceptDays) {
        ExceptDays = exceptDays;
    }

    public CouponMaster4CashBean getCouponMaster4Cash() {
        return CouponMaster4Cash;
    }

    public void setCouponMaster4Cash(CouponMaster4CashBean couponMaster4Cash) {
        CouponMaster4Cash = couponMaster4Cash;
    }

    public CouponMaster4DiscountBean getCouponMaster4Discount() {
        return CouponMaster4Discount;
    }

    public void setCouponMaster4Discount(CouponMaster4DiscountBean couponMaster4Discount) {
        CouponMaster4Discount = couponMaster4Discount;
    }

    public CouponMaster4GoodsExchangeBean getCouponMaster4GoodsExchange() {
        return CouponMaster4GoodsExchange;
    }

    public void setCouponMaster4GoodsExchange(CouponMaster4GoodsExchangeBean couponMaster4GoodsExchange) {
        CouponMaster4GoodsExchange = couponMaster4GoodsExchange;
    }

    public CouponMaster4RandomCashBean getCouponMaster4RandomCash() {
        return CouponMaster4RandomCash;
    }

    public void setCouponMaster4RandomCash(CouponMaster4RandomCashBean couponMaster4RandomCash) {
        CouponMaster4RandomCash = couponMaster4RandomCash;
    }

    public String getCouponProductCategoryIds() {
        return CouponProductCategoryIds;
    }

    public void setCouponProductCategoryIds(String couponProductCategoryIds) {
        CouponProductCategoryIds = couponProductCategoryIds;
    }

    public String getCouponBrandIds() {
        return CouponBrandIds;
    }

    public void setCouponBrandIds(String couponBrandIds) {
        CouponBrandIds = couponBrandIds;
    }

    public String getCouponProductStandardIds() {
        return CouponProductStandardIds;
    }

    public void setCouponProductStandardIds(String couponProductStandardIds) {
        CouponProductStandardIds = couponProductStandardIds;
    }

    /**
     * Values for a cash coupon. All five fields are primitives, so an unset bean reports 0 for
     * DiscountAmount, MinConsumeAmount, Amount, MaxNum and Id alike.
     */
    public static class CouponMaster4CashBean {
        private double DiscountAmount;
        private double MinConsumeAmount;
        private double Amount;
        /**
         * MaxNum is an int, while the money fields are doubles; no limit check uses it here.
         */
        private int MaxNum;
        private long Id;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public double getDiscountAmount() {
            return DiscountAmount;
        }

        public void setDiscountAmount(double discountAmount) {
            DiscountAmount = discountAmount;
        }

        public double getMinConsumeAmount() {
            return MinConsumeAmount;
        }

        public void setMinConsumeAmount(double minConsumeAmount) {
            MinConsumeAmount = minConsumeAmount;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }

        public int getMaxNum() {
            return MaxNum;
        }

        public void setMaxNum(int maxNum) {
            MaxNum = maxNum;
        }
    }

    /**
     * Values for a discount coupon. Discount and MaxDiscountAmount are stored as given, with no
     * capping or calculation between them or against MinConsumeAmount.
     */
    public static class CouponMaster4DiscountBean {
        private double Discount;
        private double MaxDiscountAmount;
        private double MinConsumeAmount;
        private double Amount;
        private int MaxNum;
        private long Id;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public double getDiscount() {
            return Discount;
        }

        public void setDiscount(double discount) {
            Discount = discount;
        }

        public double getMaxDiscountAmount() {
            return MaxDiscountAmount;
        }

        public void setMaxDiscountAmount(double maxDiscountAmount) {
            MaxDiscountAmount = maxDiscountAmount;
        }

        public double getMinConsumeAmount() {
            return MinConsumeAmount;
        }

        public void setMinConsumeAmount(double minConsumeAmount) {
            MinConsumeAmount = minConsumeAmount;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }

        public int getMaxNum() {
            return MaxNum;
        }

        public void setMaxNum(int maxNum) {
            MaxNum = maxNum;
        }
    }

    /**
     * Values for a goods-exchange coupon. It shares the amount and limit fields of the others and
     * adds DeductionOption, an int code this class does not interpret.
     */
    public static class CouponMaster4GoodsExchangeBean {
        private double MaxDiscountAmount;
        private int DeductionOption;
        private double MinConsumeAmount;
        private double Amount;
        private int MaxNum;
        private long Id;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public double getMaxDiscountAmount() {
            return MaxDiscountAmount;
        }

        public void setMaxDiscountAmount(double maxDiscountAmount) {
            MaxDiscountAmount = maxDiscountAmount;
        }

        public int getDeductionOption() {
            return DeductionOption;
        }

        public void setDeductionOption(int deductionOption) {
            DeductionOption = deductionOption;
        }

        public double getMinConsumeAmount() {
            return MinConsumeAmount;
        }

        public void setMinConsumeAmount(double minConsumeAmount) {
            MinConsumeAmount = minConsumeAmount;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }

        public int getMaxNum() {
            return MaxNum;
        }

        public void setMaxNum(int maxNum) {
            MaxNum = maxNum;
        }
    }

    /**
     * Values for a random-cash coupon. It has the same five fields as CouponMaster4CashBean but is
     * a separate type, so an instance of one cannot be assigned where the other is expected.
     */
    public static class CouponMaster4RandomCashBean {
        private double DiscountAmount;
        private double MinConsumeAmount;
        private double Amount;
        private int MaxNum;
        private long Id;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public double getDiscountAmount() {
            return DiscountAmount;
        }

        public void setDiscountAmount(double discountAmount) {
            DiscountAmount = discountAmount;
        }

        public double getMinConsumeAmount() {
            return MinConsumeAmount;
        }

        public void setMinConsumeAmount(double minConsumeAmount) {
            MinConsumeAmount = minConsumeAmount;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }

        public int getMaxNum() {
            return MaxNum;
        }

        public void setMaxNum(int maxNum) {
            MaxNum = maxNum;
        }
    }
}
