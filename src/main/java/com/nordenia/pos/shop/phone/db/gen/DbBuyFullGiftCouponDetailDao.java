/*
 * Maps DbBuyFullGiftCouponDetail objects to rows of DB_BUY_FULL_GIFT_COUPON_DETAIL for greenDAO,
 * with the same bind and read flow as the other DAOs here. Apart from the autoincrement _id, every
 * column is NOT NULL and every field is primitive, so only Id gets a null check when writing or
 * reading. _queryDbBuyFullGiftCouponProject_Details returns the rows for one
 * DB_BUY_FULL_GIFT_COUPON_PROJECT_ID, building its query once and reusing it.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbBuyFullGiftCouponDetail;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DB_BUY_FULL_GIFT_COUPON_DETAIL".
*/
public class DbBuyFullGiftCouponDetailDao extends AbstractDao<DbBuyFullGiftCouponDetail, Long> {

    public static final String TABLENAME = "DB_BUY_FULL_GIFT_COUPON_DETAIL";

    /**
     * Properties of entity DbBuyFullGiftCouponDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * A primitive long over a NOT NULL column, so there is no null case to bind or read for
         * the project link.
         */
        public final static Property DbBuyFullGiftCouponProjectId = new Property(1, long.class, "DbBuyFullGiftCouponProjectId", false, "DB_BUY_FULL_GIFT_COUPON_PROJECT_ID");
        public final static Property DetailId = new Property(2, long.class, "DetailId", false, "DETAIL_ID");
        public final static Property ProjectId = new Property(3, long.class, "ProjectId", false, "PROJECT_ID");
        public final static Property CouponId = new Property(4, long.class, "CouponId", false, "COUPON_ID");
        /**
         * Qty is an int held in an INTEGER column; bindLong widens it on write and getInt narrows
         * it on read.
         */
        public final static Property Qty = new Property(5, int.class, "Qty", false, "QTY");
    }

    /**
     * Built lazily on the first call and shared across threads; it is assigned only under
     * synchronized (this).
     */
    private Query<DbBuyFullGiftCouponDetail> dbBuyFullGiftCouponProject_DetailsQuery;

    public DbBuyFullGiftCouponDetailDao(DaoConfig config) {
        super(config);
    }
    
    public DbBuyFullGiftCouponDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must match the Properties ordinals, the bind positions (ordinal + 1)
        // and the read offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_BUY_FULL_GIFT_COUPON_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"DB_BUY_FULL_GIFT_COUPON_PROJECT_ID\" INTEGER NOT NULL ," + // 1: DbBuyFullGiftCouponProjectId
                "\"DETAIL_ID\" INTEGER NOT NULL ," + // 2: DetailId
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 3: ProjectId
                "\"COUPON_ID\" INTEGER NOT NULL ," + // 4: CouponId
                "\"QTY\" INTEGER NOT NULL );"); // 5: Qty
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_BUY_FULL_GIFT_COUPON_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbBuyFullGiftCouponDetail entity) {
        // Cleared so a reused statement keeps nothing from the previous entity; an unbound _id is
        // NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id leaves _id NULL, so SQLite's AUTOINCREMENT key supplies the row id on insert.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        // Bind position is ordinal + 1: the project id at ordinal 1 goes to position 2, and Qty at
        // ordinal 5 goes to position 6.
        stmt.bindLong(2, entity.getDbBuyFullGiftCouponProjectId());
        stmt.bindLong(3, entity.getDetailId());
        stmt.bindLong(4, entity.getProjectId());
        stmt.bindLong(5, entity.getCouponId());
        stmt.bindLong(6, entity.getQty());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbBuyFullGiftCouponDetail entity) {
        // Mirrors the DatabaseStatement overload; keep both in step.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        stmt.bindLong(2, entity.getDbBuyFullGiftCouponProjectId());
        stmt.bindLong(3, entity.getDetailId());
        stmt.bindLong(4, entity.getProjectId());
        stmt.bindLong(5, entity.getCouponId());
        stmt.bindLong(6, entity.getQty());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key only; a NULL _id reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbBuyFullGiftCouponDetail readEntity(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the row, so with offset 0 CouponId
        // comes from column 4.
        DbBuyFullGiftCouponDetail entity = new DbBuyFullGiftCouponDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // DbBuyFullGiftCouponProjectId
            cursor.getLong(offset + 2), // DetailId
            cursor.getLong(offset + 3), // ProjectId
            cursor.getLong(offset + 4), // CouponId
            cursor.getInt(offset + 5) // Qty
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbBuyFullGiftCouponDetail entity, int offset) {
        // Fills an existing instance in place, using the same offsets as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDbBuyFullGiftCouponProjectId(cursor.getLong(offset + 1));
        entity.setDetailId(cursor.getLong(offset + 2));
        entity.setProjectId(cursor.getLong(offset + 3));
        entity.setCouponId(cursor.getLong(offset + 4));
        entity.setQty(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbBuyFullGiftCouponDetail entity, long rowId) {
        // Gives the entity the row id SQLite just assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbBuyFullGiftCouponDetail entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbBuyFullGiftCouponDetail entity) {
        // False until the entity gets an Id, as a new one does through updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Details" to-many relationship of DbBuyFullGiftCouponProject. */
    public List<DbBuyFullGiftCouponDetail> _queryDbBuyFullGiftCouponProject_Details(long dbBuyFullGiftCouponProjectId) {
        // The lock guards only the one-time build, so two threads cannot both create and assign
        // the query.
        synchronized (this) {
            if (dbBuyFullGiftCouponProject_DetailsQuery == null) {
                QueryBuilder<DbBuyFullGiftCouponDetail> queryBuilder = queryBuilder();
                // eq(null) reserves parameter slot 0 for the project id that is set below.
                queryBuilder.where(Properties.DbBuyFullGiftCouponProjectId.eq(null));
                dbBuyFullGiftCouponProject_DetailsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands this thread its own query instance, so setParameter is not shared
        // with other threads.
        Query<DbBuyFullGiftCouponDetail> query = dbBuyFullGiftCouponProject_DetailsQuery.forCurrentThread();
        // The primitive long is boxed here and supplied as the query's only parameter.
        query.setParameter(0, dbBuyFullGiftCouponProjectId);
        // Returns all matching details, or an empty list when the project has none.
        return query.list();
    }

}
