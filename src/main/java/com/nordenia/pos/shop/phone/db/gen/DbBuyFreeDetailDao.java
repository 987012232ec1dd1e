/*
 * greenDAO data access for buy-free detail rows: maps DbBuyFreeDetail objects to
 * DB_BUY_FREE_DETAIL and back. Properties fixes each field's column ordinal, which createTable,
 * both bindValues and both readEntity methods follow in the same order. Rows are keyed by an
 * auto-increment _id that is copied into the entity after insert. _queryDbBuyFreeProject_Details
 * returns the rows whose DB_BUY_FREE_PROJECT_ID matches a given value, reusing one built query.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbBuyFreeDetail;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DB_BUY_FREE_DETAIL".
*/
public class DbBuyFreeDetailDao extends AbstractDao<DbBuyFreeDetail, Long> {

    public static final String TABLENAME = "DB_BUY_FREE_DETAIL";

    /**
     * Properties of entity DbBuyFreeDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name; Id
         * is the only key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property DetailId = new Property(1, long.class, "DetailId", false, "DETAIL_ID");
        public final static Property ProjectId = new Property(2, long.class, "ProjectId", false, "PROJECT_ID");
        public final static Property BuyTotal = new Property(3, double.class, "BuyTotal", false, "BUY_TOTAL");
        public final static Property FreeTotal = new Property(4, double.class, "FreeTotal", false, "FREE_TOTAL");
        /**
         * A boxed Long unlike the primitive fields above, so a detail may have no project link and
         * its column holds NULL.
         */
        public final static Property DbBuyFreeProjectId = new Property(5, Long.class, "DbBuyFreeProjectId", false, "DB_BUY_FREE_PROJECT_ID");
    }

    /**
     * Built on first use, then shared by all calls.
     */
    private Query<DbBuyFreeDetail> dbBuyFreeProject_DetailsQuery;

    public DbBuyFreeDetailDao(DaoConfig config) {
        super(config);
    }
    
    public DbBuyFreeDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields become NOT NULL columns; the boxed Id and DbBuyFreeProjectId stay
        // nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_BUY_FREE_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"DETAIL_ID\" INTEGER NOT NULL ," + // 1: DetailId
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 2: ProjectId
                "\"BUY_TOTAL\" REAL NOT NULL ," + // 3: BuyTotal
                "\"FREE_TOTAL\" REAL NOT NULL ," + // 4: FreeTotal
                "\"DB_BUY_FREE_PROJECT_ID\" INTEGER);"); // 5: DbBuyFreeProjectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_BUY_FREE_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbBuyFreeDetail entity) {
        // The clear is needed because null values below are skipped: without it, a reused
        // statement would keep the previous entity's Id or project link instead of NULL. Slots are
        // 1-based, so ordinal n goes to slot n+1.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id leaves slot 1 NULL, so AUTOINCREMENT picks the key on insert.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        stmt.bindLong(2, entity.getDetailId());
        stmt.bindLong(3, entity.getProjectId());
        stmt.bindDouble(4, entity.getBuyTotal());
        stmt.bindDouble(5, entity.getFreeTotal());
 
        Long DbBuyFreeProjectId = entity.getDbBuyFreeProjectId();
        if (DbBuyFreeProjectId != null) {
            stmt.bindLong(6, DbBuyFreeProjectId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbBuyFreeDetail entity) {
        // Same mapping for the plain Android statement; both overloads have to change together
        // when a column changes.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        stmt.bindLong(2, entity.getDetailId());
        stmt.bindLong(3, entity.getProjectId());
        stmt.bindDouble(4, entity.getBuyTotal());
        stmt.bindDouble(5, entity.getFreeTotal());
 
        Long DbBuyFreeProjectId = entity.getDbBuyFreeProjectId();
        if (DbBuyFreeProjectId != null) {
            stmt.bindLong(6, DbBuyFreeProjectId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so a row can be read from
        // inside a wider result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbBuyFreeDetail readEntity(Cursor cursor, int offset) {
        DbBuyFreeDetail entity = new DbBuyFreeDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // DetailId
            cursor.getLong(offset + 2), // ProjectId
            cursor.getDouble(offset + 3), // BuyTotal
            cursor.getDouble(offset + 4), // FreeTotal
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // DbBuyFreeProjectId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbBuyFreeDetail entity, int offset) {
        // Refreshes an existing entity in place with the same mapping as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetailId(cursor.getLong(offset + 1));
        entity.setProjectId(cursor.getLong(offset + 2));
        entity.setBuyTotal(cursor.getDouble(offset + 3));
        entity.setFreeTotal(cursor.getDouble(offset + 4));
        entity.setDbBuyFreeProjectId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbBuyFreeDetail entity, long rowId) {
        // Copies the new row id into the entity so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbBuyFreeDetail entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbBuyFreeDetail entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Details" to-many relationship of DbBuyFreeProject. */
    public List<DbBuyFreeDetail> _queryDbBuyFreeProject_Details(Long dbBuyFreeProjectId) {
        // The lock only guards building the shared query once; forCurrentThread then gives this
        // thread its own copy, so setParameter does not disturb other threads.
        synchronized (this) {
            if (dbBuyFreeProject_DetailsQuery == null) {
                QueryBuilder<DbBuyFreeDetail> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real value is set on each call.
                queryBuilder.where(Properties.DbBuyFreeProjectId.eq(null));
                dbBuyFreeProject_DetailsQuery = queryBuilder.build();
            }
        }
        Query<DbBuyFreeDetail> query = dbBuyFreeProject_DetailsQuery.forCurrentThread();
        query.setParameter(0, dbBuyFreeProjectId);
        // A null argument matches no row, since SQL equality with NULL is never true.
        return query.list();
    }

}
