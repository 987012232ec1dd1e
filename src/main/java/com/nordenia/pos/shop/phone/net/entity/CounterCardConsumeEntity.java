/*
 * Links a counter card consumption record to a member user, using two boxed Long ids that are null
 * until set.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class CounterCardConsumeEntity {
    private Long CounterCardConsumeRecordId; // 柜台会员卡消费记录主键
    private Long MemberUserId;// 会员用户主键

    public Long getCounterCardConsumeRecordId() {
        return CounterCardConsumeRecordId;
    }

    public void setCounterCardConsumeRecordId(Long counterCardConsumeRecordId) {
        CounterCardConsumeRecordId = counterCardConsumeRecordId;
    }

    public Long getMemberUserId() {
        return MemberUserId;
    }

    public void setMemberUserId(Long memberUserId) {
        MemberUserId = memberUserId;
    }
}
