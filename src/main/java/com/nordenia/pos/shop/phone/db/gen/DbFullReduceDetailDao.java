/*
 * Maps DbFullReduceDetail objects to rows of one SQLite table through greenDAO's AbstractDao. Each
 * row holds a detail id, a project id, two real numbers and an optional link to a project row.
 * Writes go through bindValues, which fills statement parameters 1 to 6 in column order. Reads go
 * through readKey and readEntity, which take the same columns from a cursor starting at a given
 * offset. A lazily built query, shared by all callers, lists the detail rows whose link column
 * equals a given project key.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbFullReduceDetail;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DB_FULL_REDUCE_DETAIL".
*/
public class DbFullReduceDetailDao extends AbstractDao<DbFullReduceDetail, Long> {

    public static final String TABLENAME = "DB_FULL_REDUCE_DETAIL";

    /**
     * Properties of entity DbFullReduceDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal equals the cursor offset used in readEntity and is one less than the
         * parameter index in bindValues. For example, ReductionAmount (ordinal 4) is bound at
         * index 5 and read at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property DetailId = new Property(1, long.class, "DetailId", false, "DETAIL_ID");
        public final static Property ProjectId = new Property(2, long.class, "ProjectId", false, "PROJECT_ID");
        public final static Property ReductionCondition = new Property(3, double.class, "ReductionCondition", false, "REDUCTION_CONDITION");
        public final static Property ReductionAmount = new Property(4, double.class, "ReductionAmount", false, "REDUCTION_AMOUNT");
        /**
         * Apart from Id, this is the only property with a wrapper type, so it is the only other
         * column that may be NULL.
         */
        public final static Property DbFullReduceProjectId = new Property(5, Long.class, "DbFullReduceProjectId", false, "DB_FULL_REDUCE_PROJECT_ID");
    }

    /**
     * Built on the first call to _queryDbFullReduceProject_Details and reused afterwards; it is
     * created inside a block synchronized on this DAO.
     */
    private Query<DbFullReduceDetail> dbFullReduceProject_DetailsQuery;

    public DbFullReduceDetailDao(DaoConfig config) {
        super(config);
    }
    
    public DbFullReduceDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns back primitive long and double fields, which cannot hold null.
        // Because _id is AUTOINCREMENT, a row inserted with a NULL id gets a fresh key that SQLite
        // will not reuse.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_FULL_REDUCE_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"DETAIL_ID\" INTEGER NOT NULL ," + // 1: DetailId
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 2: ProjectId
                "\"REDUCTION_CONDITION\" REAL NOT NULL ," + // 3: ReductionCondition
                "\"REDUCTION_AMOUNT\" REAL NOT NULL ," + // 4: ReductionAmount
                "\"DB_FULL_REDUCE_PROJECT_ID\" INTEGER);"); // 5: DbFullReduceProjectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_FULL_REDUCE_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbFullReduceDetail entity) {
        // The statement is reused across entities, so it must be cleared first. Otherwise a null
        // Id or null link, which is left unbound, would keep the previous entity's value instead
        // of going in as NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id stays unbound, so on insert SQLite assigns the key.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        stmt.bindLong(2, entity.getDetailId());
        stmt.bindLong(3, entity.getProjectId());
        stmt.bindDouble(4, entity.getReductionCondition());
        stmt.bindDouble(5, entity.getReductionAmount());
 
        Long DbFullReduceProjectId = entity.getDbFullReduceProjectId();
        if (DbFullReduceProjectId != null) {
            stmt.bindLong(6, DbFullReduceProjectId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbFullReduceDetail entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement.
        // Both overloads must keep the same parameter order as createTable.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        stmt.bindLong(2, entity.getDetailId());
        stmt.bindLong(3, entity.getProjectId());
        stmt.bindDouble(4, entity.getReductionCondition());
        stmt.bindDouble(5, entity.getReductionAmount());
 
        Long DbFullReduceProjectId = entity.getDbFullReduceProjectId();
        if (DbFullReduceProjectId != null) {
            stmt.bindLong(6, DbFullReduceProjectId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id at the given offset, so the key can be taken from a row that sits
        // inside a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbFullReduceDetail readEntity(Cursor cursor, int offset) {
        // Nullable columns check isNull before reading, so a NULL stays null instead of becoming
        // 0. NOT NULL columns are read directly.
        DbFullReduceDetail entity = new DbFullReduceDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // DetailId
            cursor.getLong(offset + 2), // ProjectId
            cursor.getDouble(offset + 3), // ReductionCondition
            cursor.getDouble(offset + 4), // ReductionAmount
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // DbFullReduceProjectId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbFullReduceDetail entity, int offset) {
        // Refills an existing object in place, using the same offsets and null rules as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetailId(cursor.getLong(offset + 1));
        entity.setProjectId(cursor.getLong(offset + 2));
        entity.setReductionCondition(cursor.getDouble(offset + 3));
        entity.setReductionAmount(cursor.getDouble(offset + 4));
        entity.setDbFullReduceProjectId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbFullReduceDetail entity, long rowId) {
        // In a table with an INTEGER PRIMARY KEY, SQLite's rowid is the _id value, so the row id
        // returned by the insert becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbFullReduceDetail entity) {
        // A null entity yields a null key here, whereas hasKey calls getId on its argument
        // directly and throws on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbFullReduceDetail entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities as mutable, so the base class may set their key after
        // insert and refill them through the three-argument readEntity.
        return true;
    }
    
    /** Internal query to resolve the "Details" to-many relationship of DbFullReduceProject. */
    public List<DbFullReduceDetail> _queryDbFullReduceProject_Details(Long dbFullReduceProjectId) {
        synchronized (this) {
            // Only the first caller builds the query; holding the lock keeps two threads from both
            // building it.
            if (dbFullReduceProject_DetailsQuery == null) {
                QueryBuilder<DbFullReduceDetail> queryBuilder = queryBuilder();
                // eq(null) only reserves a placeholder parameter. Its real value is supplied on
                // each call through setParameter(0, ...).
                queryBuilder.where(Properties.DbFullReduceProjectId.eq(null));
                dbFullReduceProject_DetailsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands back a query instance for the calling thread, so setting the
        // parameter does not disturb callers on other threads.
        Query<DbFullReduceDetail> query = dbFullReduceProject_DetailsQuery.forCurrentThread();
        query.setParameter(0, dbFullReduceProjectId);
        return query.list();
    }

}
