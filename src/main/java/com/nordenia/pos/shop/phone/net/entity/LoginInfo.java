/*
 * Describes a login result in two parts. A StoreBean holds the store's identity, address and
 * opening hours. A BindBean holds a machine's binding to a store and tenant, along with its ERP
 * and payment settings. BindBean repeats several store fields of its own, and nothing here ties
 * them to StoreBean, so the two can differ. BindBean keeps payment extras as one JSON string, and
 * its nested PayExtConfig class holds three payment settings as typed fields.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class LoginInfo {

    /**
     * Both Store and ManagePosBind are null until set, so calling getStore().getName() on a fresh
     * LoginInfo throws a NullPointerException.
     */
    private StoreBean Store;
    private BindBean ManagePosBind;

    public StoreBean getStore() {
        return Store;
    }

    /**
     * Replaces the whole StoreBean reference. The getter returns that same object, so changes made
     * through it are visible here.
     */
    public void setStore(StoreBean store) {
        Store = store;
    }

    public BindBean getManagePosBind() {
        return ManagePosBind;
    }

    public void setManagePosBind(BindBean managePosBind) {
        ManagePosBind = managePosBind;
    }

    /**
     * A store record with a code, a name, province, city and zone address parts, and opening
     * hours; every field is independent and unchecked.
     */
    public static class StoreBean {

        /**
         * Id and Sort are primitive longs defaulting to 0, so an unset store has id 0 rather than
         * null.
         */
        private long Id;
        private long Sort;
        private String Code;
        private String Name;
        /**
         * BusinessType is a bare int code with no name field alongside it, unlike the coded fields
         * of BindBean.
         */
        private int BusinessType;
        private String Province;
        private String City;
        private String Zone;
        private String Address;
        /**
         * OpenTime and CloseTime are plain strings with no parsing or ordering check, so a close
         * time earlier than the open time is stored as is.
         */
        private String OpenTime;
        private String CloseTime;
        private String StorePhone;

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public long getSort() {
            return Sort;
        }

        public void setSort(long sort) {
            Sort = sort;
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

        public int getBusinessType() {
            return BusinessType;
        }

        public void setBusinessType(int businessType) {
            BusinessType = businessType;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String province) {
            Province = province;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String zone) {
            Zone = zone;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getOpenTime() {
            return OpenTime;
        }

        public void setOpenTime(String openTime) {
            OpenTime = openTime;
        }

        public String getCloseTime() {
            return CloseTime;
        }

        public void setCloseTime(String closeTime) {
            CloseTime = closeTime;
        }

        public String getStorePhone() {
            return StorePhone;
        }

        public void setStorePhone(String storePhone) {
            StorePhone = storePhone;
        }
    }

    /**
     * Holds the pairing of one machine, identified by MachineMac and MachineName, to a store and
     * tenant. It also carries the ERP, company version and payment choices made for that machine.
     */
    public static class BindBean {

        /**
         * Id, TenantId and StoreId are primitive longs, so each reads 0 when never set.
         */
        private long Id;
        private long TenantId;
        /**
         * StoreId, StoreName, StoreCode and the address and phone fields repeat values also held
         * in StoreBean, and setting one side never updates the other.
         */
        private long StoreId;
        /**
         * Platform is a bare int with no paired name field, defaulting to 0.
         */
        private int Platform;
        private String MachineMac;
        private String MachineName;
        /**
         * BindTime is kept as text with no parsing.
         */
        private String BindTime;
        private String StoreName;
        private String StoreCode;
        private String Province;
        private String City;
        private String Zone;
        private String Address;
        private String StorePhone;
        private String PosCode;
        private String TenancyName;
        /**
         * CompanyVersion, ErpType and PayType each come with a separate name string. Each setter
         * changes only one half of its pair, so a code and its name fall out of step if just one
         * is set.
         */
        private int CompanyVersion;
        private String CompanyVersionName;
        private int ErpType;
        private String ErpTypeName;
        private String PayAccount;
        private int PayType;
        private String PayTypeName;
        private String GraspPayAccount;
        /**
         * PayExtConfigJson holds payment extras as unparsed JSON text, and nothing in this class
         * reads or validates it.
         */
        private String PayExtConfigJson;

        public String getPayExtConfigJson() {
            return PayExtConfigJson;
        }

        public void setPayExtConfigJson(String payExtConfigJson) {
            PayExtConfigJson = payExtConfigJson;
        }

        /**
         * PayType defaults to 0 when unset, the same value an explicit code of 0 would give.
         */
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

        public String getProvince() {
            return Province;
        }

        public void setProvince(String province) {
            Province = province;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String zone) {
            Zone = zone;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getStorePhone() {
            return StorePhone;
        }

        public void setStorePhone(String storePhone) {
            StorePhone = storePhone;
        }

        public String getPosCode() {
            return PosCode;
        }

        public void setPosCode(String posCode) {
            PosCode = posCode;
        }

        public String getTenancyName() {
            return TenancyName;
        }

        public void setTenancyName(String tenancyName) {
            TenancyName = tenancyName;
        }

        /**
         * A static nested class, so it can be created without a BindBean instance. Its three
         * values are independent of PayExtConfigJson unless a caller converts between them.
         */
        public static class PayExtConfig {
            private String MchProjectNo; //宝付 收银商户商户号
            private String PrivateKey; //宝付 商户私钥
            /**
             * A boxed Boolean, so it has three states: null when unset, or true or false when
             * given. Unboxing a null value into a boolean throws a NullPointerException.
             */
            private Boolean AllowEmptyMchEmpId; //宝付 收银员收银时，收银员工号是否可以为空

            public String getMchProjectNo() {
                return MchProjectNo;
            }

            public void setMchProjectNo(String mchProjectNo) {
                MchProjectNo = mchProjectNo;
            }

            public String getPrivateKey() {
                return PrivateKey;
            }

            public void setPrivateKey(String privateKey) {
                PrivateKey = privateKey;
            }

            /**
             * Returns the Boolean object as stored, which may be null; Boolean.TRUE.equals on the
             * result treats null as false.
             */
            public Boolean getAllowEmptyMchEmpId() {
                return AllowEmptyMchEmpId;
            }

            public void setAllowEmptyMchEmpId(Boolean allowEmptyMchEmpId) {
                AllowEmptyMchEmpId = allowEmptyMchEmpId;
            }
        }
    }
}
