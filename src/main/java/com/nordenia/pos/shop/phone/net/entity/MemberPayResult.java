/*
 * Carries a member payment outcome: the member record plus a pay id and a project master id, all
 * object values that read null until set and are stored without checks.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class MemberPayResult
{

    private Member MemberPerson;
    private Long MemberPayId;
    private Long ProjectMasterId;

    public Long getProjectMasterId()
    {
        return ProjectMasterId;
    }

    public void setProjectMasterId(Long projectMasterId)
    {
        ProjectMasterId = projectMasterId;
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
