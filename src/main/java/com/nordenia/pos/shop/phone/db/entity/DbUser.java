/*
 * Holds one user row in a greenDAO table: login fields, discount limits, a permission string and
 * two flags. Nothing here checks or derives these values; the class only carries them between the
 * database and callers. Unlike the takeout entities, it has no join key or relation to other
 * tables.
 */
package com.nordenia.pos.shop.phone.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

@Entity
public class DbUser {

    @Id
    private Long Id;
    private String Name;
    private String UserName;
    /**
     * Salt and password are separate columns, set and returned exactly as given.
     */
    private String PosClientSalt;
    private String PosClientPassword;

    /**
     * The discount limits are stored as given, with no range checks. They read 0 on a user built
     * through the no-arg constructor.
     */
    private int ProductMinDiscountPercent;

    private int BillMinDiscountPercent;

    private double BillMaxDiscountTotal;

    private String Permission;
    /**
     * Because the field names start with Is, greenDAO accessors are getIsAllPosRight and
     * setIsAllPosRight rather than the usual isX form. Both flags default to false.
     */
    private boolean IsAllPosRight;
    private boolean IsBlindShift;

    @Keep
    public DbUser(Long Id, String Name, String UserName, String PosClientSalt,
                  String PosClientPassword, int ProductMinDiscountPercent, int BillMinDiscountPercent,
                  double BillMaxDiscountTotal, String Permission, boolean IsAllPosRight, boolean IsBlindShift) {
        this.Id = Id;
        this.Name = Name;
        this.UserName = UserName;
        this.PosClientSalt = PosClientSalt;
        this.PosClientPassword = PosClientPassword;
        this.ProductMinDiscountPercent = ProductMinDiscountPercent;
        this.BillMinDiscountPercent = BillMinDiscountPercent;
        this.BillMaxDiscountTotal = BillMaxDiscountTotal;
        this.Permission = Permission;
        this.IsAllPosRight = IsAllPosRight;
        this.IsBlindShift = IsBlindShift;
    }

    @Keep
    public DbUser() {
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getUserName() {
        return this.UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPosClientSalt() {
        return this.PosClientSalt;
    }

    public void setPosClientSalt(String PosClientSalt) {
        this.PosClientSalt = PosClientSalt;
    }

    public String getPosClientPassword() {
        return this.PosClientPassword;
    }

    public void setPosClientPassword(String PosClientPassword) {
        this.PosClientPassword = PosClientPassword;
    }

    public String getPermission() {
        return this.Permission;
    }
    public void setPermission(String permission) {
        this.Permission = permission;
    }

    public String getName() {
        return this.Name;
    }
    public void setName(String name) {
        this.Name = name;
    }

    public boolean getIsAllPosRight() {
        return this.IsAllPosRight;
    }
    public void setIsAllPosRight(boolean isAllPosRight) {
        this.IsAllPosRight = isAllPosRight;
    }

    public int getProductMinDiscountPercent() {
        return this.ProductMinDiscountPercent;
    }
    public void setProductMinDiscountPercent(int productMinDiscountPercent) {
        this.ProductMinDiscountPercent = productMinDiscountPercent;
    }

    public double getBillMaxDiscountTotal() {
        return this.BillMaxDiscountTotal;
    }
    public void setBillMaxDiscountTotal(double billMaxDiscountTotal) {
        this.BillMaxDiscountTotal = billMaxDiscountTotal;
    }

    public int getBillMinDiscountPercent() {
        return this.BillMinDiscountPercent;
    }
    public void setBillMinDiscountPercent(int billMinDiscountPercent) {
        this.BillMinDiscountPercent = billMinDiscountPercent;
    }

    public boolean getIsBlindShift() {
        return this.IsBlindShift;
    }
    public void setIsBlindShift(boolean isBlindShift) {
        this.IsBlindShift = isBlindShift;
    }
}
