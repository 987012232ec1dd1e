/*
 * Holds the outcome of posting a bill: a success flag, bill number, error message, and the points
 * earned and remaining.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class PostBillResult {
    private boolean IsOk;
    private String BillNumber;
    private String ErrorMessage;
    private Double Point;
    private Double LeftPoint;

    public Double getPoint() {
        return Point;
    }

    public void setPoint(Double point) {
        Point = point;
    }

    public Double getLeftPoint() {
        // The conditional's type is double, so a null LeftPoint returns 0.0 and a non-null one is
        // unboxed and re-boxed. getPoint has no such fallback and can return null.
        return LeftPoint == null ? 0 : LeftPoint;
    }

    public void setLeftPoint(Double leftPoint) {
        LeftPoint = leftPoint;
    }

    public String getBillNumber() {
        return BillNumber;
    }

    public void setBillNumber(String BillNumber) {
        this.BillNumber = BillNumber;
    }

    public boolean isOk() {
        return IsOk;
    }

    public void setOk(boolean ok) {
        IsOk = ok;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }
}
