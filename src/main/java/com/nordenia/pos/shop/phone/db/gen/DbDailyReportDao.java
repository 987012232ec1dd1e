/*
 * Stores DbDailyReport objects in a seven-column SQLite table through greenDAO's AbstractDao,
 * which drives inserts, queries and updates and calls these overrides to move values between
 * entity and row. Ordinals in Properties tie each field to its createTable column, its bind
 * parameter (ordinal plus one) and its cursor column (offset plus ordinal). BillQty is the one
 * primitive field: its column is NOT NULL, so it is always bound and read without a null check,
 * while the other fields are nullable.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbDailyReport;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_DAILY_REPORT".
*/
public class DbDailyReportDao extends AbstractDao<DbDailyReport, Long> {

    public static final String TABLENAME = "DB_DAILY_REPORT";

    /**
     * Properties of entity DbDailyReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property ClientPosBindId = new Property(1, Long.class, "ClientPosBindId", false, "CLIENT_POS_BIND_ID");
        public final static Property Date = new Property(2, String.class, "Date", false, "DATE");
        public final static Property OriginalTotal = new Property(3, Double.class, "OriginalTotal", false, "ORIGINAL_TOTAL");
        public final static Property FinalTotal = new Property(4, Double.class, "FinalTotal", false, "FINAL_TOTAL");
        public final static Property DiscountTotal = new Property(5, Double.class, "DiscountTotal", false, "DISCOUNT_TOTAL");
        /**
         * Primitive int rather than a boxed type, so the entity cannot hold null for it; this
         * matches its column being declared NOT NULL.
         */
        public final static Property BillQty = new Property(6, int.class, "BillQty", false, "BILL_QTY");
    }


    public DbDailyReportDao(DaoConfig config) {
        super(config);
    }
    
    public DbDailyReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only BILL_QTY carries NOT NULL. An insert that left parameter 7 unbound would fail, and
        // bindValues prevents that by always binding it.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_DAILY_REPORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"CLIENT_POS_BIND_ID\" INTEGER," + // 1: ClientPosBindId
                "\"DATE\" TEXT," + // 2: Date
                "\"ORIGINAL_TOTAL\" REAL," + // 3: OriginalTotal
                "\"FINAL_TOTAL\" REAL," + // 4: FinalTotal
                "\"DISCOUNT_TOTAL\" REAL," + // 5: DiscountTotal
                "\"BILL_QTY\" INTEGER NOT NULL );"); // 6: BillQty
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_DAILY_REPORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbDailyReport entity) {
        // Clearing matters because the nullable fields are skipped when null; without it, a reused
        // statement would repeat the previous row's value for them.
        stmt.clearBindings();
 
        // A null Id is left unbound so SQLite assigns a new AUTOINCREMENT key.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long ClientPosBindId = entity.getClientPosBindId();
        if (ClientPosBindId != null) {
            stmt.bindLong(2, ClientPosBindId);
        }
 
        String Date = entity.getDate();
        if (Date != null) {
            stmt.bindString(3, Date);
        }
 
        Double OriginalTotal = entity.getOriginalTotal();
        if (OriginalTotal != null) {
            stmt.bindDouble(4, OriginalTotal);
        }
 
        Double FinalTotal = entity.getFinalTotal();
        if (FinalTotal != null) {
            stmt.bindDouble(5, FinalTotal);
        }
 
        Double DiscountTotal = entity.getDiscountTotal();
        if (DiscountTotal != null) {
            stmt.bindDouble(6, DiscountTotal);
        }
        // Bound unconditionally, with the int widened to long: a BillQty of 12 goes into parameter
        // 7 as 12L.
        stmt.bindLong(7, entity.getBillQty());
    }

    /**
     * Applies the same mapping to Android's SQLiteStatement; keep it in step with the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbDailyReport entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long ClientPosBindId = entity.getClientPosBindId();
        if (ClientPosBindId != null) {
            stmt.bindLong(2, ClientPosBindId);
        }
 
        String Date = entity.getDate();
        if (Date != null) {
            stmt.bindString(3, Date);
        }
 
        Double OriginalTotal = entity.getOriginalTotal();
        if (OriginalTotal != null) {
            stmt.bindDouble(4, OriginalTotal);
        }
 
        Double FinalTotal = entity.getFinalTotal();
        if (FinalTotal != null) {
            stmt.bindDouble(5, FinalTotal);
        }
 
        Double DiscountTotal = entity.getDiscountTotal();
        if (DiscountTotal != null) {
            stmt.bindDouble(6, DiscountTotal);
        }
        stmt.bindLong(7, entity.getBillQty());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbDailyReport readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull first. BillQty, at offset plus 6, is read directly
        // with getInt because its column cannot hold NULL.
        DbDailyReport entity = new DbDailyReport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ClientPosBindId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Date
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // OriginalTotal
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // FinalTotal
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // DiscountTotal
            cursor.getInt(offset + 6) // BillQty
        );
        return entity;
    }
     
    /**
     * Overwrites all seven fields of the given instance in place, using the same positions as the
     * constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, DbDailyReport entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientPosBindId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOriginalTotal(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setFinalTotal(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setDiscountTotal(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setBillQty(cursor.getInt(offset + 6));
     }
    
    /**
     * Copies SQLite's generated rowid into the entity so that later update and delete calls target
     * that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DbDailyReport entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbDailyReport entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; false means the row was never inserted or its key was never set.
     */
    @Override
    public boolean hasKey(DbDailyReport entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
