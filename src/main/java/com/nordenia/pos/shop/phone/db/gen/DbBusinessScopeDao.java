/*
 * Maps DbBusinessScope objects to the three-column DB_BUSINESS_SCOPE table. createTable and
 * dropTable manage the table, bindValues writes an entity into statement parameters 1 to 3, and
 * the readEntity methods rebuild entities from cursor columns offset to offset plus 2. The column
 * order in Properties, the CREATE statement, the bind indexes and the cursor offsets must all
 * agree, so a new column has to be added to each.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbBusinessScope;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DB_BUSINESS_SCOPE".
*/
public class DbBusinessScopeDao extends AbstractDao<DbBusinessScope, Long> {

    public static final String TABLENAME = "DB_BUSINESS_SCOPE";

    /**
     * Properties of entity DbBusinessScope.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductStandardId = new Property(1, Long.class, "productStandardId", false, "PRODUCT_STANDARD_ID");
        public final static Property IsActive = new Property(2, boolean.class, "isActive", false, "IS_ACTIVE");
    }


    public DbBusinessScopeDao(DaoConfig config) {
        super(config);
    }
    
    public DbBusinessScopeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The flag only adds IF NOT EXISTS. With false, calling this on a database that already
        // has the table throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_BUSINESS_SCOPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PRODUCT_STANDARD_ID\" INTEGER," + // 1: productStandardId
                "\"IS_ACTIVE\" INTEGER NOT NULL );"); // 2: isActive
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_BUSINESS_SCOPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbBusinessScope entity) {
        // The statement object is reused across rows, so clearing first makes a null id or
        // productStandardId go in as NULL instead of keeping the previous row's value. A NULL id
        // lets AUTOINCREMENT assign the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long productStandardId = entity.getProductStandardId();
        if (productStandardId != null) {
            stmt.bindLong(2, productStandardId);
        }
        // isActive is a primitive boolean stored as 1 or 0 in a NOT NULL column, so it is always
        // bound.
        stmt.bindLong(3, entity.getIsActive() ? 1L: 0L);
    }

    /**
     * Does the same binding as the Database overload, but for a raw SQLiteStatement. The two must
     * change together or rows will differ depending on which path wrote them.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbBusinessScope entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long productStandardId = entity.getProductStandardId();
        if (productStandardId != null) {
            stmt.bindLong(2, productStandardId);
        }
        stmt.bindLong(3, entity.getIsActive() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column 0 so the key is known without building the whole entity; a NULL _id
        // gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbBusinessScope readEntity(Cursor cursor, int offset) {
        DbBusinessScope entity = new DbBusinessScope( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // productStandardId
            cursor.getShort(offset + 2) != 0 // isActive
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbBusinessScope entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductStandardId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIsActive(cursor.getShort(offset + 2) != 0);
    }
     
    @Override
    protected final Long updateKeyAfterInsert(DbBusinessScope entity, long rowId) {
        // Copies the new row id into the entity so a later update or delete of the same object
        // targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbBusinessScope entity) {
        // Returns null for a null entity instead of throwing. hasKey below has no such check, so
        // it needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbBusinessScope entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO reload an existing object in place through the
        // three-argument readEntity rather than building a new one.
        return true;
    }
    
}
