/*
 * Groups several member payment results: a member pay result, a combined credit-and-card pay
 * result, a point pay result and a list of batch point-pay entries. Each part is independent and
 * reads null until set, so a caller has to check whichever part it expects before using it.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.ArrayList;

//会员结算返回结果类会员支付结果

public class MemberPayCheckResult
{
    private MemberPayResult MemberPay;

    private MemberCreditPayResult MemberCreditAndCardPay;

    private MemberPayResult MemberPointPay;

    public MemberPayResult getMemberPay()
    {
        return MemberPay;
    }

    public void setMemberPay(MemberPayResult memberPay)
    {
        MemberPay = memberPay;
    }

    public MemberCreditPayResult getMemberCreditAndCardPay()
    {
        return MemberCreditAndCardPay;
    }

    public void setMemberCreditAndCardPay(MemberCreditPayResult memberCreditAndCardPay)
    {
        MemberCreditAndCardPay = memberCreditAndCardPay;
    }

    public MemberPayResult getMemberPointPay()
    {
        return MemberPointPay;
    }

    public void setMemberPointPay(MemberPayResult memberPointPay)
    {
        MemberPointPay = memberPointPay;
    }

    public ArrayList<MemberPointChangeCheckResult> getBatchMemberPointPays()
    {
        return BatchMemberPointPays;
    }

    public void setBatchMemberPointPays(ArrayList<MemberPointChangeCheckResult> batchMemberPointPays)
    {
        BatchMemberPointPays = batchMemberPointPays;
    }

    /**
     * Declared as the concrete ArrayList type, so its setter accepts only an ArrayList, not any
     * List.
     */
    private ArrayList<MemberPointChangeCheckResult> BatchMemberPointPays;

    /**
     * Pairs a batch id string with a member pay id; both read null until set.
     */
    public static class MemberPointChangeCheckResult
    {
        public String getPayBatchId()
        {
            return PayBatchId;
        }

        public void setPayBatchId(String payBatchId)
        {
            PayBatchId = payBatchId;
        }

        public Long getMemberPayId()
        {
            return MemberPayId;
        }

        public void setMemberPayId(Long memberPayId)
        {
            MemberPayId = memberPayId;
        }

        private String PayBatchId;
        private Long MemberPayId;
    }
}
