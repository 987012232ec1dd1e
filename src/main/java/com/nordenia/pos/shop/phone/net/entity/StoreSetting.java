/*
 * Holds one named setting with an int Value and a Description through plain accessors. Value is a
 * primitive int, so a setting that was never set reads 0, and it can't carry fractions or text.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class StoreSetting {

    private String Name;
    private int Value;
    private String Description;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
