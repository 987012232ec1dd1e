/*
 * Maps DbProductBrand objects to the DB_PRODUCT_BRAND table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues fills statement slots 1 to 7 from the
 * entity, and readEntity reads the same seven columns back from a cursor starting at an offset.
 * Column order is shared by the Properties ordinals, the CREATE TABLE text, the bind slots and the
 * cursor offsets, so any schema change has to touch all four in step.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbProductBrand;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_PRODUCT_BRAND".
*/
public class DbProductBrandDao extends AbstractDao<DbProductBrand, Long> {

    /**
     * Must equal the quoted name used in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "DB_PRODUCT_BRAND";

    /**
     * Properties of entity DbProductBrand.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal plus one is the bind slot and offset plus ordinal is the cursor column. For
         * example, BrandCode (ordinal 4) binds to slot 5 and is read at offset + 4.
         */
        public final static Property Id = new Property(0, long.class, "Id", true, "_id");
        public final static Property Sort = new Property(1, long.class, "Sort", false, "SORT");
        /**
         * The two flags are stored as INTEGER 1 or 0 in NOT NULL columns.
         */
        public final static Property IsDeleted = new Property(2, boolean.class, "IsDeleted", false, "IS_DELETED");
        public final static Property IsActive = new Property(3, boolean.class, "IsActive", false, "IS_ACTIVE");
        public final static Property BrandCode = new Property(4, String.class, "BrandCode", false, "BRAND_CODE");
        public final static Property BrandName = new Property(5, String.class, "BrandName", false, "BRAND_NAME");
        public final static Property PyCode = new Property(6, String.class, "PyCode", false, "PY_CODE");
    }


    public DbProductBrandDao(DaoConfig config) {
        super(config);
    }
    
    public DbProductBrandDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true makes creation skip silently when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the three String fields are nullable. Id, Sort and both flags are primitives, so
        // they are always written and their columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_PRODUCT_BRAND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: Id
                "\"SORT\" INTEGER NOT NULL ," + // 1: Sort
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 2: IsDeleted
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 3: IsActive
                "\"BRAND_CODE\" TEXT," + // 4: BrandCode
                "\"BRAND_NAME\" TEXT," + // 5: BrandName
                "\"PY_CODE\" TEXT);"); // 6: PyCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_PRODUCT_BRAND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbProductBrand entity) {
        // Reused statements keep old bindings, so clearing is what makes a skipped null string
        // land as NULL rather than as the prior row's text.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSort());
        // Maps true to 1 and false to 0, the form readEntity turns back into booleans.
        stmt.bindLong(3, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsActive() ? 1L: 0L);
 
        String BrandCode = entity.getBrandCode();
        // When BrandCode is null, slot 5 stays unbound and the column becomes NULL.
        if (BrandCode != null) {
            stmt.bindString(5, BrandCode);
        }
 
        String BrandName = entity.getBrandName();
        if (BrandName != null) {
            stmt.bindString(6, BrandName);
        }
 
        String PyCode = entity.getPyCode();
        if (PyCode != null) {
            stmt.bindString(7, PyCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbProductBrand entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSort());
        stmt.bindLong(3, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsActive() ? 1L: 0L);
 
        String BrandCode = entity.getBrandCode();
        if (BrandCode != null) {
            stmt.bindString(5, BrandCode);
        }
 
        String BrandName = entity.getBrandName();
        if (BrandName != null) {
            stmt.bindString(6, BrandName);
        }
 
        String PyCode = entity.getPyCode();
        if (PyCode != null) {
            stmt.bindString(7, PyCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id as a primitive long; the NOT NULL key column means the row always has a value.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public DbProductBrand readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from the block of seven columns starting at offset. A NULL text
        // column is checked with isNull first and yields a null field.
        DbProductBrand entity = new DbProductBrand( //
            cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // Sort
            cursor.getShort(offset + 2) != 0, // IsDeleted
            cursor.getShort(offset + 3) != 0, // IsActive
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // BrandCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // BrandName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // PyCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbProductBrand entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setSort(cursor.getLong(offset + 1));
        // Any nonzero stored value reads as true; only 0 reads as false.
        entity.setIsDeleted(cursor.getShort(offset + 2) != 0);
        entity.setIsActive(cursor.getShort(offset + 3) != 0);
        entity.setBrandCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBrandName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPyCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbProductBrand entity, long rowId) {
        // Stores the returned row id on the entity. For an INTEGER PRIMARY KEY table the row id
        // and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbProductBrand entity) {
        // Returns null instead of throwing when given no entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbProductBrand entity) {
        // Throws for every entity, because the primitive id cannot be null and so gives no way to
        // tell a stored brand from a new one.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to refresh existing instances in place through the three-argument
        // readEntity.
        return true;
    }
    
}
