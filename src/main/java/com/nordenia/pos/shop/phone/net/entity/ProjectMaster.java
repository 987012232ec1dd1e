/*
 * Holds the header record of one project as a mutable bean: flags, integer type codes, code and
 * name strings, a date and time window, and day lists. Every value is stored exactly as set.
 * Dates, times and day lists stay Strings and are neither parsed nor validated here, so their
 * format is whatever the code that fills the object supplies.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ProjectMaster {

    /**
     * Both flags are primitive booleans that default to false; their accessors drop the Is prefix,
     * so isMemberDiscountUp and setMemberDiscountUp address IsMemberDiscountUp.
     */
    private boolean IsMemberDiscountUp;
    private boolean IsLimitMemberConsumeTimes;
    /**
     * UseRangeType, ProjectType and PeriodType are raw int codes with no named constants or checks
     * here, and an unset one reads as 0.
     */
    private int UseRangeType;
    /**
     * Id and Sort are primitive longs, so an unset value reads as 0.
     */
    private long Id;
    private long Sort;
    private String Code;
    private String Name;
    private String PyCode;
    private int ProjectType;
    /**
     * Nothing compares BeginDate with EndDate or BeginTime with EndTime, so an end earlier than
     * its start is stored as given.
     */
    private String BeginDate;
    private String EndDate;
    private String BeginTime;
    private String EndTime;
    private String Remark;
    private int PeriodType;
    /**
     * PeriodDays and ExceptDays are single Strings; any list inside them has to be split by the
     * reader, since no parsing happens here.
     */
    private String PeriodDays;
    private String ExceptDays;

    public boolean isMemberDiscountUp() {
        return IsMemberDiscountUp;
    }

    public void setMemberDiscountUp(boolean memberDiscountUp) {
        IsMemberDiscountUp = memberDiscountUp;
    }

    public boolean isLimitMemberConsumeTimes() {
        return IsLimitMemberConsumeTimes;
    }

    public void setLimitMemberConsumeTimes(boolean limitMemberConsumeTimes) {
        IsLimitMemberConsumeTimes = limitMemberConsumeTimes;
    }

    public int getUseRangeType() {
        return UseRangeType;
    }

    public void setUseRangeType(int useRangeType) {
        UseRangeType = useRangeType;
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

    public int getProjectType() {
        return ProjectType;
    }

    public void setProjectType(int projectType) {
        ProjectType = projectType;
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
}
