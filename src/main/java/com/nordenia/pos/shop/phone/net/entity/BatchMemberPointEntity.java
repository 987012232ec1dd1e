/*
 * Carries the points for one member user under one project master, as a bean whose boxed fields
 * stay null until they are set.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class BatchMemberPointEntity {
    private Long ProjectMasterId;
    private Long MemberUserId;
    /**
     * Point is a boxed Double, so an unset value is null rather than 0.0, and unboxing it into a
     * double would throw.
     */
    private Double Point;

    public Long getProjectMasterId() {
        return ProjectMasterId;
    }

    public void setProjectMasterId(Long projectMasterId) {
        ProjectMasterId = projectMasterId;
    }

    public Long getMemberUserId() {
        return MemberUserId;
    }

    public void setMemberUserId(Long memberUserId) {
        MemberUserId = memberUserId;
    }

    public Double getPoint() {
        return Point;
    }

    public void setPoint(Double point) {
        Point = point;
    }
}
