/*
 * Carries one row of a buy-over-threshold scheme: the bought amount that triggers it and the
 * preferential value granted, tied to a detail id, a scheme id and the local id of its parent
 * scheme record. It holds no logic and is filled either through the full constructor or through
 * the setters after the no-argument one.
 */
package com.nordenia.pos.shop.phone.db.entity;

/**
 * @功能描述: 买满优惠方案明细
 */
public class DbBuyFullDetail {

    private Long Id;

    private long DetailId;

    private long ProjectId;

    /**
     * Both amounts are doubles, so fractional values are kept as given, and nothing here rejects
     * zero or negative ones.
     */
    private double BuyNum;

    private double Preferential;

    private Long DbBuyFullProjectId;

    public DbBuyFullDetail(Long Id, long DetailId, long ProjectId, double BuyNum,
                           double Preferential, Long DbBuyFullProjectId) {
        this.Id = Id;
        this.DetailId = DetailId;
        this.ProjectId = ProjectId;
        this.BuyNum = BuyNum;
        this.Preferential = Preferential;
        this.DbBuyFullProjectId = DbBuyFullProjectId;
    }

    public DbBuyFullDetail() {
    }

    public Long getId() {
        return Id;
    }

    public long getProjectId() {
        return ProjectId;
    }

    public void setProjectId(long projectId) {
        ProjectId = projectId;
    }

    public double getBuyNum() {
        return BuyNum;
    }

    public void setBuyNum(double buyNum) {
        BuyNum = buyNum;
    }

    public double getPreferential() {
        return Preferential;
    }

    public void setPreferential(double preferential) {
        Preferential = preferential;
    }

    public Long getDbBuyFullProjectId() {
        return DbBuyFullProjectId;
    }

    public void setDbBuyFullProjectId(Long dbBuyFullProjectId) {
        DbBuyFullProjectId = dbBuyFullProjectId;
    }

    public void setId(Long id) {
        Id = id;
    }

    public long getDetailId() {
        return DetailId;
    }

    public void setDetailId(long detailId) {
        DetailId = detailId;
    }
}
