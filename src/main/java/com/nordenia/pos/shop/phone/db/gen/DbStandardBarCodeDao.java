/*
 * Maps DbStandardBarCode objects to rows of the DB_STANDARD_BAR_CODE table through greenDAO's
 * AbstractDao, keyed by the nullable Long _id. createTable and dropTable manage the schema. The
 * bindValues pair writes an entity's four fields into a prepared statement, and readKey and the
 * readEntity pair read them back from a cursor by column position. Property ordinals, bind indexes
 * and cursor offsets all follow one column order, so adding or moving a column means changing
 * every one of them together.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbStandardBarCode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_STANDARD_BAR_CODE".
*/
public class DbStandardBarCodeDao extends AbstractDao<DbStandardBarCode, Long> {

    public static final String TABLENAME = "DB_STANDARD_BAR_CODE";

	



	/** Properties of entity DbStandardBarCode.<br/>
		 Can be used for QueryBuilder and for referencing column names.
		*/
	public static class Properties{
    		/**
    		 * Ordinal 0 is the _id column; the "true" argument marks it as the primary key the
    		 * base DAO uses.
    		 */
    		public final static Property Id = new Property(0, Long.class, "Id", true, "_id");

    		public final static Property BarCodeId = new Property(1, long.class, "barCodeId", false, "BAR_CODE_ID");

    		public final static Property BaseProductStandardId = new Property(2, long.class, "BaseProductStandardId", false, "BASE_PRODUCT_STANDARD_ID");

    		public final static Property BarCode = new Property(3, String.class, "BarCode", false, "BAR_CODE");
    	};



	public DbStandardBarCodeDao(DaoConfig config) {
		super(config);
	}
	
	public DbStandardBarCodeDao(DaoConfig config, DaoSession daoSession) {
	    super(config, daoSession);
	}	

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite picks a row id when none is
        // given and may reuse ids of deleted rows; the two id columns are NOT NULL to match the
        // primitive long fields, while BAR_CODE accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_STANDARD_BAR_CODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"BAR_CODE_ID\" INTEGER NOT NULL ," + 
                "\"BASE_PRODUCT_STANDARD_ID\" INTEGER NOT NULL ,"  + 
                "\"BAR_CODE\" TEXT);"); 
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_STANDARD_BAR_CODE\"";
        db.execSQL(sql);
	}
	
    @Override
    protected final void bindValues(DatabaseStatement stmt, DbStandardBarCode entity) {
        // The statement is reused across entities, so clearing it first makes any parameter
        // skipped below NULL instead of a value left from the previous entity.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        long barCodeId = entity.getBarCodeId();
        long baseProductStandardId = entity.getBaseProductStandardId();
        String barCode = entity.getBarCode();
        // The bind index is the property ordinal plus one, e.g. BarCode, ordinal 3, goes to
        // parameter 4; a null Id stays unbound, so the insert stores NULL and SQLite assigns the
        // row id.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        stmt.bindLong(2, barCodeId);
        stmt.bindLong(3, baseProductStandardId);
        if (barCode != null) {
            stmt.bindString(4, barCode);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's own SQLiteStatement; a change
     * to one must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbStandardBarCode entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        long barCodeId = entity.getBarCodeId();
        long baseProductStandardId = entity.getBaseProductStandardId();
        String barCode = entity.getBarCode();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        stmt.bindLong(2, barCodeId);
        stmt.bindLong(3, baseProductStandardId);
        if (barCode != null) {
            stmt.bindString(4, barCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so the key is read at
        // offset + 0 and a SQL NULL becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public DbStandardBarCode readEntity(Cursor cursor, int offset) {
        DbStandardBarCode entity = new DbStandardBarCode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // barCodeId
            cursor.getLong(offset + 2), // baseProductStandardId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // barCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbStandardBarCode entity, int offset) {
        // Fills an existing object in place, using the same column order as the constructor-based
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBarCodeId(cursor.getLong(offset + 1));
        entity.setBaseProductStandardId(cursor.getLong(offset + 2));
        entity.setBarCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbStandardBarCode entity, long rowId) {
        // Copies the row id SQLite assigned on insert back into the entity, so the object carries
        // the key of its new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbStandardBarCode entity){
    	if(entity != null){
    		return entity.getId();
    	} else {
    		return null;
    	}
    }


    @Override
    public boolean hasKey(DbStandardBarCode entity){
    	return entity.getId() != null;    	
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

    
}
