/*
 * Maps DbWaiMaiOrderExtend objects to and from the DB_WAI_MAI_ORDER_EXTEND SQLite table as a
 * greenDAO AbstractDao, which owns the query, insert, update and caching machinery and calls back
 * into the hooks defined here. The Properties table fixes each field's ordinal and column name,
 * and createTable lays out the columns in that same order. Both bindValues methods write the
 * fields into statement parameters at ordinal plus one, and readKey and the readEntity methods
 * read cursor columns at offset plus ordinal. Because all of these rely on one shared column
 * order, adding, removing or reordering a field means changing Properties, createTable, both
 * bindValues, both readEntity methods and the entity constructor together. A null Java value
 * becomes SQL NULL and comes back as null, and Booleans are stored as 0/1 integers.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbWaiMaiOrderExtend;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_WAI_MAI_ORDER_EXTEND".
*/

@SuppressWarnings("unused") 
public class DbWaiMaiOrderExtendDao extends AbstractDao<DbWaiMaiOrderExtend, Long> {

    /**
     * The same table name is also written out literally in createTable and dropTable, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "DB_WAI_MAI_ORDER_EXTEND";

    /**
     * Properties of entity DbWaiMaiOrderExtend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the field's ordinal, Java type, property name, primary-key flag and
         * column name. The ordinal is the cursor column index relative to the read offset, and it
         * is one less than the statement parameter index used in bindValues. Only Id is flagged as
         * primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * OrderId is a plain TEXT column with no unique constraint, so several rows can hold the
         * same order id; the only key of the table is _id.
         */
        public final static Property OrderId = new Property(1, String.class, "OrderId", false, "ORDER_ID");
        public final static Property Remark = new Property(2, String.class, "Remark", false, "REMARK");
        public final static Property Address = new Property(3, String.class, "Address", false, "ADDRESS");
        public final static Property CustomerName = new Property(4, String.class, "CustomerName", false, "CUSTOMER_NAME");
        public final static Property CustomerPhone = new Property(5, String.class, "customerPhone", false, "CUSTOMER_PHONE");
        public final static Property ConsigneePhones = new Property(6, String.class, "consigneePhones", false, "CONSIGNEE_PHONES");
        public final static Property DeliveryPoiAddress = new Property(7, String.class, "deliveryPoiAddress", false, "DELIVERY_POI_ADDRESS");
        public final static Property DeliverPhone = new Property(8, String.class, "deliverPhone", false, "DELIVER_PHONE");
        /**
         * Time fields are kept as TEXT, not numbers, so ordering or filtering on them compares
         * strings rather than instants.
         */
        public final static Property CreatedTime = new Property(9, String.class, "createdTime", false, "CREATED_TIME");
        public final static Property ActiveTime = new Property(10, String.class, "activeTime", false, "ACTIVE_TIME");
        /**
         * Double fields map to REAL columns, so their values round-trip as floating point, and a
         * null Double stays NULL rather than becoming 0.0.
         */
        public final static Property DeliverFee = new Property(11, Double.class, "deliverFee", false, "DELIVER_FEE");
        public final static Property MerchantDeliverySubsidy = new Property(12, Double.class, "merchantDeliverySubsidy", false, "MERCHANT_DELIVERY_SUBSIDY");
        public final static Property DeliverTime = new Property(13, String.class, "deliverTime", false, "DELIVER_TIME");
        public final static Property DeliveryTypeCode = new Property(14, String.class, "deliveryTypeCode", false, "DELIVERY_TYPE_CODE");
        /**
         * Integer fields map to INTEGER columns; bindValues binds them with bindLong and the read
         * methods use getInt.
         */
        public final static Property PickType = new Property(15, Integer.class, "pickType", false, "PICK_TYPE");
        public final static Property IsThirdDeliver = new Property(16, Integer.class, "isThirdDeliver", false, "IS_THIRD_DELIVER");
        public final static Property TaxpayerId = new Property(17, String.class, "taxpayerId", false, "TAXPAYER_ID");
        /**
         * Boolean fields have no SQL type of their own: they are stored in INTEGER columns as 1 or
         * 0, and any nonzero value reads back as true.
         */
        public final static Property HasInvoiced = new Property(18, Boolean.class, "hasInvoiced", false, "HAS_INVOICED");
        public final static Property ShopId = new Property(19, String.class, "shopId", false, "SHOP_ID");
        public final static Property ErpShopId = new Property(20, String.class, "erpShopId", false, "ERP_SHOP_ID");
        public final static Property ShopName = new Property(21, String.class, "shopName", false, "SHOP_NAME");
        public final static Property DaySn = new Property(22, Integer.class, "daySn", false, "DAY_SN");
        public final static Property UserId = new Property(23, String.class, "userId", false, "USER_ID");
        public final static Property TotalPrice = new Property(24, Double.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property OriginalPrice = new Property(25, Double.class, "originalPrice", false, "ORIGINAL_PRICE");
        public final static Property Book = new Property(26, Boolean.class, "book", false, "BOOK");
        public final static Property OnlinePaid = new Property(27, Boolean.class, "onlinePaid", false, "ONLINE_PAID");
        public final static Property IsBaiduWaimai = new Property(28, Boolean.class, "isBaiduWaimai", false, "IS_BAIDU_WAIMAI");
        /**
         * State fields are free TEXT; nothing in the table definition restricts which values they
         * can hold.
         */
        public final static Property OrderState = new Property(29, String.class, "orderState", false, "ORDER_STATE");
        public final static Property OriginalState = new Property(30, String.class, "originalState", false, "ORIGINAL_STATE");
        public final static Property RefundState = new Property(31, String.class, "refundState", false, "REFUND_STATE");
        public final static Property OriginalRefundState = new Property(32, String.class, "originalRefundState", false, "ORIGINAL_REFUND_STATE");
        public final static Property VipDeliveryFeeDiscount = new Property(33, Double.class, "vipDeliveryFeeDiscount", false, "VIP_DELIVERY_FEE_DISCOUNT");
        public final static Property Downgraded = new Property(34, Boolean.class, "downgraded", false, "DOWNGRADED");
        public final static Property Income = new Property(35, Double.class, "income", false, "INCOME");
        public final static Property ServiceRate = new Property(36, Double.class, "serviceRate", false, "SERVICE_RATE");
        public final static Property ServiceFee = new Property(37, Double.class, "serviceFee", false, "SERVICE_FEE");
        public final static Property PackageFee = new Property(38, Double.class, "packageFee", false, "PACKAGE_FEE");
        public final static Property ActivityTotal = new Property(39, Double.class, "activityTotal", false, "ACTIVITY_TOTAL");
        public final static Property PlatformPart = new Property(40, Double.class, "platformPart", false, "PLATFORM_PART");
        /**
         * shopPart has the last ordinal, 41, so the table has 42 columns and bindValues fills
         * parameters 1 through 42.
         */
        public final static Property ShopPart = new Property(41, Double.class, "shopPart", false, "SHOP_PART");
    }


    /**
     * Constructor taking only the configuration; the superclass keeps it and no session is
     * attached.
     */
    public DbWaiMaiOrderExtendDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor for a DAO that belongs to a DaoSession, which the superclass keeps alongside the
     * configuration.
     */
    public DbWaiMaiOrderExtendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // against a schema that already has the table does nothing instead of failing with an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here follows the Property ordinals given in the trailing comments. _id is
        // INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when an insert binds NULL, and
        // AUTOINCREMENT keeps ids of deleted rows from being handed out again. No other column has
        // a NOT NULL constraint, which is what lets every field be bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_WAI_MAI_ORDER_EXTEND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"ORDER_ID\" TEXT," + // 1: OrderId
                "\"REMARK\" TEXT," + // 2: Remark
                "\"ADDRESS\" TEXT," + // 3: Address
                "\"CUSTOMER_NAME\" TEXT," + // 4: CustomerName
                "\"CUSTOMER_PHONE\" TEXT," + // 5: customerPhone
                "\"CONSIGNEE_PHONES\" TEXT," + // 6: consigneePhones
                "\"DELIVERY_POI_ADDRESS\" TEXT," + // 7: deliveryPoiAddress
                "\"DELIVER_PHONE\" TEXT," + // 8: deliverPhone
                "\"CREATED_TIME\" TEXT," + // 9: createdTime
                "\"ACTIVE_TIME\" TEXT," + // 10: activeTime
                "\"DELIVER_FEE\" REAL," + // 11: deliverFee
                "\"MERCHANT_DELIVERY_SUBSIDY\" REAL," + // 12: merchantDeliverySubsidy
                "\"DELIVER_TIME\" TEXT," + // 13: deliverTime
                "\"DELIVERY_TYPE_CODE\" TEXT," + // 14: deliveryTypeCode
                "\"PICK_TYPE\" INTEGER," + // 15: pickType
                "\"IS_THIRD_DELIVER\" INTEGER," + // 16: isThirdDeliver
                "\"TAXPAYER_ID\" TEXT," + // 17: taxpayerId
                "\"HAS_INVOICED\" INTEGER," + // 18: hasInvoiced
                "\"SHOP_ID\" TEXT," + // 19: shopId
                "\"ERP_SHOP_ID\" TEXT," + // 20: erpShopId
                "\"SHOP_NAME\" TEXT," + // 21: shopName
                "\"DAY_SN\" INTEGER," + // 22: daySn
                "\"USER_ID\" TEXT," + // 23: userId
                "\"TOTAL_PRICE\" REAL," + // 24: totalPrice
                "\"ORIGINAL_PRICE\" REAL," + // 25: originalPrice
                "\"BOOK\" INTEGER," + // 26: book
                "\"ONLINE_PAID\" INTEGER," + // 27: onlinePaid
                "\"IS_BAIDU_WAIMAI\" INTEGER," + // 28: isBaiduWaimai
                "\"ORDER_STATE\" TEXT," + // 29: orderState
                "\"ORIGINAL_STATE\" TEXT," + // 30: originalState
                "\"REFUND_STATE\" TEXT," + // 31: refundState
                "\"ORIGINAL_REFUND_STATE\" TEXT," + // 32: originalRefundState
                "\"VIP_DELIVERY_FEE_DISCOUNT\" REAL," + // 33: vipDeliveryFeeDiscount
                "\"DOWNGRADED\" INTEGER," + // 34: downgraded
                "\"INCOME\" REAL," + // 35: income
                "\"SERVICE_RATE\" REAL," + // 36: serviceRate
                "\"SERVICE_FEE\" REAL," + // 37: serviceFee
                "\"PACKAGE_FEE\" REAL," + // 38: packageFee
                "\"ACTIVITY_TOTAL\" REAL," + // 39: activityTotal
                "\"PLATFORM_PART\" REAL," + // 40: platformPart
                "\"SHOP_PART\" REAL);"); // 41: shopPart
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there does not throw; dropping
        // removes every stored row along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_WAI_MAI_ORDER_EXTEND\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's DatabaseStatement
     * wrapper. Parameter n holds the field with ordinal n-1; for example, shopPart (ordinal 41)
     * goes to parameter 42. The SQLiteStatement overload below does the same work on the raw
     * Android statement, so any change must be made to both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DbWaiMaiOrderExtend entity) {
        // Statements are reused across entities, so the bindings are cleared first. Without this,
        // a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null Id leaves parameter 1 NULL, which makes SQLite pick the new row id on insert;
        // updateKeyAfterInsert then copies that id back into the entity.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        // Each field follows one pattern: read the getter, and bind only when the value is
        // non-null. An absent value is therefore stored as SQL NULL rather than as an empty string
        // or zero.
        String OrderId = entity.getOrderId();
        if (OrderId != null) {
            stmt.bindString(2, OrderId);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(3, Remark);
        }
 
        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(4, Address);
        }
 
        String CustomerName = entity.getCustomerName();
        if (CustomerName != null) {
            stmt.bindString(5, CustomerName);
        }
 
        String customerPhone = entity.getCustomerPhone();
        if (customerPhone != null) {
            stmt.bindString(6, customerPhone);
        }
 
        String consigneePhones = entity.getConsigneePhones();
        if (consigneePhones != null) {
            stmt.bindString(7, consigneePhones);
        }
 
        String deliveryPoiAddress = entity.getDeliveryPoiAddress();
        if (deliveryPoiAddress != null) {
            stmt.bindString(8, deliveryPoiAddress);
        }
 
        String deliverPhone = entity.getDeliverPhone();
        if (deliverPhone != null) {
            stmt.bindString(9, deliverPhone);
        }
 
        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(10, createdTime);
        }
 
        String activeTime = entity.getActiveTime();
        if (activeTime != null) {
            stmt.bindString(11, activeTime);
        }
 
        // Doubles use bindDouble. Unboxing happens only after the null check, so a missing value
        // does not throw a NullPointerException.
        Double deliverFee = entity.getDeliverFee();
        if (deliverFee != null) {
            stmt.bindDouble(12, deliverFee);
        }
 
        Double merchantDeliverySubsidy = entity.getMerchantDeliverySubsidy();
        if (merchantDeliverySubsidy != null) {
            stmt.bindDouble(13, merchantDeliverySubsidy);
        }
 
        String deliverTime = entity.getDeliverTime();
        if (deliverTime != null) {
            stmt.bindString(14, deliverTime);
        }
 
        String deliveryTypeCode = entity.getDeliveryTypeCode();
        if (deliveryTypeCode != null) {
            stmt.bindString(15, deliveryTypeCode);
        }
 
        // The Integer widens to long for bindLong, and SQLite stores it in the INTEGER column.
        Integer pickType = entity.getPickType();
        if (pickType != null) {
            stmt.bindLong(16, pickType);
        }
 
        Integer isThirdDeliver = entity.getIsThirdDeliver();
        if (isThirdDeliver != null) {
            stmt.bindLong(17, isThirdDeliver);
        }
 
        String taxpayerId = entity.getTaxpayerId();
        if (taxpayerId != null) {
            stmt.bindString(18, taxpayerId);
        }
 
        // Boolean true is written as 1 and false as 0, while a null Boolean stays NULL. The column
        // thus keeps three states: unset, false and true.
        Boolean hasInvoiced = entity.getHasInvoiced();
        if (hasInvoiced != null) {
            stmt.bindLong(19, hasInvoiced ? 1L: 0L);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(20, shopId);
        }
 
        String erpShopId = entity.getErpShopId();
        if (erpShopId != null) {
            stmt.bindString(21, erpShopId);
        }
 
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(22, shopName);
        }
 
        Integer daySn = entity.getDaySn();
        if (daySn != null) {
            stmt.bindLong(23, daySn);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(24, userId);
        }
 
        Double totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindDouble(25, totalPrice);
        }
 
        Double originalPrice = entity.getOriginalPrice();
        if (originalPrice != null) {
            stmt.bindDouble(26, originalPrice);
        }
 
        Boolean book = entity.getBook();
        if (book != null) {
            stmt.bindLong(27, book ? 1L: 0L);
        }
 
        Boolean onlinePaid = entity.getOnlinePaid();
        if (onlinePaid != null) {
            stmt.bindLong(28, onlinePaid ? 1L: 0L);
        }
 
        Boolean isBaiduWaimai = entity.getIsBaiduWaimai();
        if (isBaiduWaimai != null) {
            stmt.bindLong(29, isBaiduWaimai ? 1L: 0L);
        }
 
        String orderState = entity.getOrderState();
        if (orderState != null) {
            stmt.bindString(30, orderState);
        }
 
        String originalState = entity.getOriginalState();
        if (originalState != null) {
            stmt.bindString(31, originalState);
        }
 
        String refundState = entity.getRefundState();
        if (refundState != null) {
            stmt.bindString(32, refundState);
        }
 
        String originalRefundState = entity.getOriginalRefundState();
        if (originalRefundState != null) {
            stmt.bindString(33, originalRefundState);
        }
 
        Double vipDeliveryFeeDiscount = entity.getVipDeliveryFeeDiscount();
        if (vipDeliveryFeeDiscount != null) {
            stmt.bindDouble(34, vipDeliveryFeeDiscount);
        }
 
        Boolean downgraded = entity.getDowngraded();
        if (downgraded != null) {
            stmt.bindLong(35, downgraded ? 1L: 0L);
        }
 
        Double income = entity.getIncome();
        if (income != null) {
            stmt.bindDouble(36, income);
        }
 
        Double serviceRate = entity.getServiceRate();
        if (serviceRate != null) {
            stmt.bindDouble(37, serviceRate);
        }
 
        Double serviceFee = entity.getServiceFee();
        if (serviceFee != null) {
            stmt.bindDouble(38, serviceFee);
        }
 
        Double packageFee = entity.getPackageFee();
        if (packageFee != null) {
            stmt.bindDouble(39, packageFee);
        }
 
        Double activityTotal = entity.getActivityTotal();
        if (activityTotal != null) {
            stmt.bindDouble(40, activityTotal);
        }
 
        Double platformPart = entity.getPlatformPart();
        if (platformPart != null) {
            stmt.bindDouble(41, platformPart);
        }
 
        // This is the last field, at parameter 42, and it must line up with the 42nd column of the
        // prepared statement.
        Double shopPart = entity.getShopPart();
        if (shopPart != null) {
            stmt.bindDouble(42, shopPart);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw SQLiteStatement. Indices, null
     * checks and the 0/1 conversion must stay identical between the two, or stored rows would
     * differ depending on which path the superclass takes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbWaiMaiOrderExtend entity) {
        // Cleared for the same reason as in the other overload: a reused statement would otherwise
        // carry stale values into fields that are null here.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String OrderId = entity.getOrderId();
        if (OrderId != null) {
            stmt.bindString(2, OrderId);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(3, Remark);
        }
 
        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(4, Address);
        }
 
        String CustomerName = entity.getCustomerName();
        if (CustomerName != null) {
            stmt.bindString(5, CustomerName);
        }
 
        String customerPhone = entity.getCustomerPhone();
        if (customerPhone != null) {
            stmt.bindString(6, customerPhone);
        }
 
        String consigneePhones = entity.getConsigneePhones();
        if (consigneePhones != null) {
            stmt.bindString(7, consigneePhones);
        }
 
        String deliveryPoiAddress = entity.getDeliveryPoiAddress();
        if (deliveryPoiAddress != null) {
            stmt.bindString(8, deliveryPoiAddress);
        }
 
        String deliverPhone = entity.getDeliverPhone();
        if (deliverPhone != null) {
            stmt.bindString(9, deliverPhone);
        }
 
        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(10, createdTime);
        }
 
        String activeTime = entity.getActiveTime();
        if (activeTime != null) {
            stmt.bindString(11, activeTime);
        }
 
        Double deliverFee = entity.getDeliverFee();
        if (deliverFee != null) {
            stmt.bindDouble(12, deliverFee);
        }
 
        Double merchantDeliverySubsidy = entity.getMerchantDeliverySubsidy();
        if (merchantDeliverySubsidy != null) {
            stmt.bindDouble(13, merchantDeliverySubsidy);
        }
 
        String deliverTime = entity.getDeliverTime();
        if (deliverTime != null) {
            stmt.bindString(14, deliverTime);
        }
 
        String deliveryTypeCode = entity.getDeliveryTypeCode();
        if (deliveryTypeCode != null) {
            stmt.bindString(15, deliveryTypeCode);
        }
 
        Integer pickType = entity.getPickType();
        if (pickType != null) {
            stmt.bindLong(16, pickType);
        }
 
        Integer isThirdDeliver = entity.getIsThirdDeliver();
        if (isThirdDeliver != null) {
            stmt.bindLong(17, isThirdDeliver);
        }
 
        String taxpayerId = entity.getTaxpayerId();
        if (taxpayerId != null) {
            stmt.bindString(18, taxpayerId);
        }
 
        Boolean hasInvoiced = entity.getHasInvoiced();
        if (hasInvoiced != null) {
            stmt.bindLong(19, hasInvoiced ? 1L: 0L);
        }
 
        String shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindString(20, shopId);
        }
 
        String erpShopId = entity.getErpShopId();
        if (erpShopId != null) {
            stmt.bindString(21, erpShopId);
        }
 
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(22, shopName);
        }
 
        Integer daySn = entity.getDaySn();
        if (daySn != null) {
            stmt.bindLong(23, daySn);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(24, userId);
        }
 
        Double totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindDouble(25, totalPrice);
        }
 
        Double originalPrice = entity.getOriginalPrice();
        if (originalPrice != null) {
            stmt.bindDouble(26, originalPrice);
        }
 
        Boolean book = entity.getBook();
        if (book != null) {
            stmt.bindLong(27, book ? 1L: 0L);
        }
 
        Boolean onlinePaid = entity.getOnlinePaid();
        if (onlinePaid != null) {
            stmt.bindLong(28, onlinePaid ? 1L: 0L);
        }
 
        Boolean isBaiduWaimai = entity.getIsBaiduWaimai();
        if (isBaiduWaimai != null) {
            stmt.bindLong(29, isBaiduWaimai ? 1L: 0L);
        }
 
        String orderState = entity.getOrderState();
        if (orderState != null) {
            stmt.bindString(30, orderState);
        }
 
        String originalState = entity.getOriginalState();
        if (originalState != null) {
            stmt.bindString(31, originalState);
        }
 
        String refundState = entity.getRefundState();
        if (refundState != null) {
            stmt.bindString(32, refundState);
        }
 
        String originalRefundState = entity.getOriginalRefundState();
        if (originalRefundState != null) {
            stmt.bindString(33, originalRefundState);
        }
 
        Double vipDeliveryFeeDiscount = entity.getVipDeliveryFeeDiscount();
        if (vipDeliveryFeeDiscount != null) {
            stmt.bindDouble(34, vipDeliveryFeeDiscount);
        }
 
        Boolean downgraded = entity.getDowngraded();
        if (downgraded != null) {
            stmt.bindLong(35, downgraded ? 1L: 0L);
        }
 
        Double income = entity.getIncome();
        if (income != null) {
            stmt.bindDouble(36, income);
        }
 
        Double serviceRate = entity.getServiceRate();
        if (serviceRate != null) {
            stmt.bindDouble(37, serviceRate);
        }
 
        Double serviceFee = entity.getServiceFee();
        if (serviceFee != null) {
            stmt.bindDouble(38, serviceFee);
        }
 
        Double packageFee = entity.getPackageFee();
        if (packageFee != null) {
            stmt.bindDouble(39, packageFee);
        }
 
        Double activityTotal = entity.getActivityTotal();
        if (activityTotal != null) {
            stmt.bindDouble(40, activityTotal);
        }
 
        Double platformPart = entity.getPlatformPart();
        if (platformPart != null) {
            stmt.bindDouble(41, platformPart);
        }
 
        // Parameter 42 again matches ordinal 41, as in the DatabaseStatement version.
        Double shopPart = entity.getShopPart();
        if (shopPart != null) {
            stmt.bindDouble(42, shopPart);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column of this entity's range, at offset. It returns null for a NULL
        // column, so a caller that needs just the key avoids building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbWaiMaiOrderExtend readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from one cursor row, where offset is the index of this entity's
        // _id column. With offset 0, shopPart comes from column 41; with offset 5, meaning the
        // entity's columns follow five others in the row, it comes from column 46. The arguments
        // are positional, so their order must match the entity constructor's parameter order
        // exactly. Each isNull check keeps SQL NULL as a Java null instead of 0 or false, and
        // Boolean columns are read with getShort and compared to 0, so a stored 2 also reads as
        // true.
        DbWaiMaiOrderExtend entity = new DbWaiMaiOrderExtend( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // OrderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Remark
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CustomerName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // customerPhone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // consigneePhones
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deliveryPoiAddress
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deliverPhone
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createdTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // activeTime
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // deliverFee
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // merchantDeliverySubsidy
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // deliverTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // deliveryTypeCode
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // pickType
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // isThirdDeliver
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // taxpayerId
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // hasInvoiced
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // shopId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // erpShopId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // shopName
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // daySn
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // userId
            cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // totalPrice
            cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25), // originalPrice
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // book
            cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0, // onlinePaid
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // isBaiduWaimai
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // orderState
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // originalState
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // refundState
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // originalRefundState
            cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33), // vipDeliveryFeeDiscount
            cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0, // downgraded
            cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35), // income
            cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36), // serviceRate
            cursor.isNull(offset + 37) ? null : cursor.getDouble(offset + 37), // serviceFee
            cursor.isNull(offset + 38) ? null : cursor.getDouble(offset + 38), // packageFee
            cursor.isNull(offset + 39) ? null : cursor.getDouble(offset + 39), // activityTotal
            cursor.isNull(offset + 40) ? null : cursor.getDouble(offset + 40), // platformPart
            cursor.isNull(offset + 41) ? null : cursor.getDouble(offset + 41) // shopPart
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbWaiMaiOrderExtend entity, int offset) {
        // Fills an existing entity in place from the row instead of allocating a new one. All 42
        // setters run, so a NULL column replaces any value the entity held before with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomerName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCustomerPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setConsigneePhones(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeliveryPoiAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeliverPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatedTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setActiveTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeliverFee(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setMerchantDeliverySubsidy(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setDeliverTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDeliveryTypeCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPickType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setIsThirdDeliver(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setTaxpayerId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Uses the same 0/1 decoding as the constructor path: any nonzero value becomes true and
        // NULL stays null.
        entity.setHasInvoiced(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setShopId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setErpShopId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setShopName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDaySn(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setUserId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTotalPrice(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setOriginalPrice(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        entity.setBook(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setOnlinePaid(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        entity.setIsBaiduWaimai(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setOrderState(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setOriginalState(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setRefundState(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setOriginalRefundState(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setVipDeliveryFeeDiscount(cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33));
        entity.setDowngraded(cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0);
        entity.setIncome(cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35));
        entity.setServiceRate(cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36));
        entity.setServiceFee(cursor.isNull(offset + 37) ? null : cursor.getDouble(offset + 37));
        entity.setPackageFee(cursor.isNull(offset + 38) ? null : cursor.getDouble(offset + 38));
        entity.setActivityTotal(cursor.isNull(offset + 39) ? null : cursor.getDouble(offset + 39));
        entity.setPlatformPart(cursor.isNull(offset + 40) ? null : cursor.getDouble(offset + 40));
        entity.setShopPart(cursor.isNull(offset + 41) ? null : cursor.getDouble(offset + 41));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DbWaiMaiOrderExtend entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. Storing it in the entity lets
        // later updates and deletes find the row, and the returned value is the key the superclass
        // uses for this entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbWaiMaiOrderExtend entity) {
        // Null-tolerant: a null entity yields a null key instead of throwing, and a non-null
        // entity with no id also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DbWaiMaiOrderExtend entity) {
        // Unlike getKey, this dereferences entity directly, so the caller must pass a non-null
        // entity. It reports whether the entity's Id is already set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the superclass that these entities can be changed. updateKeyAfterInsert and
        // the in-place readEntity both write into existing entity objects.
        return true;
    }
    
}
