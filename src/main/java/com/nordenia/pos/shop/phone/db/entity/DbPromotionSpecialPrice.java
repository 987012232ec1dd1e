package com.nordenia.pos.shop.phone.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DbPromotionSpecialPrice {
    @Id(autoincrement = true)//设置自增长
    private Long Id;
    private Long ProjectId;//方案主单ID
    private Long Sort;//排序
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
    private Long ProductStandardId;//商品规格ID
    private double ProjectPrice;//方案价格
    private String MemberCardTypeIds;//会员卡类型ID
    private String MemberCardTypeLevelIds;//会员级别ID
    private double BuyProductQty;
    @Generated(hash = 1145958015)
    public DbPromotionSpecialPrice(Long Id, Long ProjectId, Long Sort, String Code,
                                   String Name, String PyCode, String BeginDate, String EndDate,
                                   String BeginTime, String EndTime, String Remark, int PeriodType,
                                   String PeriodDays, String ExceptDays, int UseRangeType,
                                   boolean IsMemberDiscountUp, boolean IsLimitMemberConsumeTimes,
                                   Long ProductStandardId, double ProjectPrice, String MemberCardTypeIds,
                                   String MemberCardTypeLevelIds, double BuyProductQty) {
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
        this.ProductStandardId = ProductStandardId;
        this.ProjectPrice = ProjectPrice;
        this.MemberCardTypeIds = MemberCardTypeIds;
        this.MemberCardTypeLevelIds = MemberCardTypeLevelIds;
        this.BuyProductQty = BuyProductQty;
    }
    @Generated(hash = 391751515)
    public DbPromotionSpecialPrice() {
    }
    public Long getId() {
        return this.Id;
    }
    public void setId(Long Id) {
        this.Id = Id;
    }
    public Long getProjectId() {
        return this.ProjectId;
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
    public Long getProductStandardId() {
        return this.ProductStandardId;
    }
    public void setProductStandardId(Long ProductStandardId) {
        this.ProductStandardId = ProductStandardId;
    }
    public double getProjectPrice() {
        return this.ProjectPrice;
    }
    public void setProjectPrice(double ProjectPrice) {
        this.ProjectPrice = ProjectPrice;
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
    public double getBuyProductQty() {
        return this.BuyProductQty;
    }
    public void setBuyProductQty(double BuyProductQty) {
        this.BuyProductQty = BuyProductQty;
    }


}
