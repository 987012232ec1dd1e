/*
 * Maps DbScBill objects to rows of the SQLite table DB_SC_BILL and back, using greenDAO's
 * AbstractDao with a Long primary key. The Properties ordinals, the CREATE TABLE column order, the
 * statement bind positions and the cursor read offsets all describe the same 28 columns in the
 * same order. Column i is bound at position i + 1 and read at cursor offset + i, so a column added
 * or moved in one place must be changed in all four. On insert, bindValues writes the entity into
 * a prepared statement and updateKeyAfterInsert copies the new row id back into the entity. On
 * load, readEntity builds a new DbScBill or refills an existing one from a cursor, and
 * attachEntity hands the entity this DAO's session.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbScBill;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "DB_SC_BILL".
*/
public class DbScBillDao extends AbstractDao<DbScBill, Long> {

    /**
     * Only this constant carries the table name as a field; createTable and dropTable spell the
     * same name out literally, so all three must change together.
     */
    public static final String TABLENAME = "DB_SC_BILL";

    /**
     * Properties of entity DbScBill.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal, 0 here, is both the cursor offset used in readEntity and one less than the
         * bind position used in bindValues. The true flag makes Id the sole primary key, stored in
         * the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property BillNumber = new Property(1, String.class, "BillNumber", false, "BILL_NUMBER");
        /**
         * Primitive types such as int map to NOT NULL columns and are bound and read with no null
         * check. Boxed types such as Long, String and Double map to nullable columns and are
         * null-checked on both bind and read.
         */
        public final static Property BillType = new Property(2, int.class, "BillType", false, "BILL_TYPE");
        public final static Property BillTypeDetail = new Property(3, int.class, "BillTypeDetail", false, "BILL_TYPE_DETAIL");
        public final static Property ReturnMode = new Property(4, int.class, "ReturnMode", false, "RETURN_MODE");
        public final static Property ClientPosBindId = new Property(5, Long.class, "ClientPosBindId", false, "CLIENT_POS_BIND_ID");
        public final static Property MemberCardId = new Property(6, Long.class, "MemberCardId", false, "MEMBER_CARD_ID");
        public final static Property ClientShiftKey = new Property(7, String.class, "ClientShiftKey", false, "CLIENT_SHIFT_KEY");
        public final static Property CreationTime = new Property(8, String.class, "CreationTime", false, "CREATION_TIME");
        public final static Property CreateUserId = new Property(9, Long.class, "CreateUserId", false, "CREATE_USER_ID");
        public final static Property OriginalTotal = new Property(10, double.class, "OriginalTotal", false, "ORIGINAL_TOTAL");
        public final static Property DiscountTotal = new Property(11, double.class, "DiscountTotal", false, "DISCOUNT_TOTAL");
        public final static Property FinalTotal = new Property(12, double.class, "FinalTotal", false, "FINAL_TOTAL");
        public final static Property Remark = new Property(13, String.class, "Remark", false, "REMARK");
        public final static Property OriginalBillNumber = new Property(14, String.class, "OriginalBillNumber", false, "ORIGINAL_BILL_NUMBER");
        public final static Property MemberPersonName = new Property(15, String.class, "MemberPersonName", false, "MEMBER_PERSON_NAME");
        public final static Property MemberUserCardNumber = new Property(16, String.class, "MemberUserCardNumber", false, "MEMBER_USER_CARD_NUMBER");
        public final static Property CreatorUserName = new Property(17, String.class, "CreatorUserName", false, "CREATOR_USER_NAME");
        public final static Property CounterCardRecordId = new Property(18, Long.class, "CounterCardRecordId", false, "COUNTER_CARD_RECORD_ID");
        /**
         * The property name starts with a lowercase "is" while the constant starts with "Is"; both
         * are kept as written. In the database the boolean is an INTEGER holding 1 or 0.
         */
        public final static Property IsFastCashier = new Property(19, boolean.class, "isFastCashier", false, "IS_FAST_CASHIER");
        public final static Property IsCounterCard = new Property(20, boolean.class, "isCounterCard", false, "IS_COUNTER_CARD");
        public final static Property IsCounterCardConsume = new Property(21, boolean.class, "isCounterCardConsume", false, "IS_COUNTER_CARD_CONSUME");
        public final static Property CounterCardRecordIdConsumeRecordId = new Property(22, Long.class, "CounterCardRecordIdConsumeRecordId", false, "COUNTER_CARD_RECORD_ID_CONSUME_RECORD_ID");
        /**
         * This is a boxed Double, so the column is a nullable REAL, unlike the primitive double
         * totals, which are NOT NULL.
         */
        public final static Property CounterCardTotal = new Property(23, Double.class, "CounterCardTotal", false, "COUNTER_CARD_TOTAL");
        public final static Property PendingBillSort = new Property(24, int.class, "PendingBillSort", false, "PENDING_BILL_SORT");
        public final static Property State = new Property(25, int.class, "State", false, "STATE");
        public final static Property ProductTotalQty = new Property(26, double.class, "ProductTotalQty", false, "PRODUCT_TOTAL_QTY");
        public final static Property BillPoint = new Property(27, Double.class, "BillPoint", false, "BILL_POINT");
    }

    /**
     * Holds the session passed to the two-argument constructor and stays null when the
     * one-argument constructor is used; attachEntity passes whatever value it has to each entity.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, which leaves daoSession null for later attachEntity calls.
     */
    public DbScBillDao(DaoConfig config) {
        super(config);
    }
    
    public DbScBillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "DB_SC_BILL" (...),
        // so running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on "_id" lets SQLite choose the key when insert leaves it unbound. The NOT
        // NULL columns match the primitive properties, and the nullable columns match the boxed
        // ones.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_SC_BILL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"BILL_NUMBER\" TEXT," + // 1: BillNumber
                "\"BILL_TYPE\" INTEGER NOT NULL ," + // 2: BillType
                "\"BILL_TYPE_DETAIL\" INTEGER NOT NULL ," + // 3: BillTypeDetail
                "\"RETURN_MODE\" INTEGER NOT NULL ," + // 4: ReturnMode
                "\"CLIENT_POS_BIND_ID\" INTEGER," + // 5: ClientPosBindId
                "\"MEMBER_CARD_ID\" INTEGER," + // 6: MemberCardId
                "\"CLIENT_SHIFT_KEY\" TEXT," + // 7: ClientShiftKey
                "\"CREATION_TIME\" TEXT," + // 8: CreationTime
                "\"CREATE_USER_ID\" INTEGER," + // 9: CreateUserId
                "\"ORIGINAL_TOTAL\" REAL NOT NULL ," + // 10: OriginalTotal
                "\"DISCOUNT_TOTAL\" REAL NOT NULL ," + // 11: DiscountTotal
                "\"FINAL_TOTAL\" REAL NOT NULL ," + // 12: FinalTotal
                "\"REMARK\" TEXT," + // 13: Remark
                "\"ORIGINAL_BILL_NUMBER\" TEXT," + // 14: OriginalBillNumber
                "\"MEMBER_PERSON_NAME\" TEXT," + // 15: MemberPersonName
                "\"MEMBER_USER_CARD_NUMBER\" TEXT," + // 16: MemberUserCardNumber
                "\"CREATOR_USER_NAME\" TEXT," + // 17: CreatorUserName
                "\"COUNTER_CARD_RECORD_ID\" INTEGER," + // 18: CounterCardRecordId
                "\"IS_FAST_CASHIER\" INTEGER NOT NULL ," + // 19: isFastCashier
                "\"IS_COUNTER_CARD\" INTEGER NOT NULL ," + // 20: isCounterCard
                "\"IS_COUNTER_CARD_CONSUME\" INTEGER NOT NULL ," + // 21: isCounterCardConsume
                "\"COUNTER_CARD_RECORD_ID_CONSUME_RECORD_ID\" INTEGER," + // 22: CounterCardRecordIdConsumeRecordId
                "\"COUNTER_CARD_TOTAL\" REAL," + // 23: CounterCardTotal
                "\"PENDING_BILL_SORT\" INTEGER NOT NULL ," + // 24: PendingBillSort
                "\"STATE\" INTEGER NOT NULL ," + // 25: State
                "\"PRODUCT_TOTAL_QTY\" REAL NOT NULL ," + // 26: ProductTotalQty
                "\"BILL_POINT\" REAL);"); // 27: BillPoint
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS "DB_SC_BILL", while false
        // runs a plain DROP TABLE, which fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_SC_BILL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbScBill entity) {
        // Null fields below are skipped rather than bound. Clearing first makes every skipped
        // position NULL, so a value bound for the previous entity on this same statement cannot
        // carry over into this row.
        stmt.clearBindings();
 
        // A null Id leaves position 1 unbound, and so NULL, which lets SQLite assign the key; a
        // non-null Id is written as given.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String BillNumber = entity.getBillNumber();
        if (BillNumber != null) {
            stmt.bindString(2, BillNumber);
        }
        // Primitive fields are bound every time with no null check, which keeps the NOT NULL
        // columns filled.
        stmt.bindLong(3, entity.getBillType());
        stmt.bindLong(4, entity.getBillTypeDetail());
        stmt.bindLong(5, entity.getReturnMode());
 
        Long ClientPosBindId = entity.getClientPosBindId();
        if (ClientPosBindId != null) {
            stmt.bindLong(6, ClientPosBindId);
        }
 
        Long MemberCardId = entity.getMemberCardId();
        if (MemberCardId != null) {
            stmt.bindLong(7, MemberCardId);
        }
 
        String ClientShiftKey = entity.getClientShiftKey();
        if (ClientShiftKey != null) {
            stmt.bindString(8, ClientShiftKey);
        }
 
        String CreationTime = entity.getCreationTime();
        if (CreationTime != null) {
            stmt.bindString(9, CreationTime);
        }
 
        Long CreateUserId = entity.getCreateUserId();
        if (CreateUserId != null) {
            stmt.bindLong(10, CreateUserId);
        }
        // The three totals are bound exactly as the entity holds them; nothing here computes or
        // checks the discount against the other totals.
        stmt.bindDouble(11, entity.getOriginalTotal());
        stmt.bindDouble(12, entity.getDiscountTotal());
        stmt.bindDouble(13, entity.getFinalTotal());
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(14, Remark);
        }
 
        String OriginalBillNumber = entity.getOriginalBillNumber();
        if (OriginalBillNumber != null) {
            stmt.bindString(15, OriginalBillNumber);
        }
 
        String MemberPersonName = entity.getMemberPersonName();
        if (MemberPersonName != null) {
            stmt.bindString(16, MemberPersonName);
        }
 
        String MemberUserCardNumber = entity.getMemberUserCardNumber();
        if (MemberUserCardNumber != null) {
            stmt.bindString(17, MemberUserCardNumber);
        }
 
        String CreatorUserName = entity.getCreatorUserName();
        if (CreatorUserName != null) {
            stmt.bindString(18, CreatorUserName);
        }
 
        Long CounterCardRecordId = entity.getCounterCardRecordId();
        if (CounterCardRecordId != null) {
            stmt.bindLong(19, CounterCardRecordId);
        }
        // Booleans are stored as 1L for true and 0L for false, which readEntity turns back into
        // true for any nonzero value.
        stmt.bindLong(20, entity.getIsFastCashier() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsCounterCard() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsCounterCardConsume() ? 1L: 0L);
 
        Long CounterCardRecordIdConsumeRecordId = entity.getCounterCardRecordIdConsumeRecordId();
        if (CounterCardRecordIdConsumeRecordId != null) {
            stmt.bindLong(23, CounterCardRecordIdConsumeRecordId);
        }
 
        Double CounterCardTotal = entity.getCounterCardTotal();
        if (CounterCardTotal != null) {
            stmt.bindDouble(24, CounterCardTotal);
        }
        // Sort order and state are ints widened to long for binding.
        stmt.bindLong(25, entity.getPendingBillSort());
        stmt.bindLong(26, entity.getState());
        stmt.bindDouble(27, entity.getProductTotalQty());
 
        Double BillPoint = entity.getBillPoint();
        if (BillPoint != null) {
            // The last position is 28, which is ordinal 27 plus one.
            stmt.bindDouble(28, BillPoint);
        }
    }

    /**
     * Repeats the same positions and null rules against Android's SQLiteStatement instead of
     * greenDAO's DatabaseStatement wrapper, so any change to the column layout must be made in
     * both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbScBill entity) {
        // Needed here for the same reason as in the other overload: skipped null fields must come
        // out as NULL, not as the previous entity's values.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String BillNumber = entity.getBillNumber();
        if (BillNumber != null) {
            stmt.bindString(2, BillNumber);
        }
        stmt.bindLong(3, entity.getBillType());
        stmt.bindLong(4, entity.getBillTypeDetail());
        stmt.bindLong(5, entity.getReturnMode());
 
        Long ClientPosBindId = entity.getClientPosBindId();
        if (ClientPosBindId != null) {
            stmt.bindLong(6, ClientPosBindId);
        }
 
        Long MemberCardId = entity.getMemberCardId();
        if (MemberCardId != null) {
            stmt.bindLong(7, MemberCardId);
        }
 
        String ClientShiftKey = entity.getClientShiftKey();
        if (ClientShiftKey != null) {
            stmt.bindString(8, ClientShiftKey);
        }
 
        String CreationTime = entity.getCreationTime();
        if (CreationTime != null) {
            stmt.bindString(9, CreationTime);
        }
 
        Long CreateUserId = entity.getCreateUserId();
        if (CreateUserId != null) {
            stmt.bindLong(10, CreateUserId);
        }
        stmt.bindDouble(11, entity.getOriginalTotal());
        stmt.bindDouble(12, entity.getDiscountTotal());
        stmt.bindDouble(13, entity.getFinalTotal());
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(14, Remark);
        }
 
        String OriginalBillNumber = entity.getOriginalBillNumber();
        if (OriginalBillNumber != null) {
            stmt.bindString(15, OriginalBillNumber);
        }
 
        String MemberPersonName = entity.getMemberPersonName();
        if (MemberPersonName != null) {
            stmt.bindString(16, MemberPersonName);
        }
 
        String MemberUserCardNumber = entity.getMemberUserCardNumber();
        if (MemberUserCardNumber != null) {
            stmt.bindString(17, MemberUserCardNumber);
        }
 
        String CreatorUserName = entity.getCreatorUserName();
        if (CreatorUserName != null) {
            stmt.bindString(18, CreatorUserName);
        }
 
        Long CounterCardRecordId = entity.getCounterCardRecordId();
        if (CounterCardRecordId != null) {
            stmt.bindLong(19, CounterCardRecordId);
        }
        // Same 1L/0L encoding as the other overload.
        stmt.bindLong(20, entity.getIsFastCashier() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsCounterCard() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsCounterCardConsume() ? 1L: 0L);
 
        Long CounterCardRecordIdConsumeRecordId = entity.getCounterCardRecordIdConsumeRecordId();
        if (CounterCardRecordIdConsumeRecordId != null) {
            stmt.bindLong(23, CounterCardRecordIdConsumeRecordId);
        }
 
        Double CounterCardTotal = entity.getCounterCardTotal();
        if (CounterCardTotal != null) {
            stmt.bindDouble(24, CounterCardTotal);
        }
        stmt.bindLong(25, entity.getPendingBillSort());
        stmt.bindLong(26, entity.getState());
        stmt.bindDouble(27, entity.getProductTotalQty());
 
        Double BillPoint = entity.getBillPoint();
        if (BillPoint != null) {
            // Position 28 here too, so both overloads cover all 28 columns.
            stmt.bindDouble(28, BillPoint);
        }
    }

    @Override
    protected final void attachEntity(DbScBill entity) {
        // Runs the base-class handling first, then hands the entity the session stored by the
        // constructor, which may be null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key column at the cursor's offset and returns null for a NULL key
        // instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override 
    public DbScBill readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, which lets one row hold
        // other columns before it; column i is read at offset + i. Nullable columns are turned
        // into null through isNull, while NOT NULL columns are read directly. Booleans are read as
        // getShort(...) != 0, so a stored 1, or any other nonzero value, becomes true.
        DbScBill entity = new DbScBill(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // BillNumber
            cursor.getInt(offset + 2), // BillType
            cursor.getInt(offset + 3), // BillTypeDetail
            cursor.getInt(offset + 4), // ReturnMode
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // ClientPosBindId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // MemberCardId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ClientShiftKey
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // CreationTime
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // CreateUserId
            cursor.getDouble(offset + 10), // OriginalTotal
            cursor.getDouble(offset + 11), // DiscountTotal
            cursor.getDouble(offset + 12), // FinalTotal
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Remark
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // OriginalBillNumber
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // MemberPersonName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // MemberUserCardNumber
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // CreatorUserName
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // CounterCardRecordId
            cursor.getShort(offset + 19) != 0, // isFastCashier
            cursor.getShort(offset + 20) != 0, // isCounterCard
            cursor.getShort(offset + 21) != 0, // isCounterCardConsume
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // CounterCardRecordIdConsumeRecordId
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // CounterCardTotal
            cursor.getInt(offset + 24), // PendingBillSort
            cursor.getInt(offset + 25), // State
            cursor.getDouble(offset + 26), // ProductTotalQty
            cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27) // BillPoint
        );
        // Returns a new instance each time; it does not look up an existing object for the same
        // key.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbScBill entity, int offset) {
        // Refills an existing object in place from the same column layout, setting every field so
        // nothing from the object's earlier state remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBillNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBillType(cursor.getInt(offset + 2));
        entity.setBillTypeDetail(cursor.getInt(offset + 3));
        entity.setReturnMode(cursor.getInt(offset + 4));
        entity.setClientPosBindId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMemberCardId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setClientShiftKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreationTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateUserId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setOriginalTotal(cursor.getDouble(offset + 10));
        entity.setDiscountTotal(cursor.getDouble(offset + 11));
        entity.setFinalTotal(cursor.getDouble(offset + 12));
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOriginalBillNumber(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMemberPersonName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMemberUserCardNumber(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreatorUserName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCounterCardRecordId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        // Any nonzero stored value becomes true, matching the 1/0 written by bindValues.
        entity.setIsFastCashier(cursor.getShort(offset + 19) != 0);
        entity.setIsCounterCard(cursor.getShort(offset + 20) != 0);
        entity.setIsCounterCardConsume(cursor.getShort(offset + 21) != 0);
        entity.setCounterCardRecordIdConsumeRecordId(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setCounterCardTotal(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setPendingBillSort(cursor.getInt(offset + 24));
        entity.setState(cursor.getInt(offset + 25));
        entity.setProductTotalQty(cursor.getDouble(offset + 26));
        // A NULL BillPoint becomes null rather than 0.0, so a missing value stays distinct from
        // zero.
        entity.setBillPoint(cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbScBill entity, long rowId) {
        // After an insert that returned, say, row id 42, the entity's Id becomes 42, which makes
        // hasKey true and lets later update or delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbScBill entity) {
        // Returns null for a null entity instead of throwing, and null also for an entity whose Id
        // has not been set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbScBill entity) {
        // True once an Id is set, either by the caller or by updateKeyAfterInsert after an insert.
        // Unlike getKey, this calls getId without first checking the entity for null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class's update operations to be used on this entity type.
        return true;
    }
    
}
