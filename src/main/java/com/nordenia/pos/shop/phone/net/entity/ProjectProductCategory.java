/*
 * Links a record, by ProjectId, to an optional product category id, with plain accessors only.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ProjectProductCategory {

    /**
     * Id : 0
     * ProjectId : 0
     * ProjectProductCategoryId : null
     */

    private long Id;
    private long ProjectId;
    /**
     * Boxed Long, null when absent as the sample shows. Callers converting it to a primitive long
     * must check for null, or unboxing throws NullPointerException.
     */
    private Long ProjectProductCategoryId;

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

    public Long getProjectProductCategoryId() {
        return ProjectProductCategoryId;
    }

    public void setProjectProductCategoryId(Long ProjectProductCategoryId) {
        this.ProjectProductCategoryId = ProjectProductCategoryId;
    }
}
