/*
 * Maps DbSetting objects to rows of the DB_SETTING table through greenDAO's AbstractDao, keyed by
 * a Long row id. bindValues writes the name, the integer value and the description into a prepared
 * statement. readKey and readEntity read the same four columns back from a cursor at an offset.
 * After an insert, updateKeyAfterInsert stores SQLite's new row id in the object. Only Value is a
 * primitive column declared NOT NULL.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_SETTING".
*/
public class DbSettingDao extends AbstractDao<DbSetting, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "DB_SETTING";

    /**
     * Properties of entity DbSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are cursor positions after the offset, and each bind index is the ordinal plus
         * one. For example, Value has ordinal 2, is bound at index 3 and is read at offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        /**
         * An int, so VALUE is INTEGER NOT NULL and is always written, even when it is 0.
         */
        public final static Property Value = new Property(2, int.class, "Value", false, "VALUE");
        public final static Property Description = new Property(3, String.class, "Description", false, "DESCRIPTION");
    }


    public DbSettingDao(DaoConfig config) {
        super(config);
    }
    
    public DbSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must match the Properties ordinals and the bind indexes below. With
        // ifNotExists set, an existing table is left as it is.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: Name
                "\"VALUE\" INTEGER NOT NULL ," + // 2: Value
                "\"DESCRIPTION\" TEXT);"); // 3: Description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbSetting entity) {
        // Clears values left on the reused statement, so a null Name or Description is stored as
        // NULL instead of the previous entity's text.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
        // Bound unconditionally, because getValue returns a primitive int.
        stmt.bindLong(3, entity.getValue());
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(4, Description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbSetting entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
        stmt.bindLong(3, entity.getValue());
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(4, Description);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id; otherwise it returns the long at the start of this table's
        // columns, which sit at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbSetting readEntity(Cursor cursor, int offset) {
        DbSetting entity = new DbSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.getInt(offset + 2), // Value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Description
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbSetting entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.getInt(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbSetting entity, long rowId) {
        // rowId equals _id because _id is the INTEGER PRIMARY KEY, so the object now carries its
        // database key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbSetting entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbSetting entity) {
        // Needs a non-null entity, unlike getKey, and returns false until an id has been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
