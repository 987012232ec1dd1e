/*
 * Holds a member label as an id, code and name behind plain accessors, and implements Serializable
 * so instances can be written with Java serialization.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.io.Serializable;

/**
 * 会员标签
 */

public class MemberLabel implements Serializable
{
    public Long getId()
    {
        return Id;
    }

    public void setId(Long id)
    {
        Id = id;
    }

    public String getCode()
    {
        return Code;
    }

    public void setCode(String code)
    {
        Code = code;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    private Long Id;
    private String Code;
    private String Name;
}
