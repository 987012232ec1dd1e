/*
 * Stores a name, an int value and a description under an id. Values are filled either through the
 * four-argument constructor or through the no-argument constructor followed by setters.
 */
package com.nordenia.pos.shop.phone.db.entity;

public class DbSetting {
    private Long id;
    private String Name;
    private int Value;
    private String Description;

    public DbSetting(Long id, String name, int value, String description) {
        // id is the only lowercase field here, so this. is needed to keep the parameter from being
        // assigned to itself.
        this.id = id;
        Name = name;
        Value = value;
        Description = description;
    }

    public DbSetting() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
