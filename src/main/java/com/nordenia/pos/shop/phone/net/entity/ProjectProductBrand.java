/*
 * Links a record, by ProjectId, to an optional brand id, with plain accessors only.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ProjectProductBrand {
    /**
     * Id : 0
     * ProjectId : 0
     * ProjectBrandId : null
     */

    private long Id;
    private long ProjectId;
    /**
     * Boxed, so it can be null as in the sample, while Id and ProjectId read 0 when unset.
     * Unboxing a null here throws NullPointerException.
     */
    private Long ProjectBrandId;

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

    public Long getProjectBrandId() {
        return ProjectBrandId;
    }

    public void setProjectBrandId(Long ProjectBrandId) {
        this.ProjectBrandId = ProjectBrandId;
    }
}
