/*
 * Maps DbQuickRemark objects to rows of the DB_QUICK_REMARK table for the greenDAO base class
 * AbstractDao, keyed by a Long row id. When writing, bindValues fills a prepared statement with
 * the six columns in table order. When reading, readKey and readEntity take the same columns back
 * out of a cursor, starting at a given offset. After an insert, updateKeyAfterInsert stores the
 * new row id in the object. The Properties ordinals, the CREATE TABLE column order, the bind
 * indexes and the cursor offsets all describe one column layout, so they must change together.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbQuickRemark;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_QUICK_REMARK".
*/
public class DbQuickRemarkDao extends AbstractDao<DbQuickRemark, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DB_QUICK_REMARK";

    /**
     * Properties of entity DbQuickRemark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's zero-based position after the cursor offset, and its bind
         * index is the ordinal plus one. For example, RemarkContent has ordinal 5, is bound at
         * index 6 and is read at offset + 5.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * Primitive types here and for StoreId and RemarkType make these columns NOT NULL, so they
         * are always bound and are read without an isNull check.
         */
        public final static Property RemarkId = new Property(1, long.class, "remarkId", false, "REMARK_ID");
        public final static Property StoreId = new Property(2, long.class, "StoreId", false, "STORE_ID");
        public final static Property RemarkType = new Property(3, int.class, "RemarkType", false, "REMARK_TYPE");
        public final static Property RemarkTypeName = new Property(4, String.class, "RemarkTypeName", false, "REMARK_TYPE_NAME");
        public final static Property RemarkContent = new Property(5, String.class, "RemarkContent", false, "REMARK_CONTENT");
    }


    public DbQuickRemarkDao(DaoConfig config) {
        super(config);
    }
    
    public DbQuickRemarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement succeeds against an existing table and leaves its
        // current columns as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_QUICK_REMARK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"REMARK_ID\" INTEGER NOT NULL ," + // 1: remarkId
                "\"STORE_ID\" INTEGER NOT NULL ," + // 2: StoreId
                "\"REMARK_TYPE\" INTEGER NOT NULL ," + // 3: RemarkType
                "\"REMARK_TYPE_NAME\" TEXT," + // 4: RemarkTypeName
                "\"REMARK_CONTENT\" TEXT);"); // 5: RemarkContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_QUICK_REMARK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbQuickRemark entity) {
        // The same statement object is reused from one entity to the next, so this clears any
        // value left from an earlier row. A null field below is then skipped, and its slot stays
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id leaves _id unbound, so it is NULL. On insert, SQLite then picks the next row
        // id for the INTEGER PRIMARY KEY AUTOINCREMENT column.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        stmt.bindLong(2, entity.getRemarkId());
        stmt.bindLong(3, entity.getStoreId());
        stmt.bindLong(4, entity.getRemarkType());
 
        String RemarkTypeName = entity.getRemarkTypeName();
        if (RemarkTypeName != null) {
            stmt.bindString(5, RemarkTypeName);
        }
 
        String RemarkContent = entity.getRemarkContent();
        if (RemarkContent != null) {
            stmt.bindString(6, RemarkContent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbQuickRemark entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        stmt.bindLong(2, entity.getRemarkId());
        stmt.bindLong(3, entity.getStoreId());
        stmt.bindLong(4, entity.getRemarkType());
 
        String RemarkTypeName = entity.getRemarkTypeName();
        if (RemarkTypeName != null) {
            stmt.bindString(5, RemarkTypeName);
        }
 
        String RemarkContent = entity.getRemarkContent();
        if (RemarkContent != null) {
            stmt.bindString(6, RemarkContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this table's columns begin in the cursor. If another table's columns
        // come first and the offset is 6, the key is read from column 6 and RemarkContent from
        // column 11.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbQuickRemark readEntity(Cursor cursor, int offset) {
        DbQuickRemark entity = new DbQuickRemark( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // remarkId
            cursor.getLong(offset + 2), // StoreId
            cursor.getInt(offset + 3), // RemarkType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // RemarkTypeName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // RemarkContent
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbQuickRemark entity, int offset) {
        // Overwrites every field of an existing object from the same cursor positions that the
        // constructor form reads, including setting Id to null when _id is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRemarkId(cursor.getLong(offset + 1));
        entity.setStoreId(cursor.getLong(offset + 2));
        entity.setRemarkType(cursor.getInt(offset + 3));
        entity.setRemarkTypeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemarkContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbQuickRemark entity, long rowId) {
        // Because _id is the INTEGER PRIMARY KEY, SQLite's row id is the same value as _id.
        // Writing it back makes hasKey return true for this object afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbQuickRemark entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbQuickRemark entity) {
        // Calls getId on the argument directly, so unlike getKey it needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
