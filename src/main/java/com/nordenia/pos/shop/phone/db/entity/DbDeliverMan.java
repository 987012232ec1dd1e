/*
 * Holds one delivery person record (id, code, name and phone number) with plain getters and
 * setters and no checks.
 */
package com.nordenia.pos.shop.phone.db.entity;

public class DbDeliverMan {
    private Long Id;
    private String Code;
    private String Name;
    private String PhoneNumber;

    public DbDeliverMan() {
    }

    public DbDeliverMan(Long Id, String Code, String Name, String PhoneNumber) {
        this.Id = Id;
        this.Code = Code;
        this.Name = Name;
        this.PhoneNumber = PhoneNumber;
    }

    public Long getId() {
        return Id;
    }

    /**
     * The lower-case parameter differs from the field name, so the bare assignment sets the field
     * without needing this.
     */
    public void setId(Long id) {
        Id = id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }
}
