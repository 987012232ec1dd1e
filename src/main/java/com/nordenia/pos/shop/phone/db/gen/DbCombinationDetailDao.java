/*
 * Maps DbCombinationDetail objects to rows of DB_COMBINATION_DETAIL through greenDAO's AbstractDao
 * hooks. It also serves the lookup of all detail rows that belong to one DbCombinationProject.
 * Each row points to its project through DB_COMBINATION_PROJECT_ID, and
 * _queryDbCombinationProject_Details selects by that column using a query built once and then
 * reused per thread. Property ordinal n is table column n, bind index n+1 and cursor position
 * offset+n, and this must stay aligned across createTable, both bindValues overloads and both
 * readEntity forms.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbCombinationDetail;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DB_COMBINATION_DETAIL".
*/
public class DbCombinationDetailDao extends AbstractDao<DbCombinationDetail, Long> {

    /**
     * Table name that the CREATE and DROP statements below also spell out; they must stay the
     * same.
     */
    public static final String TABLENAME = "DB_COMBINATION_DETAIL";

    /**
     * Properties of entity DbCombinationDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * Link to the owning project's Id; the to-many query at the end of this class filters on
         * this column.
         */
        public final static Property DbCombinationProjectId = new Property(1, Long.class, "DbCombinationProjectId", false, "DB_COMBINATION_PROJECT_ID");
        public final static Property DetailId = new Property(2, Long.class, "DetailId", false, "DETAIL_ID");
        public final static Property ProjectId = new Property(3, Long.class, "ProjectId", false, "PROJECT_ID");
        public final static Property ProductStandardId = new Property(4, Long.class, "ProductStandardId", false, "PRODUCT_STANDARD_ID");
        /**
         * Qty and RetailPrice are primitive doubles, so their columns are REAL NOT NULL and they
         * are bound on every write without a null check.
         */
        public final static Property Qty = new Property(5, double.class, "Qty", false, "QTY");
        public final static Property RetailPrice = new Property(6, double.class, "RetailPrice", false, "RETAIL_PRICE");
    }

    /**
     * Query built on first use by _queryDbCombinationProject_Details and kept for later calls. It
     * is created while holding the lock on this DAO.
     */
    private Query<DbCombinationDetail> dbCombinationProject_DetailsQuery;

    public DbCombinationDetailDao(DaoConfig config) {
        super(config);
    }
    
    public DbCombinationDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the two REAL columns carry NOT NULL, matching the two primitive fields; every
        // INTEGER column besides the key may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_COMBINATION_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"DB_COMBINATION_PROJECT_ID\" INTEGER," + // 1: DbCombinationProjectId
                "\"DETAIL_ID\" INTEGER," + // 2: DetailId
                "\"PROJECT_ID\" INTEGER," + // 3: ProjectId
                "\"PRODUCT_STANDARD_ID\" INTEGER," + // 4: ProductStandardId
                "\"QTY\" REAL NOT NULL ," + // 5: Qty
                "\"RETAIL_PRICE\" REAL NOT NULL );"); // 6: RetailPrice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_COMBINATION_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbCombinationDetail entity) {
        // Clearing first matters because a skipped null field must bind as NULL, not as a value
        // left over from the last entity written with this statement.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id leaves "_id" NULL so SQLite assigns the next AUTOINCREMENT row id.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long DbCombinationProjectId = entity.getDbCombinationProjectId();
        if (DbCombinationProjectId != null) {
            stmt.bindLong(2, DbCombinationProjectId);
        }
 
        Long DetailId = entity.getDetailId();
        if (DetailId != null) {
            stmt.bindLong(3, DetailId);
        }
 
        Long ProjectId = entity.getProjectId();
        if (ProjectId != null) {
            stmt.bindLong(4, ProjectId);
        }
 
        Long ProductStandardId = entity.getProductStandardId();
        if (ProductStandardId != null) {
            stmt.bindLong(5, ProductStandardId);
        }
        // No null test is needed because the getters return primitives; this is also why the table
        // declares these columns NOT NULL.
        stmt.bindDouble(6, entity.getQty());
        stmt.bindDouble(7, entity.getRetailPrice());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbCombinationDetail entity) {
        // Same bind order as the DatabaseStatement overload; keep both in step with the Properties
        // ordinals.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long DbCombinationProjectId = entity.getDbCombinationProjectId();
        if (DbCombinationProjectId != null) {
            stmt.bindLong(2, DbCombinationProjectId);
        }
 
        Long DetailId = entity.getDetailId();
        if (DetailId != null) {
            stmt.bindLong(3, DetailId);
        }
 
        Long ProjectId = entity.getProjectId();
        if (ProjectId != null) {
            stmt.bindLong(4, ProjectId);
        }
 
        Long ProductStandardId = entity.getProductStandardId();
        if (ProductStandardId != null) {
            stmt.bindLong(5, ProductStandardId);
        }
        stmt.bindDouble(6, entity.getQty());
        stmt.bindDouble(7, entity.getRetailPrice());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor, which starts at
        // offset; a NULL cell yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbCombinationDetail readEntity(Cursor cursor, int offset) {
        // The two REAL columns are read with getDouble and no isNull test, relying on their NOT
        // NULL constraint. The Long columns turn NULL into null.
        DbCombinationDetail entity = new DbCombinationDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // DbCombinationProjectId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // DetailId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // ProjectId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // ProductStandardId
            cursor.getDouble(offset + 5), // Qty
            cursor.getDouble(offset + 6) // RetailPrice
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbCombinationDetail entity, int offset) {
        // Refreshes an existing instance field by field from the row, in the same column order as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDbCombinationProjectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDetailId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setProjectId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setProductStandardId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setQty(cursor.getDouble(offset + 5));
        entity.setRetailPrice(cursor.getDouble(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbCombinationDetail entity, long rowId) {
        // Writes the id SQLite assigned back onto the entity so hasKey turns true and later
        // updates find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbCombinationDetail entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbCombinationDetail entity) {
        // True once an Id is present, whether set by the caller or filled in after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to update rows and refresh detail entities in place.
        return true;
    }
    
    /** Internal query to resolve the "Details" to-many relationship of DbCombinationProject. */
    public List<DbCombinationDetail> _queryDbCombinationProject_Details(Long dbCombinationProjectId) {
        // The query is built at most once. The lock on this DAO stops two first callers from each
        // building one, and later calls only do the null check inside the block.
        synchronized (this) {
            if (dbCombinationProject_DetailsQuery == null) {
                QueryBuilder<DbCombinationDetail> queryBuilder = queryBuilder();
                // eq(null) only places parameter 0 into the WHERE clause; each call supplies the
                // real project id through setParameter.
                queryBuilder.where(Properties.DbCombinationProjectId.eq(null));
                dbCombinationProject_DetailsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns the instance for the calling thread, so setting its parameter
        // cannot change the value another thread's query is using.
        Query<DbCombinationDetail> query = dbCombinationProject_DetailsQuery.forCurrentThread();
        // Example: an argument of 5 runs the query with DB_COMBINATION_PROJECT_ID = 5 and returns
        // all detail rows of that project, or an empty list when none match.
        query.setParameter(0, dbCombinationProjectId);
        return query.list();
    }

}
