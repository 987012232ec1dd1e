package com.nordenia.pos.shop.phone.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 多规格类型促销
 */

@Entity
public class DbMultipleSpecialPrice {
    @Id
    private Long Id;

    private Long ProjectId;

    private Long Sort;

    private String Code;

    private String Name;

    private String PyCode;

    private String BeginDate;

    private String EndDate;

    private String BeginTime;

    private String EndTime;

    private String Remark;

    private int PeriodType;

    private String PeriodDays;

    private String ExceptDays;

    private int UseRangeType;

    private boolean IsLimitMemberConsumeTimes;

    private int Times;

    private Long ProductStandardId;

    private double ProjectPrice;

    private String MemberCardTypeIds;

    private String MemberCardTypeLevelIds;

    @Generated(hash = 1712604148)
    public DbMultipleSpecialPrice(Long Id, Long ProjectId, Long Sort, String Code, String Name, String PyCode, String BeginDate, String EndDate,
                          String BeginTime, String EndTime, String Remark, int PeriodType, String PeriodDays, String ExceptDays, int UseRangeType,
                          boolean IsLimitMemberConsumeTimes, int Times, Long ProductStandardId, double ProjectPrice, String MemberCardTypeIds, String MemberCardTypeLevelIds) {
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
        this.IsLimitMemberConsumeTimes = IsLimitMemberConsumeTimes;
        this.Times = Times;
        this.ProductStandardId = ProductStandardId;
        this.ProjectPrice = ProjectPrice;
        this.MemberCardTypeIds = MemberCardTypeIds;
        this.MemberCardTypeLevelIds = MemberCardTypeLevelIds;
    }

    @Generated(hash = 1035712667)
    public DbMultipleSpecialPrice() {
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

    public int getTimes() {
        return this.Times;
    }

    public void setTimes(int Times) {
        this.Times = Times;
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

    public boolean getIsLimitMemberConsumeTimes() {
        return this.IsLimitMemberConsumeTimes;
    }

    public void setIsLimitMemberConsumeTimes(boolean IsLimitMemberConsumeTimes) {
        this.IsLimitMemberConsumeTimes = IsLimitMemberConsumeTimes;
    }
}
