/*
 * Links a record, by ProjectId, to a card type id and a level id, both optional, with plain
 * accessors only.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ProjectMemberCardType {

    /**
     * Id : 0
     * ProjectId : 0
     * MemberCardTypeId : null
     * MemberCardTypeLevelId : null
     */

    private long Id;
    private long ProjectId;
    /**
     * Both card ids are boxed Long and may be null, as the sample above shows. Unboxing a null one
     * into a long throws NullPointerException, so check first.
     */
    private Long MemberCardTypeId;
    private Long MemberCardTypeLevelId;

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public long getProjectId() {
        return ProjectId;
    }

    public void setProjectId(long ProjectId) {
        this.ProjectId = ProjectId;
    }

    public Long getMemberCardTypeId() {
        return MemberCardTypeId;
    }

    public void setMemberCardTypeId(Long MemberCardTypeId) {
        this.MemberCardTypeId = MemberCardTypeId;
    }

    public Long getMemberCardTypeLevelId() {
        return MemberCardTypeLevelId;
    }

    public void setMemberCardTypeLevelId(Long MemberCardTypeLevelId) {
        this.MemberCardTypeLevelId = MemberCardTypeLevelId;
    }
}
