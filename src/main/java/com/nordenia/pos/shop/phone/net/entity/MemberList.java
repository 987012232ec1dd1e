/*
 * Pairs a total count with a list of member entries; nothing ties the count to the list size, and
 * the list is stored and returned as the same reference.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class MemberList
{
    public int getTotalCount()
    {
        return TotalCount;
    }

    public void setTotalCount(int totalCount)
    {
        TotalCount = totalCount;
    }

    public List<MemberBasicEntity> getItems()
    {
        return Items;
    }

    public void setItems(List<MemberBasicEntity> items)
    {
        Items = items;
    }

    private int TotalCount;
    private List<MemberBasicEntity> Items;

}
