package com.nordenia.pos.shop.phone.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DbPromotionDiscount {
    @Id(autoincrement = true)//设置自增长
    private Long Id;


    private Long ProjectId;//主单id
    private Long Sort;//编号
    private  String Code;//方案编码
    private  String Name;//方案名称
    private  String PyCode;//拼音
    private  String BeginDate;//开始日期
    private  String EndDate;//结束日期
    private  String BeginTime;//开始时间
    private  String EndTime;//结束时间
    private  String Remark;//备注
    private  int PeriodType;//周期类型
    private  String PeriodDays;//周期
    private  String ExceptDays;//排除日期
    private  int UseRangeType;//配送范围 0:全门店
    private boolean IsMemberDiscountUp;//是否会员升级后享受折扣
    private boolean IsLimitMemberConsumeTimes;//是否限定会员在这期间的消费次数
    private  int DiscountPercent;//折扣百分比
    private double DiscountConditionTotal;//折扣条件金额
    private boolean IsAllProduct;//是不是全部商品
    private boolean IsSetProductCategory;//是不是按类参加
    private boolean IsSetBrand;//是不是按品牌
    private  String ProductBrandIds;//品牌Id
    private  String StandardIds;//规格Id
    private  String ProductCategoryIds;//分类Ids
    private  String MemberCardTypeIds;//会员卡类型
    private  String MemberCardTypeLevelIds;//会员级别

    @Generated(hash = 856982572)
    public DbPromotionDiscount(Long Id, Long ProjectId, Long Sort, String Code,
                               String Name, String PyCode, String BeginDate, String EndDate,
                               String BeginTime, String EndTime, String Remark, int PeriodType,
                               String PeriodDays, String ExceptDays, int UseRangeType,
                               boolean IsMemberDiscountUp, boolean IsLimitMemberConsumeTimes,
                               int DiscountPercent, double DiscountConditionTotal,
                               boolean IsAllProduct, boolean IsSetProductCategory,
                               boolean IsSetBrand, String ProductBrandIds, String StandardIds,
                               String ProductCategoryIds, String MemberCardTypeIds,
                               String MemberCardTypeLevelIds) {
        this.Id = Id;
        this.ProjectId = ProjectId;
        this.Sort = Sort;
        this.Code = Code;
        this.Name = Name;
        this.PyCode = PyCode;
        this.BeginDate = BeginDate;
        this.EndDate = EndDate;
        this.BeginTime = BeginTime;
        this.EndTime = EndTime;
        this.Remark = Remark;
        this.PeriodType = PeriodType;
        this.PeriodDays = PeriodDays;
        this.ExceptDays = ExceptDays;
        this.UseRangeType = UseRangeType;
        this.IsMemberDiscountUp = IsMemberDiscountUp;
        this.IsLimitMemberConsumeTimes = IsLimitMemberConsumeTimes;
        this.DiscountPercent = DiscountPercent;
        this.DiscountConditionTotal = DiscountConditionTotal;
        this.IsAllProduct = IsAllProduct;
        this.IsSetProductCategory = IsSetProductCategory;
        this.IsSetBrand = IsSetBrand;
        this.ProductBrandIds = ProductBrandIds;
        this.StandardIds = StandardIds;
        this.ProductCategoryIds = ProductCategoryIds;
        this.MemberCardTypeIds = MemberCardTypeIds;
        this.MemberCardTypeLevelIds = MemberCardTypeLevelIds;
    }

    @Generated(hash = 89900621)
    public DbPromotionDiscount() {
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public long getProjectId() {
        return this.ProjectId == null ? 0L : this.ProjectId;
    }

    public void setProjectId(long ProjectId) {
        this.ProjectId = ProjectId;
    }

    public String getCode() {
        return this.Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPyCode() {
        return this.PyCode;
    }

    public void setPyCode(String PyCode) {
        this.PyCode = PyCode;
    }

    public String getBeginDate() {
        return this.BeginDate;
    }

    public void setBeginDate(String BeginDate) {
        this.BeginDate = BeginDate;
    }

    public String getEndDate() {
        return this.EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getBeginTime() {
        return this.BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public String getEndTime() {
        return this.EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getRemark() {
        return this.Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getPeriodType() {
        return this.PeriodType;
    }

    public void setPeriodType(int PeriodType) {
        this.PeriodType = PeriodType;
    }

    public String getPeriodDays() {
        return this.PeriodDays;
    }

    public void setPeriodDays(String PeriodDays) {
        this.PeriodDays = PeriodDays;
    }

    public String getExceptDays() {
        return this.ExceptDays;
    }

    public void setExceptDays(String ExceptDays) {
        this.ExceptDays = ExceptDays;
    }

    public int getUseRangeType() {
        return this.UseRangeType;
    }

    public void setUseRangeType(int UseRangeType) {
        this.UseRangeType = UseRangeType;
    }

    public boolean isSetProductCategory() {
        return this.IsSetProductCategory;
    }

    public void setSetProductCategory(boolean IsSetProductCategory) {
        this.IsSetProductCategory = IsSetProductCategory;
    }

    public int getDiscountPercent() {
        return this.DiscountPercent;
    }

    public void setDiscountPercent(int DiscountPercent) {
        this.DiscountPercent = DiscountPercent;
    }

    public double getDiscountConditionTotal() {
        return this.DiscountConditionTotal;
    }

    public void setDiscountConditionTotal(double DiscountConditionTotal) {
        this.DiscountConditionTotal = DiscountConditionTotal;
    }

    public boolean getIsSetProductCategory() {
        return this.IsSetProductCategory;
    }

    public void setIsSetProductCategory(boolean IsSetProductCategory) {
        this.IsSetProductCategory = IsSetProductCategory;
    }

    public void setProjectId(Long ProjectId) {
        this.ProjectId = ProjectId;
    }

    public Long getSort() {
        return this.Sort;
    }

    public void setSort(Long Sort) {
        this.Sort = Sort;
    }

    public boolean getIsAllProduct() {
        return this.IsAllProduct;
    }

    public void setIsAllProduct(boolean IsAllProduct) {
        this.IsAllProduct = IsAllProduct;
    }

    public boolean getIsSetBrand() {
        return this.IsSetBrand;
    }

    public void setIsSetBrand(boolean IsSetBrand) {
        this.IsSetBrand = IsSetBrand;
    }

    public String getProductBrandIds() {
        return this.ProductBrandIds;
    }

    public void setProductBrandIds(String ProductBrandIds) {
        this.ProductBrandIds = ProductBrandIds;
    }

    public String getStandardIds() {
        return this.StandardIds;
    }

    public void setStandardIds(String StandardIds) {
        this.StandardIds = StandardIds;
    }

    public String getProductCategoryIds() {
        return this.ProductCategoryIds;
    }

    public void setProductCategoryIds(String ProductCategoryIds) {
        this.ProductCategoryIds = ProductCategoryIds;
    }

    public String getMemberCardTypeIds() {
        return this.MemberCardTypeIds;
    }

    public void setMemberCardTypeIds(String MemberCardTypeIds) {
        this.MemberCardTypeIds = MemberCardTypeIds;
    }

    public String getMemberCardTypeLevelIds() {
        return this.MemberCardTypeLevelIds;
    }

    public void setMemberCardTypeLevelIds(String MemberCardTypeLevelIds) {
        this.MemberCardTypeLevelIds = MemberCardTypeLevelIds;
    }

    public boolean getIsMemberDiscountUp() {
        return this.IsMemberDiscountUp;
    }

    public void setIsMemberDiscountUp(boolean IsMemberDiscountUp) {
        this.IsMemberDiscountUp = IsMemberDiscountUp;
    }

    public boolean getIsLimitMemberConsumeTimes() {
        return this.IsLimitMemberConsumeTimes;
    }

    public void setIsLimitMemberConsumeTimes(boolean IsLimitMemberConsumeTimes) {
        this.IsLimitMemberConsumeTimes = IsLimitMemberConsumeTimes;
    }


}
