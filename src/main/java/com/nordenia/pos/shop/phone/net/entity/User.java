/*
 * Holds a user's login and limit settings: credentials, discount limits, a permission string and
 * flags, each stored and returned as-is by plain accessors. Nothing here checks a password,
 * combines it with the salt or parses Permission; those fields are only carried.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class User {

    /**
     * For the boolean fields the accessors drop the Is prefix, so the JavaBeans property names are
     * recordPassword, blindShift and allPosRight, not the field names; renaming either side
     * changes the name that bean-based tools see.
     */
    private boolean IsRecordPassword;
    private String PassWord;
    private boolean IsBlindShift;
    /**
     * Both percent limits are ints with no range check, so they hold whole percents only, and a
     * value outside 0 to 100 is stored as given.
     */
    private int BillMinDiscountPercent;
    private int ProductMinDiscountPercent;
    /**
     * A double with no bound check; it reads 0.0 until set.
     */
    private double BillMaxDiscountTotal;
    private String Name;
    private boolean IsAllPosRight;
    /**
     * Boxed Long, so getId can return null, and assigning that to a long throws
     * NullPointerException.
     */
    private Long Id;
    private String UserName;
    private String PosClientSalt;
    private String PosClientPassword;
    private String Permission;

    public boolean isRecordPassword() {
        return IsRecordPassword;
    }

    public void setRecordPassword(boolean recordPassword) {
        IsRecordPassword = recordPassword;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public boolean isBlindShift() {
        return IsBlindShift;
    }

    public void setBlindShift(boolean blindShift) {
        IsBlindShift = blindShift;
    }

    public int getBillMinDiscountPercent() {
        return BillMinDiscountPercent;
    }

    public void setBillMinDiscountPercent(int billMinDiscountPercent) {
        BillMinDiscountPercent = billMinDiscountPercent;
    }

    public int getProductMinDiscountPercent() {
        return ProductMinDiscountPercent;
    }

    public void setProductMinDiscountPercent(int productMinDiscountPercent) {
        ProductMinDiscountPercent = productMinDiscountPercent;
    }

    public double getBillMaxDiscountTotal() {
        return BillMaxDiscountTotal;
    }

    public void setBillMaxDiscountTotal(double billMaxDiscountTotal) {
        BillMaxDiscountTotal = billMaxDiscountTotal;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isAllPosRight() {
        return IsAllPosRight;
    }

    public void setAllPosRight(boolean allPosRight) {
        IsAllPosRight = allPosRight;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPosClientSalt() {
        return PosClientSalt;
    }

    public void setPosClientSalt(String posClientSalt) {
        PosClientSalt = posClientSalt;
    }

    public String getPosClientPassword() {
        return PosClientPassword;
    }

    public void setPosClientPassword(String posClientPassword) {
        PosClientPassword = posClientPassword;
    }

    public String getPermission() {
        return Permission;
    }

    public void setPermission(String permission) {
        Permission = permission;
    }
}
