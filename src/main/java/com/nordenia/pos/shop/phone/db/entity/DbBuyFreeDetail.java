/*
 * Carries one row of a buy-and-get-free scheme: how much must be bought and how much is given
 * free, tied to a detail id, a scheme id and the local id of its parent scheme record. It holds no
 * logic; callers build it through either constructor and then read or change it through the
 * accessors.
 */
package com.nordenia.pos.shop.phone.db.entity;

/**
 * @功能描述: 买赠优惠方案明细
 */
public class DbBuyFreeDetail {

    /**
     * Boxed so a record not yet stored can carry a null id, whereas the primitive ids below
     * default to 0 when unset.
     */
    private Long Id;

    private long DetailId;

    private long ProjectId;

    private double BuyTotal;

    private double FreeTotal;

    private Long DbBuyFreeProjectId;

    public DbBuyFreeDetail(Long id, long detailId, long projectId, double buyTotal, double freeTotal, Long dbBuyFreeProjectId) {
        Id = id;
        DetailId = detailId;
        ProjectId = projectId;
        BuyTotal = buyTotal;
        FreeTotal = freeTotal;
        DbBuyFreeProjectId = dbBuyFreeProjectId;
    }

    public DbBuyFreeDetail() {
    }

    public Long getId() {
        return Id;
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

    public long getProjectId() {
        return ProjectId;
    }

    public void setProjectId(long projectId) {
        ProjectId = projectId;
    }

    public double getBuyTotal() {
        return BuyTotal;
    }

    public void setBuyTotal(double buyTotal) {
        BuyTotal = buyTotal;
    }

    public double getFreeTotal() {
        return FreeTotal;
    }

    public void setFreeTotal(double freeTotal) {
        FreeTotal = freeTotal;
    }

    public Long getDbBuyFreeProjectId() {
        return DbBuyFreeProjectId;
    }

    public void setDbBuyFreeProjectId(Long dbBuyFreeProjectId) {
        DbBuyFreeProjectId = dbBuyFreeProjectId;
    }
}
