/*
 * Carries only a single long id; when never set it reads as 0.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ProjectMaster4SpecialPrice {
    /**
     * Id : 0
     */

    private long Id;

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }
}
