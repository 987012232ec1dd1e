/*
 * Maps DbMallOrderExtend objects to and from rows of the SQLite table DB_MALL_ORDER_EXTEND through
 * the greenDAO AbstractDao base class. The Properties ordinals, the column order in createTable,
 * the bind indexes in both bindValues overloads and the cursor offsets in readKey and both
 * readEntity methods all follow one order. Field i sits at table column i, has property ordinal i,
 * uses bind index i+1 and is read from cursor position offset+i. After an insert the base class
 * hands the new row id to updateKeyAfterInsert, which writes it into the entity. A null field is
 * left unbound, is stored as NULL and reads back as null.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbMallOrderExtend;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Entity mapping keyed by a Long row id; every read, write and key method below relies on the
 * shared 19-field column order.
 */
public class DbMallOrderExtendDao extends AbstractDao<DbMallOrderExtend, Long> {

    /**
     * Must match the table name written out literally in createTable and dropTable, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "DB_MALL_ORDER_EXTEND";

    /**
     * Properties of entity DbMallOrderExtend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (the true argument); its column is "_id" at
         * ordinal 0, so it is cursor position offset+0 and bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "OrderId", false, "ORDER_ID");
        public final static Property BillNumber = new Property(2, String.class, "BillNumber", false, "BILL_NUMBER");
        public final static Property PayState = new Property(3, Integer.class, "PayState", false, "PAY_STATE");
        public final static Property PayStateName = new Property(4, String.class, "PayStateName", false, "PAY_STATE_NAME");
        public final static Property PayType = new Property(5, Integer.class, "PayType", false, "PAY_TYPE");
        public final static Property PayTypeName = new Property(6, String.class, "PayTypeName", false, "PAY_TYPE_NAME");
        public final static Property DeliveryMode = new Property(7, Integer.class, "DeliveryMode", false, "DELIVERY_MODE");
        public final static Property DeliveryModeName = new Property(8, String.class, "DeliveryModeName", false, "DELIVERY_MODE_NAME");
        public final static Property Remark = new Property(9, String.class, "Remark", false, "REMARK");
        public final static Property MemberUserId = new Property(10, Long.class, "MemberUserId", false, "MEMBER_USER_ID");
        public final static Property MemberUserName = new Property(11, String.class, "MemberUserName", false, "MEMBER_USER_NAME");
        public final static Property CardNumber = new Property(12, String.class, "CardNumber", false, "CARD_NUMBER");
        public final static Property GiftPoint = new Property(13, Double.class, "GiftPoint", false, "GIFT_POINT");
        public final static Property DeliveryCode = new Property(14, String.class, "DeliveryCode", false, "DELIVERY_CODE");
        public final static Property OrderState = new Property(15, Integer.class, "OrderState", false, "ORDER_STATE");
        public final static Property OrderStateName = new Property(16, String.class, "OrderStateName", false, "ORDER_STATE_NAME");
        public final static Property BackReason = new Property(17, String.class, "BackReason", false, "BACK_REASON");
        /**
         * Boolean field stored in an INTEGER column as 1 or 0; see the conversions in bindValues
         * and readEntity.
         */
        public final static Property IsGroupPurchaseOrder = new Property(18, Boolean.class, "IsGroupPurchaseOrder", false, "IS_GROUP_PURCHASE_ORDER");
    }


    public DbMallOrderExtendDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to the base class along with the configuration.
     */
    public DbMallOrderExtendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "DB_MALL_ORDER_EXTEND", so calling it on an existing table does nothing instead of
        // failing; with false, a second call raises an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_MALL_ORDER_EXTEND\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"ORDER_ID\" TEXT," + // 1: OrderId
                "\"BILL_NUMBER\" TEXT," + // 2: BillNumber
                "\"PAY_STATE\" INTEGER," + // 3: PayState
                "\"PAY_STATE_NAME\" TEXT," + // 4: PayStateName
                "\"PAY_TYPE\" INTEGER," + // 5: PayType
                "\"PAY_TYPE_NAME\" TEXT," + // 6: PayTypeName
                "\"DELIVERY_MODE\" INTEGER," + // 7: DeliveryMode
                "\"DELIVERY_MODE_NAME\" TEXT," + // 8: DeliveryModeName
                "\"REMARK\" TEXT," + // 9: Remark
                "\"MEMBER_USER_ID\" INTEGER," + // 10: MemberUserId
                "\"MEMBER_USER_NAME\" TEXT," + // 11: MemberUserName
                "\"CARD_NUMBER\" TEXT," + // 12: CardNumber
                "\"GIFT_POINT\" REAL," + // 13: GiftPoint
                "\"DELIVERY_CODE\" TEXT," + // 14: DeliveryCode
                "\"ORDER_STATE\" INTEGER," + // 15: OrderState
                "\"ORDER_STATE_NAME\" TEXT," + // 16: OrderStateName
                "\"BACK_REASON\" TEXT," + // 17: BackReason
                "\"IS_GROUP_PURCHASE_ORDER\" INTEGER);"); // 18: IsGroupPurchaseOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "DB_MALL_ORDER_EXTEND", which
        // succeeds even when the table is absent; with false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_MALL_ORDER_EXTEND\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DbMallOrderExtend entity) {
        // Clearing matters because the statement is reused across entities and null fields skip
        // their bind call; without it, a slot could keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        // SQLite parameters are 1-based, so the field with ordinal 0 binds at index 1. A null Id
        // leaves the slot NULL, which lets the AUTOINCREMENT key column assign a new id on insert.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String OrderId = entity.getOrderId();
        if (OrderId != null) {
            stmt.bindString(2, OrderId);
        }

        String BillNumber = entity.getBillNumber();
        if (BillNumber != null) {
            stmt.bindString(3, BillNumber);
        }

        Integer PayState = entity.getPayState();
        if (PayState != null) {
            // Integer fields are widened to long because the statement binds every integer column
            // with bindLong.
            stmt.bindLong(4, PayState);
        }

        String PayStateName = entity.getPayStateName();
        if (PayStateName != null) {
            stmt.bindString(5, PayStateName);
        }

        Integer PayType = entity.getPayType();
        if (PayType != null) {
            stmt.bindLong(6, PayType);
        }

        String PayTypeName = entity.getPayTypeName();
        if (PayTypeName != null) {
            stmt.bindString(7, PayTypeName);
        }

        Integer DeliveryMode = entity.getDeliveryMode();
        if (DeliveryMode != null) {
            stmt.bindLong(8, DeliveryMode);
        }

        String DeliveryModeName = entity.getDeliveryModeName();
        if (DeliveryModeName != null) {
            stmt.bindString(9, DeliveryModeName);
        }

        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(10, Remark);
        }

        Long MemberUserId = entity.getMemberUserId();
        if (MemberUserId != null) {
            stmt.bindLong(11, MemberUserId);
        }

        String MemberUserName = entity.getMemberUserName();
        if (MemberUserName != null) {
            stmt.bindString(12, MemberUserName);
        }

        String CardNumber = entity.getCardNumber();
        if (CardNumber != null) {
            stmt.bindString(13, CardNumber);
        }

        Double GiftPoint = entity.getGiftPoint();
        if (GiftPoint != null) {
            // GiftPoint is the only floating-point field and goes into the REAL column via
            // bindDouble.
            stmt.bindDouble(14, GiftPoint);
        }

        String DeliveryCode = entity.getDeliveryCode();
        if (DeliveryCode != null) {
            stmt.bindString(15, DeliveryCode);
        }

        Integer OrderState = entity.getOrderState();
        if (OrderState != null) {
            stmt.bindLong(16, OrderState);
        }

        String OrderStateName = entity.getOrderStateName();
        if (OrderStateName != null) {
            stmt.bindString(17, OrderStateName);
        }

        String BackReason = entity.getBackReason();
        if (BackReason != null) {
            stmt.bindString(18, BackReason);
        }

        Boolean IsGroupPurchaseOrder = entity.getIsGroupPurchaseOrder();
        if (IsGroupPurchaseOrder != null) {
            // true is stored as 1 and false as 0; a null flag stays unbound and becomes NULL.
            stmt.bindLong(19, IsGroupPurchaseOrder ? 1L : 0L);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * must stay identical in order and types or inserts would differ by which statement type the
     * base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbMallOrderExtend entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String OrderId = entity.getOrderId();
        if (OrderId != null) {
            stmt.bindString(2, OrderId);
        }

        String BillNumber = entity.getBillNumber();
        if (BillNumber != null) {
            stmt.bindString(3, BillNumber);
        }

        Integer PayState = entity.getPayState();
        if (PayState != null) {
            stmt.bindLong(4, PayState);
        }

        String PayStateName = entity.getPayStateName();
        if (PayStateName != null) {
            stmt.bindString(5, PayStateName);
        }

        Integer PayType = entity.getPayType();
        if (PayType != null) {
            stmt.bindLong(6, PayType);
        }

        String PayTypeName = entity.getPayTypeName();
        if (PayTypeName != null) {
            stmt.bindString(7, PayTypeName);
        }

        Integer DeliveryMode = entity.getDeliveryMode();
        if (DeliveryMode != null) {
            stmt.bindLong(8, DeliveryMode);
        }

        String DeliveryModeName = entity.getDeliveryModeName();
        if (DeliveryModeName != null) {
            stmt.bindString(9, DeliveryModeName);
        }

        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(10, Remark);
        }

        Long MemberUserId = entity.getMemberUserId();
        if (MemberUserId != null) {
            stmt.bindLong(11, MemberUserId);
        }

        String MemberUserName = entity.getMemberUserName();
        if (MemberUserName != null) {
            stmt.bindString(12, MemberUserName);
        }

        String CardNumber = entity.getCardNumber();
        if (CardNumber != null) {
            stmt.bindString(13, CardNumber);
        }

        Double GiftPoint = entity.getGiftPoint();
        if (GiftPoint != null) {
            stmt.bindDouble(14, GiftPoint);
        }

        String DeliveryCode = entity.getDeliveryCode();
        if (DeliveryCode != null) {
            stmt.bindString(15, DeliveryCode);
        }

        Integer OrderState = entity.getOrderState();
        if (OrderState != null) {
            stmt.bindLong(16, OrderState);
        }

        String OrderStateName = entity.getOrderStateName();
        if (OrderStateName != null) {
            stmt.bindString(17, OrderStateName);
        }

        String BackReason = entity.getBackReason();
        if (BackReason != null) {
            stmt.bindString(18, BackReason);
        }

        Boolean IsGroupPurchaseOrder = entity.getIsGroupPurchaseOrder();
        if (IsGroupPurchaseOrder != null) {
            stmt.bindLong(19, IsGroupPurchaseOrder ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column, which sits at offset+0 when the entity's columns start at
        // offset in the cursor; a NULL id comes back as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbMallOrderExtend readEntity(Cursor cursor, int offset) {
        // Arguments must follow the entity constructor's parameter order, which matches the column
        // order; each isNull check keeps a NULL column as Java null so it cannot be mistaken for a
        // real value such as 0 or an empty string.
        DbMallOrderExtend entity = new DbMallOrderExtend( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // OrderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // BillNumber
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // PayState
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // PayStateName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // PayType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // PayTypeName
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // DeliveryMode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // DeliveryModeName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Remark
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // MemberUserId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // MemberUserName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // CardNumber
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // GiftPoint
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // DeliveryCode
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // OrderState
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // OrderStateName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // BackReason
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0 // IsGroupPurchaseOrder
        );
        // The returned entity is new; the overload below fills an existing one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbMallOrderExtend entity, int offset) {
        // Refills a caller-supplied entity in place, reading the same positions as the
        // constructor-based readEntity, so both must change together if a column is added or
        // moved.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBillNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPayState(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPayStateName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPayType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPayTypeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeliveryMode(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDeliveryModeName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMemberUserId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setMemberUserName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCardNumber(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGiftPoint(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setDeliveryCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOrderState(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setOrderStateName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBackReason(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Any nonzero stored value counts as true: 1 gives true, 0 gives false, and NULL gives
        // null, matching what bindValues writes.
        entity.setIsGroupPurchaseOrder(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DbMallOrderExtend entity, long rowId) {
        // The row id returned by the insert is copied into the entity so later updates or deletes
        // of this object find its row; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbMallOrderExtend entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DbMallOrderExtend entity) {
        // Unlike getKey this dereferences entity directly, so passing null throws
        // NullPointerException; an entity not yet inserted and with no id set returns false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated in place
        // by their id key.
        return true;
    }
    
}
