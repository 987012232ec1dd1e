/*
 * Holds one delivery person's id, code, name and phone number, stored and returned unchanged
 * through getters and setters.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class DeliverManEntity {
    /**
     * Boxed Long, so it is null until set.
     */
    private Long Id;
    private String Code;
    private String Name;
    private String PhoneNumber;

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

}
