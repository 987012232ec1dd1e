/*
 * Carries one per-day summary row for a POS binding and date: original, final and discount totals
 * plus a bill count. It only stores and returns values.
 */
package com.nordenia.pos.shop.phone.db.entity;

public class DbDailyReport {
    private Long Id;
    private Long ClientPosBindId;
    private String Date;
    private Double OriginalTotal;//原价合计
    private Double FinalTotal;//实收应收合计
    private Double DiscountTotal;//优惠合计
    private int BillQty;//单据数量

    /**
     * The totals are boxed and may be null, while BillQty is a primitive int, so a missing count
     * becomes 0 but a missing total stays null. Nothing checks that the three totals agree.
     */
    public DbDailyReport(Long Id,Long ClientPosBindId, String Date, Double OriginalTotal, Double FinalTotal,
                         Double DiscountTotal,int BillQty){
        this.Id = Id;
        this.ClientPosBindId = ClientPosBindId;
        this.Date = Date;
        this.OriginalTotal=OriginalTotal;
        this.FinalTotal=FinalTotal;
        this.DiscountTotal=DiscountTotal;
        this.BillQty=BillQty;
    }
    /**
     * Leaves Id, ClientPosBindId, Date and the three totals null, and BillQty at 0.
     */
    public DbDailyReport(){}

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getClientPosBindId() {
        return ClientPosBindId;
    }

    public void setClientPosBindId(Long ClientPosBindId) {
        this.ClientPosBindId = ClientPosBindId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public Double getOriginalTotal() {
        return OriginalTotal;
    }

    public void setOriginalTotal(Double OriginalTotal) {
        this.OriginalTotal = OriginalTotal;
    }

    public Double getFinalTotal() {
        return FinalTotal;
    }

    public void setFinalTotal(Double FinalTotal) {
        this.FinalTotal = FinalTotal;
    }

    public Double getDiscountTotal() {
        return DiscountTotal;
    }

    public void setDiscountTotal(Double DiscountTotal) {
        this.DiscountTotal = DiscountTotal;
    }

    public int getBillQty() {
        return BillQty;
    }

    public void setBillQty(int BillQty) {
        this.BillQty = BillQty;
    }
}
