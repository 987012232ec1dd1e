/*
 * Maps DbBuyFullDetail objects to rows of DB_BUY_FULL_DETAIL for greenDAO. The bindValues
 * overloads copy an entity into a prepared statement, and readKey and the readEntity overloads
 * rebuild it from a cursor. All of them use one fixed column order, from _id at position 0 to
 * DB_BUY_FULL_PROJECT_ID at 5, and that order must match createTable.
 * _queryDbBuyFullProject_Details lists the rows whose DB_BUY_FULL_PROJECT_ID equals a given id,
 * using one query that is built on first use and then reused.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbBuyFullDetail;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DB_BUY_FULL_DETAIL".
*/
public class DbBuyFullDetailDao extends AbstractDao<DbBuyFullDetail, Long> {

    /**
     * Matches the table name spelled out in createTable and dropTable, which do not read this
     * constant, so a rename must change all three.
     */
    public static final String TABLENAME = "DB_BUY_FULL_DETAIL";

    /**
     * Properties of entity DbBuyFullDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's cursor offset, and bind positions are one higher, so
         * Preferential at ordinal 4 is bound at position 5.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property DetailId = new Property(1, long.class, "DetailId", false, "DETAIL_ID");
        public final static Property ProjectId = new Property(2, long.class, "ProjectId", false, "PROJECT_ID");
        public final static Property BuyNum = new Property(3, double.class, "BuyNum", false, "BUY_NUM");
        public final static Property Preferential = new Property(4, double.class, "Preferential", false, "PREFERENTIAL");
        /**
         * A boxed Long over a nullable column, so a detail may have no parent project; null is
         * stored as SQL NULL.
         */
        public final static Property DbBuyFullProjectId = new Property(5, Long.class, "DbBuyFullProjectId", false, "DB_BUY_FULL_PROJECT_ID");
    }

    /**
     * Built on first use and then shared by every thread, so it is only assigned inside
     * synchronized (this).
     */
    private Query<DbBuyFullDetail> dbBuyFullProject_DetailsQuery;

    public DbBuyFullDetailDao(DaoConfig config) {
        super(config);
    }
    
    public DbBuyFullDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here has to match the Properties ordinals, the bind positions and the
        // read offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_BUY_FULL_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"DETAIL_ID\" INTEGER NOT NULL ," + // 1: DetailId
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 2: ProjectId
                "\"BUY_NUM\" REAL NOT NULL ," + // 3: BuyNum
                "\"PREFERENTIAL\" REAL NOT NULL ," + // 4: Preferential
                "\"DB_BUY_FULL_PROJECT_ID\" INTEGER);"); // 5: DbBuyFullProjectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_BUY_FULL_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbBuyFullDetail entity) {
        // Clearing first stops a reused statement from keeping the previous entity's values; any
        // position skipped below stays NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id leaves _id NULL, so on insert SQLite's AUTOINCREMENT key picks the new row id.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        stmt.bindLong(2, entity.getDetailId());
        stmt.bindLong(3, entity.getProjectId());
        stmt.bindDouble(4, entity.getBuyNum());
        stmt.bindDouble(5, entity.getPreferential());
 
        Long DbBuyFullProjectId = entity.getDbBuyFullProjectId();
        if (DbBuyFullProjectId != null) {
            stmt.bindLong(6, DbBuyFullProjectId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbBuyFullDetail entity) {
        // Same mapping as the DatabaseStatement overload; change both together.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        stmt.bindLong(2, entity.getDetailId());
        stmt.bindLong(3, entity.getProjectId());
        stmt.bindDouble(4, entity.getBuyNum());
        stmt.bindDouble(5, entity.getPreferential());
 
        Long DbBuyFullProjectId = entity.getDbBuyFullProjectId();
        if (DbBuyFullProjectId != null) {
            stmt.bindLong(6, DbBuyFullProjectId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbBuyFullDetail readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so with offset 0 BuyNum is read
        // from column 3; NOT NULL columns are read without isNull checks.
        DbBuyFullDetail entity = new DbBuyFullDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // DetailId
            cursor.getLong(offset + 2), // ProjectId
            cursor.getDouble(offset + 3), // BuyNum
            cursor.getDouble(offset + 4), // Preferential
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // DbBuyFullProjectId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbBuyFullDetail entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetailId(cursor.getLong(offset + 1));
        entity.setProjectId(cursor.getLong(offset + 2));
        entity.setBuyNum(cursor.getDouble(offset + 3));
        entity.setPreferential(cursor.getDouble(offset + 4));
        entity.setDbBuyFullProjectId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbBuyFullDetail entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so getId is non-null after the
        // insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbBuyFullDetail entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbBuyFullDetail entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Details" to-many relationship of DbBuyFullProject. */
    public List<DbBuyFullDetail> _queryDbBuyFullProject_Details(Long dbBuyFullProjectId) {
        synchronized (this) {
            if (dbBuyFullProject_DetailsQuery == null) {
                QueryBuilder<DbBuyFullDetail> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the actual id is set on each call
                // below.
                queryBuilder.where(Properties.DbBuyFullProjectId.eq(null));
                dbBuyFullProject_DetailsQuery = queryBuilder.build();
            }
        }
        // Gives this thread its own copy, so setting the parameter cannot disturb the same query
        // running on another thread.
        Query<DbBuyFullDetail> query = dbBuyFullProject_DetailsQuery.forCurrentThread();
        query.setParameter(0, dbBuyFullProjectId);
        // Returns every detail whose foreign key matches; an id with no details gives an empty
        // list.
        return query.list();
    }

}
