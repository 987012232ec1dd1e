/*
 * Holds an id and a count for one record, with plain getters and setters.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ProjectMaster4MultipleSpecialPrice {
    /**
     * Id : 0
     * Times : 0
     */

    private Long Id;
    private int Times;//限购次数

    /**
     * Id is a boxed Long and can be null, whereas Times reads 0 when unset.
     */
    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public int getTimes() {
        return Times;
    }

    public void setTimes(int Times) {
        this.Times = Times;
    }
}
