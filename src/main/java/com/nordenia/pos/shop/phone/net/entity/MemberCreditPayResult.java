/*
 * Carries the result of a member credit payment: the member record, two separately stored deducted
 * amounts and two identifiers, each set and read exactly as given.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class MemberCreditPayResult
{

    private Member MemberPerson;
    /**
     * 扣余额
     */
    private double MemberCreditPayAmount;
    /**
     * 扣储值卡
     */
    private double MemberCardPayAmount;
    /**
     * Two boxed ids that read null until set; nothing here links them to each other or to the
     * member record.
     */
    private Long MemberCreditPayId;
    private Long MemberPayId;

    public Long getMemberCreditPayId()
    {
        return MemberCreditPayId;
    }

    public void setMemberCreditPayId(Long memberCreditPayId)
    {
        MemberCreditPayId = memberCreditPayId;
    }

    public double getMemberCreditPayAmount()
    {
        return MemberCreditPayAmount;
    }

    public void setMemberCreditPayAmount(double memberCreditPayAmount)
    {
        MemberCreditPayAmount = memberCreditPayAmount;
    }

    public double getMemberCardPayAmount()
    {
        return MemberCardPayAmount;
    }

    public void setMemberCardPayAmount(double memberCardPayAmount)
    {
        MemberCardPayAmount = memberCardPayAmount;
    }

    public Member getMemberPerson()
    {
        return MemberPerson;
    }

    public void setMemberPerson(Member memberPerson)
    {
        MemberPerson = memberPerson;
    }

    public Long getMemberPayId()
    {
        return MemberPayId;
    }

    public void setMemberPayId(Long memberPayId)
    {
        MemberPayId = memberPayId;
    }

}
