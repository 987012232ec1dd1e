/*
 * Maps DbScBillPayDetail objects to rows of the DB_SC_BILL_PAY_DETAIL table through greenDAO's
 * AbstractDao, keyed by a Long row id. bindValues writes the 21 columns into a prepared statement
 * by index. readKey and the two readEntity forms read them back from a cursor at an offset,
 * turning SQL NULL into Java null for every boxed or String field. Only Amount, CouponUsableQty,
 * ConsumPoint and ProcessMode are primitives stored NOT NULL. The lazily built, cached query lists
 * every row whose SC_BILL_ID matches a given parent bill id, and each thread gets its own copy of
 * that query.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DB_SC_BILL_PAY_DETAIL".
*/
public class DbScBillPayDetailDao extends AbstractDao<DbScBillPayDetail, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "DB_SC_BILL_PAY_DETAIL";

    /**
     * Properties of entity DbScBillPayDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal, bind index and cursor position are linked. Amount has ordinal 6, is bound at
         * index 7 and is read at offset + 6. ProcessMode, the last column, has ordinal 20 and bind
         * index 21.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * Nullable link to a parent bill row. The relationship query below filters on this column,
         * so a row whose value is NULL is not returned for any parent.
         */
        public final static Property ScBillId = new Property(1, Long.class, "ScBillId", false, "SC_BILL_ID");
        public final static Property BillNumber = new Property(2, String.class, "BillNumber", false, "BILL_NUMBER");
        public final static Property PaymentWayId = new Property(3, Long.class, "PaymentWayId", false, "PAYMENT_WAY_ID");
        public final static Property PaymentWayName = new Property(4, String.class, "PaymentWayName", false, "PAYMENT_WAY_NAME");
        public final static Property PaymentWayCode = new Property(5, String.class, "PaymentWayCode", false, "PAYMENT_WAY_CODE");
        /**
         * A primitive double, so the column is REAL NOT NULL and a zero amount is stored as 0.0,
         * never as NULL.
         */
        public final static Property Amount = new Property(6, double.class, "Amount", false, "AMOUNT");
        public final static Property ProjectMasterId = new Property(7, Long.class, "ProjectMasterId", false, "PROJECT_MASTER_ID");
        public final static Property ProjectMasterName = new Property(8, String.class, "ProjectMasterName", false, "PROJECT_MASTER_NAME");
        public final static Property MemberPayId = new Property(9, Long.class, "MemberPayId", false, "MEMBER_PAY_ID");
        public final static Property OutTradeNo = new Property(10, String.class, "OutTradeNo", false, "OUT_TRADE_NO");
        public final static Property TradeNo = new Property(11, String.class, "TradeNo", false, "TRADE_NO");
        public final static Property PayModel = new Property(12, String.class, "PayModel", false, "PAY_MODEL");
        public final static Property Remark = new Property(13, String.class, "Remark", false, "REMARK");
        public final static Property MemberUserId = new Property(14, Long.class, "MemberUserId", false, "MEMBER_USER_ID");
        public final static Property CouponNo = new Property(15, String.class, "CouponNo", false, "COUPON_NO");
        public final static Property CouponId = new Property(16, Long.class, "CouponId", false, "COUPON_ID");
        public final static Property CouponName = new Property(17, String.class, "CouponName", false, "COUPON_NAME");
        /**
         * This property and the two after it are primitives, so their columns are NOT NULL and are
         * always written and read without null checks.
         */
        public final static Property CouponUsableQty = new Property(18, int.class, "CouponUsableQty", false, "COUPON_USABLE_QTY");
        public final static Property ConsumPoint = new Property(19, double.class, "ConsumPoint", false, "CONSUM_POINT");
        public final static Property ProcessMode = new Property(20, int.class, "ProcessMode", false, "PROCESS_MODE");
    }

    /**
     * Null until the first relationship lookup. It is then built once and shared by all threads,
     * and each call takes a per-thread copy of it.
     */
    private Query<DbScBillPayDetail> dbScBill_ClientBillPayDetailListQuery;

    public DbScBillPayDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors pass the configuration to AbstractDao; this one also passes the session
     * object along.
     */
    public DbScBillPayDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists succeeds and leaves its
        // schema untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear here in ordinal order, and readEntity and bindValues rely on that order.
        // Adding or moving a column means updating Properties, this statement, both bindValues
        // overloads and both readEntity forms together.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_SC_BILL_PAY_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"SC_BILL_ID\" INTEGER," + // 1: ScBillId
                "\"BILL_NUMBER\" TEXT," + // 2: BillNumber
                "\"PAYMENT_WAY_ID\" INTEGER," + // 3: PaymentWayId
                "\"PAYMENT_WAY_NAME\" TEXT," + // 4: PaymentWayName
                "\"PAYMENT_WAY_CODE\" TEXT," + // 5: PaymentWayCode
                "\"AMOUNT\" REAL NOT NULL ," + // 6: Amount
                "\"PROJECT_MASTER_ID\" INTEGER," + // 7: ProjectMasterId
                "\"PROJECT_MASTER_NAME\" TEXT," + // 8: ProjectMasterName
                "\"MEMBER_PAY_ID\" INTEGER," + // 9: MemberPayId
                "\"OUT_TRADE_NO\" TEXT," + // 10: OutTradeNo
                "\"TRADE_NO\" TEXT," + // 11: TradeNo
                "\"PAY_MODEL\" TEXT," + // 12: PayModel
                "\"REMARK\" TEXT," + // 13: Remark
                "\"MEMBER_USER_ID\" INTEGER," + // 14: MemberUserId
                "\"COUPON_NO\" TEXT," + // 15: CouponNo
                "\"COUPON_ID\" INTEGER," + // 16: CouponId
                "\"COUPON_NAME\" TEXT," + // 17: CouponName
                "\"COUPON_USABLE_QTY\" INTEGER NOT NULL ," + // 18: CouponUsableQty
                "\"CONSUM_POINT\" REAL NOT NULL ," + // 19: ConsumPoint
                "\"PROCESS_MODE\" INTEGER NOT NULL );"); // 20: ProcessMode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a missing table is not an error; without it, SQLite reports
        // one.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_SC_BILL_PAY_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbScBillPayDetail entity) {
        // The statement is reused, so old bindings are cleared first. Each null field below is
        // skipped and reaches the database as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        // Leaving _id NULL on insert lets SQLite assign the next AUTOINCREMENT row id.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long ScBillId = entity.getScBillId();
        if (ScBillId != null) {
            stmt.bindLong(2, ScBillId);
        }
 
        String BillNumber = entity.getBillNumber();
        if (BillNumber != null) {
            stmt.bindString(3, BillNumber);
        }
 
        Long PaymentWayId = entity.getPaymentWayId();
        if (PaymentWayId != null) {
            stmt.bindLong(4, PaymentWayId);
        }
 
        String PaymentWayName = entity.getPaymentWayName();
        if (PaymentWayName != null) {
            stmt.bindString(5, PaymentWayName);
        }
 
        String PaymentWayCode = entity.getPaymentWayCode();
        if (PaymentWayCode != null) {
            stmt.bindString(6, PaymentWayCode);
        }
        // Bound every time with no null branch, because getAmount returns a primitive.
        stmt.bindDouble(7, entity.getAmount());
 
        Long ProjectMasterId = entity.getProjectMasterId();
        if (ProjectMasterId != null) {
            stmt.bindLong(8, ProjectMasterId);
        }
 
        String ProjectMasterName = entity.getProjectMasterName();
        if (ProjectMasterName != null) {
            stmt.bindString(9, ProjectMasterName);
        }
 
        Long MemberPayId = entity.getMemberPayId();
        if (MemberPayId != null) {
            stmt.bindLong(10, MemberPayId);
        }
 
        String OutTradeNo = entity.getOutTradeNo();
        if (OutTradeNo != null) {
            stmt.bindString(11, OutTradeNo);
        }
 
        String TradeNo = entity.getTradeNo();
        if (TradeNo != null) {
            stmt.bindString(12, TradeNo);
        }
 
        String PayModel = entity.getPayModel();
        if (PayModel != null) {
            stmt.bindString(13, PayModel);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(14, Remark);
        }
 
        Long MemberUserId = entity.getMemberUserId();
        if (MemberUserId != null) {
            stmt.bindLong(15, MemberUserId);
        }
 
        String CouponNo = entity.getCouponNo();
        if (CouponNo != null) {
            stmt.bindString(16, CouponNo);
        }
 
        Long CouponId = entity.getCouponId();
        if (CouponId != null) {
            stmt.bindLong(17, CouponId);
        }
 
        String CouponName = entity.getCouponName();
        if (CouponName != null) {
            stmt.bindString(18, CouponName);
        }
        // The last three columns are primitives at indexes 19, 20 and 21, so they are bound
        // unconditionally.
        stmt.bindLong(19, entity.getCouponUsableQty());
        stmt.bindDouble(20, entity.getConsumPoint());
        stmt.bindLong(21, entity.getProcessMode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbScBillPayDetail entity) {
        // Same indexes and null handling as the DatabaseStatement overload above, so a change to
        // one must be copied to the other.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long ScBillId = entity.getScBillId();
        if (ScBillId != null) {
            stmt.bindLong(2, ScBillId);
        }
 
        String BillNumber = entity.getBillNumber();
        if (BillNumber != null) {
            stmt.bindString(3, BillNumber);
        }
 
        Long PaymentWayId = entity.getPaymentWayId();
        if (PaymentWayId != null) {
            stmt.bindLong(4, PaymentWayId);
        }
 
        String PaymentWayName = entity.getPaymentWayName();
        if (PaymentWayName != null) {
            stmt.bindString(5, PaymentWayName);
        }
 
        String PaymentWayCode = entity.getPaymentWayCode();
        if (PaymentWayCode != null) {
            stmt.bindString(6, PaymentWayCode);
        }
        stmt.bindDouble(7, entity.getAmount());
 
        Long ProjectMasterId = entity.getProjectMasterId();
        if (ProjectMasterId != null) {
            stmt.bindLong(8, ProjectMasterId);
        }
 
        String ProjectMasterName = entity.getProjectMasterName();
        if (ProjectMasterName != null) {
            stmt.bindString(9, ProjectMasterName);
        }
 
        Long MemberPayId = entity.getMemberPayId();
        if (MemberPayId != null) {
            stmt.bindLong(10, MemberPayId);
        }
 
        String OutTradeNo = entity.getOutTradeNo();
        if (OutTradeNo != null) {
            stmt.bindString(11, OutTradeNo);
        }
 
        String TradeNo = entity.getTradeNo();
        if (TradeNo != null) {
            stmt.bindString(12, TradeNo);
        }
 
        String PayModel = entity.getPayModel();
        if (PayModel != null) {
            stmt.bindString(13, PayModel);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(14, Remark);
        }
 
        Long MemberUserId = entity.getMemberUserId();
        if (MemberUserId != null) {
            stmt.bindLong(15, MemberUserId);
        }
 
        String CouponNo = entity.getCouponNo();
        if (CouponNo != null) {
            stmt.bindString(16, CouponNo);
        }
 
        Long CouponId = entity.getCouponId();
        if (CouponId != null) {
            stmt.bindLong(17, CouponId);
        }
 
        String CouponName = entity.getCouponName();
        if (CouponName != null) {
            stmt.bindString(18, CouponName);
        }
        stmt.bindLong(19, entity.getCouponUsableQty());
        stmt.bindDouble(20, entity.getConsumPoint());
        stmt.bindLong(21, entity.getProcessMode());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL. Otherwise it returns the id found at the start of this
        // table's columns, which sit at the given offset in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbScBillPayDetail readEntity(Cursor cursor, int offset) {
        // Arguments go to the entity constructor in column order. Each nullable column is checked
        // with isNull first, so a NULL arrives as null rather than as a number or text. The four
        // NOT NULL columns are read directly.
        DbScBillPayDetail entity = new DbScBillPayDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ScBillId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // BillNumber
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // PaymentWayId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // PaymentWayName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PaymentWayCode
            cursor.getDouble(offset + 6), // Amount
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // ProjectMasterId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ProjectMasterName
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // MemberPayId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // OutTradeNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // TradeNo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // PayModel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Remark
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // MemberUserId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // CouponNo
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // CouponId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // CouponName
            cursor.getInt(offset + 18), // CouponUsableQty
            cursor.getDouble(offset + 19), // ConsumPoint
            cursor.getInt(offset + 20) // ProcessMode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbScBillPayDetail entity, int offset) {
        // Refreshes an existing object in place, reading the same positions as the constructor
        // form. A NULL column resets the matching field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScBillId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBillNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPaymentWayId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPaymentWayName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPaymentWayCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAmount(cursor.getDouble(offset + 6));
        entity.setProjectMasterId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setProjectMasterName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMemberPayId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setOutTradeNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTradeNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPayModel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMemberUserId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setCouponNo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCouponId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setCouponName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCouponUsableQty(cursor.getInt(offset + 18));
        entity.setConsumPoint(cursor.getDouble(offset + 19));
        entity.setProcessMode(cursor.getInt(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbScBillPayDetail entity, long rowId) {
        // rowId is the SQLite row id of the inserted row, which equals _id because that column is
        // the INTEGER PRIMARY KEY. Storing it means the object now carries its database key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbScBillPayDetail entity) {
        // Tolerates a null entity and returns null for it, and also returns null for an entity
        // that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbScBillPayDetail entity) {
        // Dereferences the entity, so it needs a non-null argument. Returns false until an id is
        // set, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true. updateKeyAfterInsert and the in-place readEntity both rely on this,
        // because they call setters on an existing object.
        return true;
    }
    
    /** Internal query to resolve the "ClientBillPayDetailList" to-many relationship of DbScBill. */
    public List<DbScBillPayDetail> _queryDbScBill_ClientBillPayDetailList(Long scBillId) {
        // Only the one-time construction is locked, so two threads cannot both build the query.
        // Running the query happens outside the lock.
        synchronized (this) {
            if (dbScBill_ClientBillPayDetailListQuery == null) {
                QueryBuilder<DbScBillPayDetail> queryBuilder = queryBuilder();
                // eq(null) only creates the single placeholder condition at parameter index 0. The
                // real bill id is set on each call before the query runs.
                queryBuilder.where(Properties.ScBillId.eq(null));
                dbScBill_ClientBillPayDetailListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread. setParameter then changes
        // only this thread's copy, not a query another thread is running.
        Query<DbScBillPayDetail> query = dbScBill_ClientBillPayDetailListQuery.forCurrentThread();
        query.setParameter(0, scBillId);
        // Returns all rows whose SC_BILL_ID equals the given id, as a fresh list that is empty
        // when none match. No ordering is added, so the row order is whatever SQLite returns.
        return query.list();
    }

}
