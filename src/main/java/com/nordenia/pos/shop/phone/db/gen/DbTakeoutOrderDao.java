/*
 * Maps takeout order records to and from the DB_TAKEOUT_ORDER SQLite table for the greenDAO
 * framework, whose base class drives inserts, updates and loads through the hooks defined here.
 * Each of the 34 columns has one fixed position, and the same position is used by the Properties
 * ordinals, the CREATE TABLE statement, the bind indexes (position plus one) and the cursor
 * offsets. Plain loads read one table row into a DbTakeoutOrder, while the deep methods LEFT JOIN
 * three extension tables through nullable id columns and fill the related objects from the same
 * cursor row. The DaoSession passed to the two-argument constructor is attached to each loaded
 * entity and supplies the related DAOs for the joins, so deep loads need that constructor.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbTakeoutOrder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "DB_TAKEOUT_ORDER".
*/
public class DbTakeoutOrderDao extends AbstractDao<DbTakeoutOrder, Long> {

    /**
     * Table name as a constant; createTable, dropTable and the deep SELECT spell the same name out
     * as literals, so a rename must change every one of them.
     */
    public static final String TABLENAME = "DB_TAKEOUT_ORDER";

    /**
     * Stays null when the one-argument constructor is used; attachEntity hands it to every entity,
     * and getSelectDeep and loadCurrentDeep call methods on it to reach the related DAOs.
     */
    private DaoSession daoSession;

    /**
     * Holds the deep SELECT prefix once getSelectDeep has built it on first use, so the joins and
     * column lists are assembled only once per DAO instance.
     */
    private String selectDeep;

    /**
     * Properties of entity DbTakeoutOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position used everywhere in this class; Id is
         * the only primary key and maps to the "_id" column, which SQLite fills through
         * AUTOINCREMENT.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property OrderID = new Property(1, String.class, "OrderID", false, "ORDER_ID");
        public final static Property PlatformCode = new Property(2, String.class, "PlatformCode", false, "PLATFORM_CODE");
        public final static Property AddName = new Property(3, String.class, "AddName", false, "ADD_NAME");
        public final static Property AddTel = new Property(4, String.class, "AddTel", false, "ADD_TEL");
        public final static Property AddMobile = new Property(5, String.class, "AddMobile", false, "ADD_MOBILE");
        public final static Property PrivateMobile = new Property(6, String.class, "PrivateMobile", false, "PRIVATE_MOBILE");
        public final static Property CreateTime = new Property(7, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property ExpectedDeliveryTime = new Property(8, String.class, "ExpectedDeliveryTime", false, "EXPECTED_DELIVERY_TIME");
        public final static Property AddProvince = new Property(9, String.class, "AddProvince", false, "ADD_PROVINCE");
        public final static Property AddCity = new Property(10, String.class, "AddCity", false, "ADD_CITY");
        public final static Property AddDistrict = new Property(11, String.class, "AddDistrict", false, "ADD_DISTRICT");
        public final static Property AddAddr = new Property(12, String.class, "AddAddr", false, "ADD_ADDR");
        /**
         * The fee properties are primitive doubles over REAL NOT NULL columns, so they are always
         * bound and read without a null check.
         */
        public final static Property FinalFee = new Property(13, double.class, "FinalFee", false, "FINAL_FEE");
        public final static Property TotalFee = new Property(14, double.class, "TotalFee", false, "TOTAL_FEE");
        public final static Property WmOrderTotalAmount = new Property(15, double.class, "WmOrderTotalAmount", false, "WM_ORDER_TOTAL_AMOUNT");
        public final static Property GoodsTotalFee = new Property(16, double.class, "GoodsTotalFee", false, "GOODS_TOTAL_FEE");
        public final static Property DlyFee = new Property(17, double.class, "DlyFee", false, "DLY_FEE");
        public final static Property LunchBoxFee = new Property(18, double.class, "LunchBoxFee", false, "LUNCH_BOX_FEE");
        public final static Property XZGSyncStatus = new Property(19, String.class, "XZGSyncStatus", false, "XZGSYNC_STATUS");
        public final static Property TradeStatus = new Property(20, String.class, "TradeStatus", false, "TRADE_STATUS");
        /**
         * Status, reason and platform codes are primitive ints over INTEGER NOT NULL columns; like
         * the fees they are never null in an entity or a row.
         */
        public final static Property TradStatusCode = new Property(21, int.class, "TradStatusCode", false, "TRAD_STATUS_CODE");
        public final static Property OriginTradStatusCode = new Property(22, int.class, "OriginTradStatusCode", false, "ORIGIN_TRAD_STATUS_CODE");
        public final static Property DeliverReasonCode = new Property(23, int.class, "DeliverReasonCode", false, "DELIVER_REASON_CODE");
        public final static Property DeliverDescribe = new Property(24, String.class, "DeliverDescribe", false, "DELIVER_DESCRIBE");
        public final static Property Platform = new Property(25, int.class, "Platform", false, "PLATFORM");
        public final static Property BuyerMemo = new Property(26, String.class, "BuyerMemo", false, "BUYER_MEMO");
        public final static Property SellerMemo = new Property(27, String.class, "SellerMemo", false, "SELLER_MEMO");
        public final static Property WmDeliveryTypeCode = new Property(28, String.class, "WmDeliveryTypeCode", false, "WM_DELIVERY_TYPE_CODE");
        public final static Property RefundReason = new Property(29, String.class, "RefundReason", false, "REFUND_REASON");
        public final static Property RefundId = new Property(30, String.class, "RefundId", false, "REFUND_ID");
        /**
         * These three nullable Long ids are the join keys of the deep SELECT; a null here means
         * the order has no row in that extension table.
         */
        public final static Property QctOrderExtendId = new Property(31, Long.class, "QctOrderExtendId", false, "QCT_ORDER_EXTEND_ID");
        public final static Property WaiMaiOrderExtendId = new Property(32, Long.class, "WaiMaiOrderExtendId", false, "WAI_MAI_ORDER_EXTEND_ID");
        public final static Property WxMallOrderExtendId = new Property(33, Long.class, "WxMallOrderExtendId", false, "WX_MALL_ORDER_EXTEND_ID");
    }

    /**
     * Leaves daoSession null, which is enough for plain loads and writes; attachEntity then gives
     * each entity a null session and the deep methods cannot be used.
     */
    public DbTakeoutOrderDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The base class gets the session for its own use, and it is also kept here so related DAOs
     * can be reached for the deep joins.
     */
    public DbTakeoutOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set the statement does nothing on a database that already has the
        // table, so it can run at every start.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the positions that Properties, bindValues and readEntity
        // depend on; adding or moving a column means renumbering all four places together.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_TAKEOUT_ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"ORDER_ID\" TEXT," + // 1: OrderID
                "\"PLATFORM_CODE\" TEXT," + // 2: PlatformCode
                "\"ADD_NAME\" TEXT," + // 3: AddName
                "\"ADD_TEL\" TEXT," + // 4: AddTel
                "\"ADD_MOBILE\" TEXT," + // 5: AddMobile
                "\"PRIVATE_MOBILE\" TEXT," + // 6: PrivateMobile
                "\"CREATE_TIME\" TEXT," + // 7: CreateTime
                "\"EXPECTED_DELIVERY_TIME\" TEXT," + // 8: ExpectedDeliveryTime
                "\"ADD_PROVINCE\" TEXT," + // 9: AddProvince
                "\"ADD_CITY\" TEXT," + // 10: AddCity
                "\"ADD_DISTRICT\" TEXT," + // 11: AddDistrict
                "\"ADD_ADDR\" TEXT," + // 12: AddAddr
                "\"FINAL_FEE\" REAL NOT NULL ," + // 13: FinalFee
                "\"TOTAL_FEE\" REAL NOT NULL ," + // 14: TotalFee
                "\"WM_ORDER_TOTAL_AMOUNT\" REAL NOT NULL ," + // 15: WmOrderTotalAmount
                "\"GOODS_TOTAL_FEE\" REAL NOT NULL ," + // 16: GoodsTotalFee
                "\"DLY_FEE\" REAL NOT NULL ," + // 17: DlyFee
                "\"LUNCH_BOX_FEE\" REAL NOT NULL ," + // 18: LunchBoxFee
                "\"XZGSYNC_STATUS\" TEXT," + // 19: XZGSyncStatus
                "\"TRADE_STATUS\" TEXT," + // 20: TradeStatus
                "\"TRAD_STATUS_CODE\" INTEGER NOT NULL ," + // 21: TradStatusCode
                "\"ORIGIN_TRAD_STATUS_CODE\" INTEGER NOT NULL ," + // 22: OriginTradStatusCode
                "\"DELIVER_REASON_CODE\" INTEGER NOT NULL ," + // 23: DeliverReasonCode
                "\"DELIVER_DESCRIBE\" TEXT," + // 24: DeliverDescribe
                "\"PLATFORM\" INTEGER NOT NULL ," + // 25: Platform
                "\"BUYER_MEMO\" TEXT," + // 26: BuyerMemo
                "\"SELLER_MEMO\" TEXT," + // 27: SellerMemo
                "\"WM_DELIVERY_TYPE_CODE\" TEXT," + // 28: WmDeliveryTypeCode
                "\"REFUND_REASON\" TEXT," + // 29: RefundReason
                "\"REFUND_ID\" TEXT," + // 30: RefundId
                "\"QCT_ORDER_EXTEND_ID\" INTEGER," + // 31: QctOrderExtendId
                "\"WAI_MAI_ORDER_EXTEND_ID\" INTEGER," + // 32: WaiMaiOrderExtendId
                "\"WX_MALL_ORDER_EXTEND_ID\" INTEGER);"); // 33: WxMallOrderExtendId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error
        // instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_TAKEOUT_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbTakeoutOrder entity) {
        // A reused statement keeps earlier bindings, so clearing first makes every skipped null
        // field go in as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id leaves parameter 1 as NULL, which makes SQLite pick a new AUTOINCREMENT key on
        // insert; updateKeyAfterInsert then writes that key back.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String OrderID = entity.getOrderID();
        if (OrderID != null) {
            stmt.bindString(2, OrderID);
        }
 
        String PlatformCode = entity.getPlatformCode();
        if (PlatformCode != null) {
            stmt.bindString(3, PlatformCode);
        }
 
        String AddName = entity.getAddName();
        if (AddName != null) {
            stmt.bindString(4, AddName);
        }
 
        String AddTel = entity.getAddTel();
        if (AddTel != null) {
            stmt.bindString(5, AddTel);
        }
 
        String AddMobile = entity.getAddMobile();
        if (AddMobile != null) {
            stmt.bindString(6, AddMobile);
        }
 
        String PrivateMobile = entity.getPrivateMobile();
        if (PrivateMobile != null) {
            stmt.bindString(7, PrivateMobile);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(8, CreateTime);
        }
 
        String ExpectedDeliveryTime = entity.getExpectedDeliveryTime();
        if (ExpectedDeliveryTime != null) {
            stmt.bindString(9, ExpectedDeliveryTime);
        }
 
        String AddProvince = entity.getAddProvince();
        if (AddProvince != null) {
            stmt.bindString(10, AddProvince);
        }
 
        String AddCity = entity.getAddCity();
        if (AddCity != null) {
            stmt.bindString(11, AddCity);
        }
 
        String AddDistrict = entity.getAddDistrict();
        if (AddDistrict != null) {
            stmt.bindString(12, AddDistrict);
        }
 
        String AddAddr = entity.getAddAddr();
        if (AddAddr != null) {
            stmt.bindString(13, AddAddr);
        }
        // Primitive fee fields have no null case, so they are bound unconditionally to fit the NOT
        // NULL REAL columns at positions 13 to 18.
        stmt.bindDouble(14, entity.getFinalFee());
        stmt.bindDouble(15, entity.getTotalFee());
        stmt.bindDouble(16, entity.getWmOrderTotalAmount());
        stmt.bindDouble(17, entity.getGoodsTotalFee());
        stmt.bindDouble(18, entity.getDlyFee());
        stmt.bindDouble(19, entity.getLunchBoxFee());
 
        String XZGSyncStatus = entity.getXZGSyncStatus();
        if (XZGSyncStatus != null) {
            stmt.bindString(20, XZGSyncStatus);
        }
 
        String TradeStatus = entity.getTradeStatus();
        if (TradeStatus != null) {
            stmt.bindString(21, TradeStatus);
        }
        // The int codes are widened to long because the statement only offers bindLong for integer
        // values; any int fits without loss.
        stmt.bindLong(22, entity.getTradStatusCode());
        stmt.bindLong(23, entity.getOriginTradStatusCode());
        stmt.bindLong(24, entity.getDeliverReasonCode());
 
        String DeliverDescribe = entity.getDeliverDescribe();
        if (DeliverDescribe != null) {
            stmt.bindString(25, DeliverDescribe);
        }
        stmt.bindLong(26, entity.getPlatform());
 
        String BuyerMemo = entity.getBuyerMemo();
        if (BuyerMemo != null) {
            stmt.bindString(27, BuyerMemo);
        }
 
        String SellerMemo = entity.getSellerMemo();
        if (SellerMemo != null) {
            stmt.bindString(28, SellerMemo);
        }
 
        String WmDeliveryTypeCode = entity.getWmDeliveryTypeCode();
        if (WmDeliveryTypeCode != null) {
            stmt.bindString(29, WmDeliveryTypeCode);
        }
 
        String RefundReason = entity.getRefundReason();
        if (RefundReason != null) {
            stmt.bindString(30, RefundReason);
        }
 
        String RefundId = entity.getRefundId();
        if (RefundId != null) {
            stmt.bindString(31, RefundId);
        }
 
        // Leaving an extension id unbound stores NULL, which the deep LEFT JOIN reads back as a
        // missing related row.
        Long QctOrderExtendId = entity.getQctOrderExtendId();
        if (QctOrderExtendId != null) {
            stmt.bindLong(32, QctOrderExtendId);
        }
 
        Long WaiMaiOrderExtendId = entity.getWaiMaiOrderExtendId();
        if (WaiMaiOrderExtendId != null) {
            stmt.bindLong(33, WaiMaiOrderExtendId);
        }
 
        Long WxMallOrderExtendId = entity.getWxMallOrderExtendId();
        if (WxMallOrderExtendId != null) {
            stmt.bindLong(34, WxMallOrderExtendId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbTakeoutOrder entity) {
        // Clears earlier bindings for the same reason as the other overload, so null fields become
        // SQL NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String OrderID = entity.getOrderID();
        if (OrderID != null) {
            stmt.bindString(2, OrderID);
        }
 
        String PlatformCode = entity.getPlatformCode();
        if (PlatformCode != null) {
            stmt.bindString(3, PlatformCode);
        }
 
        String AddName = entity.getAddName();
        if (AddName != null) {
            stmt.bindString(4, AddName);
        }
 
        String AddTel = entity.getAddTel();
        if (AddTel != null) {
            stmt.bindString(5, AddTel);
        }
 
        String AddMobile = entity.getAddMobile();
        if (AddMobile != null) {
            stmt.bindString(6, AddMobile);
        }
 
        String PrivateMobile = entity.getPrivateMobile();
        if (PrivateMobile != null) {
            stmt.bindString(7, PrivateMobile);
        }
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(8, CreateTime);
        }
 
        String ExpectedDeliveryTime = entity.getExpectedDeliveryTime();
        if (ExpectedDeliveryTime != null) {
            stmt.bindString(9, ExpectedDeliveryTime);
        }
 
        String AddProvince = entity.getAddProvince();
        if (AddProvince != null) {
            stmt.bindString(10, AddProvince);
        }
 
        String AddCity = entity.getAddCity();
        if (AddCity != null) {
            stmt.bindString(11, AddCity);
        }
 
        String AddDistrict = entity.getAddDistrict();
        if (AddDistrict != null) {
            stmt.bindString(12, AddDistrict);
        }
 
        String AddAddr = entity.getAddAddr();
        if (AddAddr != null) {
            stmt.bindString(13, AddAddr);
        }
        stmt.bindDouble(14, entity.getFinalFee());
        stmt.bindDouble(15, entity.getTotalFee());
        stmt.bindDouble(16, entity.getWmOrderTotalAmount());
        stmt.bindDouble(17, entity.getGoodsTotalFee());
        stmt.bindDouble(18, entity.getDlyFee());
        stmt.bindDouble(19, entity.getLunchBoxFee());
 
        String XZGSyncStatus = entity.getXZGSyncStatus();
        if (XZGSyncStatus != null) {
            stmt.bindString(20, XZGSyncStatus);
        }
 
        String TradeStatus = entity.getTradeStatus();
        if (TradeStatus != null) {
            stmt.bindString(21, TradeStatus);
        }
        stmt.bindLong(22, entity.getTradStatusCode());
        stmt.bindLong(23, entity.getOriginTradStatusCode());
        stmt.bindLong(24, entity.getDeliverReasonCode());
 
        String DeliverDescribe = entity.getDeliverDescribe();
        if (DeliverDescribe != null) {
            stmt.bindString(25, DeliverDescribe);
        }
        // Platform is an int like the other codes and goes into the NOT NULL INTEGER column at
        // position 25.
        stmt.bindLong(26, entity.getPlatform());
 
        String BuyerMemo = entity.getBuyerMemo();
        if (BuyerMemo != null) {
            stmt.bindString(27, BuyerMemo);
        }
 
        String SellerMemo = entity.getSellerMemo();
        if (SellerMemo != null) {
            stmt.bindString(28, SellerMemo);
        }
 
        String WmDeliveryTypeCode = entity.getWmDeliveryTypeCode();
        if (WmDeliveryTypeCode != null) {
            stmt.bindString(29, WmDeliveryTypeCode);
        }
 
        String RefundReason = entity.getRefundReason();
        if (RefundReason != null) {
            stmt.bindString(30, RefundReason);
        }
 
        String RefundId = entity.getRefundId();
        if (RefundId != null) {
            stmt.bindString(31, RefundId);
        }
 
        Long QctOrderExtendId = entity.getQctOrderExtendId();
        if (QctOrderExtendId != null) {
            stmt.bindLong(32, QctOrderExtendId);
        }
 
        Long WaiMaiOrderExtendId = entity.getWaiMaiOrderExtendId();
        if (WaiMaiOrderExtendId != null) {
            stmt.bindLong(33, WaiMaiOrderExtendId);
        }
 
        Long WxMallOrderExtendId = entity.getWxMallOrderExtendId();
        if (WxMallOrderExtendId != null) {
            stmt.bindLong(34, WxMallOrderExtendId);
        }
    }

    @Override
    protected final void attachEntity(DbTakeoutOrder entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this table's columns, at offset plus 0; a NULL value there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbTakeoutOrder readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the cursor columns starting at offset, which is 0 for a plain
        // row and nonzero when this table's columns follow others in a joined row, e.g. offset 10
        // reads OrderID from cursor column 11.
        DbTakeoutOrder entity = new DbTakeoutOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // OrderID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // PlatformCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // AddName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // AddTel
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // AddMobile
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // PrivateMobile
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CreateTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ExpectedDeliveryTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // AddProvince
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // AddCity
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // AddDistrict
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // AddAddr
            cursor.getDouble(offset + 13), // FinalFee
            cursor.getDouble(offset + 14), // TotalFee
            cursor.getDouble(offset + 15), // WmOrderTotalAmount
            cursor.getDouble(offset + 16), // GoodsTotalFee
            cursor.getDouble(offset + 17), // DlyFee
            cursor.getDouble(offset + 18), // LunchBoxFee
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // XZGSyncStatus
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // TradeStatus
            cursor.getInt(offset + 21), // TradStatusCode
            cursor.getInt(offset + 22), // OriginTradStatusCode
            cursor.getInt(offset + 23), // DeliverReasonCode
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // DeliverDescribe
            cursor.getInt(offset + 25), // Platform
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // BuyerMemo
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // SellerMemo
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // WmDeliveryTypeCode
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // RefundReason
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // RefundId
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // QctOrderExtendId
            cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // WaiMaiOrderExtendId
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33) // WxMallOrderExtendId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbTakeoutOrder entity, int offset) {
        // Overwrites every field of an existing entity from the cursor with the same offsets and
        // null rules as the constructor-based readEntity, including clearing fields whose column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPlatformCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddTel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrivateMobile(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExpectedDeliveryTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddProvince(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAddCity(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddDistrict(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddAddr(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFinalFee(cursor.getDouble(offset + 13));
        entity.setTotalFee(cursor.getDouble(offset + 14));
        entity.setWmOrderTotalAmount(cursor.getDouble(offset + 15));
        entity.setGoodsTotalFee(cursor.getDouble(offset + 16));
        entity.setDlyFee(cursor.getDouble(offset + 17));
        entity.setLunchBoxFee(cursor.getDouble(offset + 18));
        entity.setXZGSyncStatus(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTradeStatus(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTradStatusCode(cursor.getInt(offset + 21));
        entity.setOriginTradStatusCode(cursor.getInt(offset + 22));
        entity.setDeliverReasonCode(cursor.getInt(offset + 23));
        entity.setDeliverDescribe(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPlatform(cursor.getInt(offset + 25));
        entity.setBuyerMemo(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSellerMemo(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setWmDeliveryTypeCode(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRefundReason(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setRefundId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setQctOrderExtendId(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setWaiMaiOrderExtendId(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setWxMallOrderExtendId(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DbTakeoutOrder entity, long rowId) {
        // Copies the rowid SQLite assigned on insert into the entity; because "_id" is an INTEGER
        // PRIMARY KEY it is the same value as the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbTakeoutOrder entity) {
        // A null entity yields a null key instead of an exception; a non-null entity whose Id was
        // never assigned also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DbTakeoutOrder entity) {
        // The entity must be non-null here; an entity whose Id is still null counts as not yet
        // stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Entity fields are settable, so the base class may refresh an existing instance through
        // readEntity(cursor, entity, offset) instead of always making a new one.
        return true;
    }
    
    /**
     * Builds the shared SELECT for the deep methods: the order columns under alias T, then all
     * columns of the three related tables under T0, T1 and T2, in that order, which is the order
     * loadCurrentDeep reads them back.
     */
    protected String getSelectDeep() {
        // Built on first call and then returned from the cached field; this needs daoSession, so
        // the one-argument constructor cannot reach this path.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The related DAO's column list decides how many columns T0 adds, and loadCurrentDeep
            // uses that same length to find where T1 starts.
            SqlUtils.appendColumns(builder, "T0", daoSession.getDbQctOrderExtendDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getDbWaiMaiOrderExtendDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getDbMallOrderExtendDao().getAllColumns());
            // Only the FROM and JOIN clauses are added; the WHERE part comes from loadDeep or from
            // the caller of queryDeep.
            builder.append(" FROM DB_TAKEOUT_ORDER T");
            // LEFT JOIN keeps every order row even when its extension id is NULL or matches
            // nothing, in which case all T0 columns of that row are NULL.
            builder.append(" LEFT JOIN DB_QCT_ORDER_EXTEND T0 ON T.\"QCT_ORDER_EXTEND_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN DB_WAI_MAI_ORDER_EXTEND T1 ON T.\"WAI_MAI_ORDER_EXTEND_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN DB_MALL_ORDER_EXTEND T2 ON T.\"WX_MALL_ORDER_EXTEND_ID\"=T2.\"_id\"");
            // The trailing space lets callers append "WHERE ..." or any other clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row: the order itself from offset 0, then each related object from where
     * its columns begin in the SELECT built by getSelectDeep.
     */
    protected DbTakeoutOrder loadCurrentDeep(Cursor cursor, boolean lock) {
        DbTakeoutOrder entity = loadCurrent(cursor, 0, lock);
        // The first related table starts right after this table's columns, e.g. with 34 order
        // columns T0 begins at cursor column 34.
        int offset = getAllColumns().length;

        // loadCurrentOther reads the related entity through its own DAO at the given offset; when
        // the LEFT JOIN found no match those columns are NULL.
        entity.setQctOrderExtend(loadCurrentOther(daoSession.getDbQctOrderExtendDao(), cursor, offset));
        // Advancing by T0's column count moves to T1; e.g. if T0 had 5 columns, T1 would begin at
        // 34 + 5 = 39.
        offset += daoSession.getDbQctOrderExtendDao().getAllColumns().length;

        entity.setWaiMaiOrderExtend(loadCurrentOther(daoSession.getDbWaiMaiOrderExtendDao(), cursor, offset));
        offset += daoSession.getDbWaiMaiOrderExtendDao().getAllColumns().length;

        // The offset is not advanced after the last table because nothing follows it in the row.
        entity.setWxMallOrderExtend(loadCurrentOther(daoSession.getDbMallOrderExtendDao(), cursor, offset));

        return entity;    
    }

    /**
     * Loads one order by primary key together with its three related objects in a single joined
     * query.
     */
    public DbTakeoutOrder loadDeep(Long key) {
        // The WHERE clause below binds one key value, which only works when the table has a single
        // primary key column.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        // The cached SELECT prefix is copied into a new builder, so appending WHERE does not
        // change the cached text.
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument, since rawQuery only accepts string selection
        // arguments.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row means no order with that key, so null is returned.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single read is not already inside an identity-scope lock,
            // unlike loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on each path, whether a result is returned,
            // null is returned or the exception is thrown.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DbTakeoutOrder objects. */
    public List<DbTakeoutOrder> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes the list and the identity-scope reservation up front; an empty
        // cursor returns an empty list without touching the scope.
        int count = cursor.getCount();
        List<DbTakeoutOrder> list = new ArrayList<DbTakeoutOrder>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope, when there is one, is locked once for the whole loop, so each
            // loadCurrentDeep call passes lock false instead of locking per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                // moveToFirst already positioned the cursor on row one, so the body runs before
                // the first moveToNext.
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope usable even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Same as loadAllDeepFromCursor, but the cursor is always closed afterwards, including when
     * reading fails.
     */
    protected List<DbTakeoutOrder> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DbTakeoutOrder> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the deep SELECT's trailing space, so it must
        // begin with its own keyword and use the table aliases, e.g. "WHERE T.\"ORDER_ID\"=?" with
        // the order id as the argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
