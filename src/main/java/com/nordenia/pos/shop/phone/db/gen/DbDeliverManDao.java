/*
 * Maps DbDeliverMan objects to a four-column SQLite table for greenDAO's AbstractDao, with every
 * value besides the key stored as TEXT. Properties ordinals decide each field's createTable
 * column, bind parameter (ordinal plus one) and cursor column (offset plus ordinal), so the three
 * must change together. Unlike an AUTOINCREMENT table, _id here is a plain INTEGER PRIMARY KEY: a
 * record inserted with its own Id keeps it, and one without gets a rowid from SQLite.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbDeliverMan;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_DELIVER_MAN".
*/
public class DbDeliverManDao extends AbstractDao<DbDeliverMan, Long> {

    public static final String TABLENAME = "DB_DELIVER_MAN";

    /**
     * Properties of entity DbDeliverMan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key at ordinal 0 in column _id. Code, Name and PhoneNumber are
         * nullable strings with no uniqueness constraint, so duplicates are accepted.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Code = new Property(1, String.class, "Code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property PhoneNumber = new Property(3, String.class, "PhoneNumber", false, "PHONE_NUMBER");
    }


    public DbDeliverManDao(DaoConfig config) {
        super(config);
    }
    
    public DbDeliverManDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, SQLite gives a null Id one more than the largest current rowid,
        // so the key of a deleted highest row can be handed out again. Supplying an explicit Id
        // that already exists makes a plain insert fail on the key.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_DELIVER_MAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"CODE\" TEXT," + // 1: Code
                "\"NAME\" TEXT," + // 2: Name
                "\"PHONE_NUMBER\" TEXT);"); // 3: PhoneNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_DELIVER_MAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbDeliverMan entity) {
        // Clears earlier bindings so that a null Code, Name or PhoneNumber is stored as NULL
        // rather than the previous record's text.
        stmt.clearBindings();
 
        // An explicit Id is written as given; a null one is left unbound for SQLite to fill.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(2, Code);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String PhoneNumber = entity.getPhoneNumber();
        if (PhoneNumber != null) {
            stmt.bindString(4, PhoneNumber);
        }
    }

    /**
     * SQLiteStatement counterpart of the method above; its parameter indexes must match it
     * exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbDeliverMan entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(2, Code);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String PhoneNumber = entity.getPhoneNumber();
        if (PhoneNumber != null) {
            stmt.bindString(4, PhoneNumber);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Null columns become null strings. Example: with offset 0, PhoneNumber comes from column 3;
     * with offset 4, from column 7.
     */
    @Override
    public DbDeliverMan readEntity(Cursor cursor, int offset) {
        DbDeliverMan entity = new DbDeliverMan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // PhoneNumber
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance field by field from the same columns the constructor form
     * reads.
     */
    @Override
    public void readEntity(Cursor cursor, DbDeliverMan entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoneNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * Stores the rowid of the insert, which equals the supplied Id when one was bound.
     */
    @Override
    protected final Long updateKeyAfterInsert(DbDeliverMan entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbDeliverMan entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, since unlike getKey it has no null guard.
     */
    @Override
    public boolean hasKey(DbDeliverMan entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
