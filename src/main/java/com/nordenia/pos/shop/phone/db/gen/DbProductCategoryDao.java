/*
 * Maps DbProductCategory objects to the DB_PRODUCT_CATEGORY table for greenDAO's AbstractDao.
 * Unlike the primitive-keyed tables, Id, Sort and PId are nullable Long values. A null Id is left
 * unbound on insert so SQLite assigns the row id, which updateKeyAfterInsert then writes back onto
 * the entity. bindValues fills slots 1 to 8 in column order and the readEntity methods read the
 * same columns from a cursor offset, so the Properties ordinals, the CREATE TABLE order, the bind
 * slots and the cursor offsets must change together.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbProductCategory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_PRODUCT_CATEGORY".
*/
public class DbProductCategoryDao extends AbstractDao<DbProductCategory, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "DB_PRODUCT_CATEGORY";

    /**
     * Properties of entity DbProductCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id, Sort and PId use Long.class, so they can hold null. Ordinal plus one gives the bind
         * slot, so PId (ordinal 2) binds to slot 3.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Sort = new Property(1, Long.class, "Sort", false, "SORT");
        public final static Property PId = new Property(2, Long.class, "PId", false, "PID");
        public final static Property Code = new Property(3, String.class, "Code", false, "CODE");
        public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
        public final static Property PyCode = new Property(5, String.class, "PyCode", false, "PY_CODE");
        /**
         * The two booleans are the only non-nullable properties of this entity.
         */
        public final static Property IsDeleted = new Property(6, boolean.class, "IsDeleted", false, "IS_DELETED");
        public final static Property IsActive = new Property(7, boolean.class, "IsActive", false, "IS_ACTIVE");
    }


    public DbProductCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public DbProductCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true makes the statement a no-op if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no NOT NULL here, so an insert with a NULL _id makes SQLite choose the row id.
        // Only the two flag columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_PRODUCT_CATEGORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"SORT\" INTEGER," + // 1: Sort
                "\"PID\" INTEGER," + // 2: PId
                "\"CODE\" TEXT," + // 3: Code
                "\"NAME\" TEXT," + // 4: Name
                "\"PY_CODE\" TEXT," + // 5: PyCode
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 6: IsDeleted
                "\"IS_ACTIVE\" INTEGER NOT NULL );"); // 7: IsActive
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_PRODUCT_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbProductCategory entity) {
        // Bindings survive between uses of a statement, so this reset is what turns each skipped
        // null below into a NULL column.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id leaves slot 1 NULL, so SQLite assigns the key. If the largest _id is 7, the
        // new row usually gets 8.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        // Sort and PId are optional; a null value is stored as NULL, not 0.
        Long Sort = entity.getSort();
        if (Sort != null) {
            stmt.bindLong(2, Sort);
        }
 
        Long PId = entity.getPId();
        if (PId != null) {
            stmt.bindLong(3, PId);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(4, Code);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }
 
        String PyCode = entity.getPyCode();
        if (PyCode != null) {
            stmt.bindString(6, PyCode);
        }
        // The flags are primitives, so they are always bound: 1 for true, 0 for false.
        stmt.bindLong(7, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsActive() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbProductCategory entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long Sort = entity.getSort();
        if (Sort != null) {
            stmt.bindLong(2, Sort);
        }
 
        Long PId = entity.getPId();
        if (PId != null) {
            stmt.bindLong(3, PId);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(4, Code);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }
 
        String PyCode = entity.getPyCode();
        if (PyCode != null) {
            stmt.bindString(6, PyCode);
        }
        stmt.bindLong(7, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsActive() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a row whose _id is NULL, matching the nullable key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbProductCategory readEntity(Cursor cursor, int offset) {
        // Each Long column is checked with isNull first, because getLong returns a primitive and
        // cannot produce null. The flags read any nonzero value as true.
        DbProductCategory entity = new DbProductCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // Sort
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // PId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PyCode
            cursor.getShort(offset + 6) != 0, // IsDeleted
            cursor.getShort(offset + 7) != 0 // IsActive
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbProductCategory entity, int offset) {
        // Refreshes an existing instance field by field with the same null checks and offsets as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSort(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPyCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsDeleted(cursor.getShort(offset + 6) != 0);
        entity.setIsActive(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbProductCategory entity, long rowId) {
        // This is where a category inserted with a null Id gets its key, for example setId(8)
        // after SQLite picked row 8. The entity is changed in place.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbProductCategory entity) {
        // A null entity gives null instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbProductCategory entity) {
        // A null Id means the entity has no key yet, so this check works here, unlike in the
        // primitive-keyed DAOs.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class overwrite existing instances through the three-argument readEntity.
        return true;
    }
    
}
