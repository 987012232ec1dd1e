/*
 * Holds a device's binding record: the tenant, store and POS identity, the machine's MAC and name,
 * and the bind time. It also holds the configured pay type, ERP type and company version, each
 * stored as a numeric code with a display name beside it. Nothing in this class parses
 * PayExtConfigJson into the nested PayExtConfig bean; any conversion happens elsewhere.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class BindData {

    /**
     * The int code fields PayType, ErpType and CompanyVersion stay 0 when never set. Their meaning
     * comes only from the matching ...Name strings, because no mapping is kept here.
     */
    private int PayType;
    private String PayTypeName;
    private String PayAccount;
    private int ErpType;
    private String ErpTypeName;
    private int CompanyVersion;

    private String CompanyVersionName;
    /**
     * Id, TenantId and StoreId are primitive longs, so a missing value reads as 0 rather than
     * null.
     */
    private long Id;
    private long TenantId;
    private long StoreId;
    private int Platform;
    private String MachineMac;
    private String MachineName;
    private String PosCode;
    /**
     * BindTime is kept as raw text, and no date parsing or format check is done here.
     */
    private String BindTime;
    /**
     * The pay extension settings are kept here as an unparsed JSON string.
     */
    private String PayExtConfigJson;
    private String StoreName;
    private String StoreCode;
    private String TenancyName;

    public String getPayExtConfigJson() {
        return PayExtConfigJson;
    }

    public void setPayExtConfigJson(String payExtConfigJson) {
        PayExtConfigJson = payExtConfigJson;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public String getPayTypeName() {
        return PayTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        PayTypeName = payTypeName;
    }

    public String getPayAccount() {
        return PayAccount;
    }

    public void setPayAccount(String payAccount) {
        PayAccount = payAccount;
    }

    public int getErpType() {
        return ErpType;
    }

    public void setErpType(int erpType) {
        ErpType = erpType;
    }

    public String getErpTypeName() {
        return ErpTypeName;
    }

    public void setErpTypeName(String erpTypeName) {
        ErpTypeName = erpTypeName;
    }

    public int getCompanyVersion() {
        return CompanyVersion;
    }

    public void setCompanyVersion(int companyVersion) {
        CompanyVersion = companyVersion;
    }

    public String getCompanyVersionName() {
        return CompanyVersionName;
    }

    public void setCompanyVersionName(String companyVersionName) {
        CompanyVersionName = companyVersionName;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public long getTenantId() {
        return TenantId;
    }

    public void setTenantId(long tenantId) {
        TenantId = tenantId;
    }

    public long getStoreId() {
        return StoreId;
    }

    public void setStoreId(long storeId) {
        StoreId = storeId;
    }

    public int getPlatform() {
        return Platform;
    }

    public void setPlatform(int platform) {
        Platform = platform;
    }

    public String getMachineMac() {
        return MachineMac;
    }

    public void setMachineMac(String machineMac) {
        MachineMac = machineMac;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String machineName) {
        MachineName = machineName;
    }

    public String getPosCode() {
        return PosCode;
    }

    public void setPosCode(String posCode) {
        PosCode = posCode;
    }

    public String getBindTime() {
        return BindTime;
    }

    public void setBindTime(String bindTime) {
        BindTime = bindTime;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    public String getTenancyName() {
        return TenancyName;
    }

    public void setTenancyName(String tenancyName) {
        TenancyName = tenancyName;
    }

    /**
     * Being static, PayExtConfig can be created without a BindData instance, and it is not linked
     * to any BindData field.
     */
    public static class PayExtConfig {

        private String MchProjectNo;
        private String PrivateKey;
        /**
         * A boxed Boolean with three states (null, true, false). Unboxing a null value into a
         * boolean throws.
         */
        private Boolean AllowEmptyMchEmpId;

        public String getMchProjectNo() {
            return MchProjectNo;
        }

        public void setMchProjectNo(String MchProjectNo) {
            this.MchProjectNo = MchProjectNo;
        }

        public String getPrivateKey() {
            return PrivateKey;
        }

        public void setPrivateKey(String PrivateKey) {
            this.PrivateKey = PrivateKey;
        }

        public Boolean getAllowEmptyMchEmpId() {
            return AllowEmptyMchEmpId;
        }

        public void setAllowEmptyMchEmpId(Boolean AllowEmptyMchEmpId) {
            this.AllowEmptyMchEmpId = AllowEmptyMchEmpId;
        }


    }

}
