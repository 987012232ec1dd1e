/*
 * Links a record, by ProjectId, to an optional product standard id, with plain accessors only.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ProjectStandard4BuyFullGiftCoupon {
    /**
     * Id : 0
     * ProjectId : 0
     * ProductStandardId : null
     */

    private long Id;
    private long ProjectId;
    /**
     * Boxed Long that may be null, unlike the primitive Id and ProjectId, which read 0. Unboxing a
     * null value throws NullPointerException.
     */
    private Long ProductStandardId;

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

    public Long getProductStandardId() {
        return ProductStandardId;
    }

    public void setProductStandardId(Long ProductStandardId) {
        this.ProductStandardId = ProductStandardId;
    }
}
