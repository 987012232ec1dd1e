/*
 * Maps DbChildProduct objects to and from rows of the DB_CHILD_PRODUCT SQLite table through the
 * hooks greenDAO's AbstractDao calls for inserts, updates, loads and refreshes. The columns share
 * one numbering scheme. Properties ordinal n is column n in createTable, bind index n+1 in both
 * bindValues overloads, and cursor position offset+n in readKey and readEntity, so adding or
 * reordering a field means changing all of them together. On insert a null Id is left unbound and
 * SQLite assigns the row id. updateKeyAfterInsert then copies that id back so later updates and
 * deletes find the row by it.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbChildProduct;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_CHILD_PRODUCT".
*/
public class DbChildProductDao extends AbstractDao<DbChildProduct, Long> {

    /**
     * Table name that the CREATE and DROP statements below also spell out; they must stay the
     * same.
     */
    public static final String TABLENAME = "DB_CHILD_PRODUCT";

    /**
     * Properties of entity DbChildProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary key here (fourth argument true) and maps to the "_id"
         * column. readKey reads this key and updateKeyAfterInsert writes it.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Code = new Property(2, String.class, "Code", false, "CODE");
        public final static Property ComponentProductStandardId = new Property(3, String.class, "ComponentProductStandardId", false, "COMPONENT_PRODUCT_STANDARD_ID");
        /**
         * ProductId is the one numeric field besides Id, so it is stored as INTEGER and bound with
         * bindLong. Every other field here, Qty included, is TEXT and round-trips as a string.
         */
        public final static Property ProductId = new Property(4, Long.class, "ProductId", false, "PRODUCT_ID");
        public final static Property ProductStandardId = new Property(5, String.class, "ProductStandardId", false, "PRODUCT_STANDARD_ID");
        public final static Property Qty = new Property(6, String.class, "Qty", false, "QTY");
        public final static Property ProductStandardName = new Property(7, String.class, "ProductStandardName", false, "PRODUCT_STANDARD_NAME");
    }


    /**
     * Both constructors only forward to AbstractDao; this class keeps no session field of its own.
     */
    public DbChildProductDao(DaoConfig config) {
        super(config);
    }
    
    public DbChildProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true yields CREATE TABLE IF NOT EXISTS "DB_CHILD_PRODUCT" (...),
        // which does nothing if the table exists. False makes SQLite raise an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_CHILD_PRODUCT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"NAME\" TEXT," + // 1: Name
                "\"CODE\" TEXT," + // 2: Code
                "\"COMPONENT_PRODUCT_STANDARD_ID\" TEXT," + // 3: ComponentProductStandardId
                "\"PRODUCT_ID\" INTEGER," + // 4: ProductId
                "\"PRODUCT_STANDARD_ID\" TEXT," + // 5: ProductStandardId
                "\"QTY\" TEXT," + // 6: Qty
                "\"PRODUCT_STANDARD_NAME\" TEXT);"); // 7: ProductStandardName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error
        // instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_CHILD_PRODUCT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbChildProduct entity) {
        // Statements are reused from one entity to the next, so bindings are cleared first. A null
        // field is then simply skipped and binds as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null Id stays NULL, so the AUTOINCREMENT primary key lets SQLite pick the next row id;
        // a set Id is written as given.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(3, Code);
        }
 
        String ComponentProductStandardId = entity.getComponentProductStandardId();
        if (ComponentProductStandardId != null) {
            stmt.bindString(4, ComponentProductStandardId);
        }
 
        Long ProductId = entity.getProductId();
        if (ProductId != null) {
            stmt.bindLong(5, ProductId);
        }
 
        String ProductStandardId = entity.getProductStandardId();
        if (ProductStandardId != null) {
            stmt.bindString(6, ProductStandardId);
        }
 
        String Qty = entity.getQty();
        if (Qty != null) {
            stmt.bindString(7, Qty);
        }
 
        String ProductStandardName = entity.getProductStandardName();
        if (ProductStandardName != null) {
            stmt.bindString(8, ProductStandardName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbChildProduct entity) {
        // Binds in exactly the same order as the DatabaseStatement overload. The two must change
        // together, or one write path would put values into the wrong columns.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(3, Code);
        }
 
        String ComponentProductStandardId = entity.getComponentProductStandardId();
        if (ComponentProductStandardId != null) {
            stmt.bindString(4, ComponentProductStandardId);
        }
 
        Long ProductId = entity.getProductId();
        if (ProductId != null) {
            stmt.bindLong(5, ProductId);
        }
 
        String ProductStandardId = entity.getProductStandardId();
        if (ProductStandardId != null) {
            stmt.bindString(6, ProductStandardId);
        }
 
        String Qty = entity.getQty();
        if (Qty != null) {
            stmt.bindString(7, Qty);
        }
 
        String ProductStandardName = entity.getProductStandardName();
        if (ProductStandardName != null) {
            stmt.bindString(8, ProductStandardName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column, so the key is column
        // offset+0. It comes back as null when that cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbChildProduct readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which must match the
        // ordinals. Each column is tested with isNull so a NULL cell becomes null rather than 0.
        DbChildProduct entity = new DbChildProduct( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ComponentProductStandardId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // ProductId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ProductStandardId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Qty
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // ProductStandardName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbChildProduct entity, int offset) {
        // Overwrites every field of an existing instance from the row, Id included, so the object
        // matches the stored row exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setComponentProductStandardId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProductId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setProductStandardId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQty(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProductStandardName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbChildProduct entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Storing it on the entity makes hasKey true,
        // so later update or delete calls target this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbChildProduct entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbChildProduct entity) {
        // True once the entity has an Id, whether set by the caller or filled in after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update rows of this entity and refresh instances in
        // place through the three-argument readEntity.
        return true;
    }
    
}
