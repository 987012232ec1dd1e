/*
 * Maps DbTakeoutDiscountDetail objects to rows of DB_TAKEOUT_DISCOUNT_DETAIL. Each row holds a
 * discount name and amount plus two order references: the numeric DB_TAKEOUT_ORDER_ID and the text
 * ORDER_ID. Writes go through the bindValues pair and reads through the readEntity pair, and both
 * use one column order shared with Properties and createTable.
 * _queryDbTakeoutOrder_DiscountDetailList returns the detail rows of one takeout order by
 * DB_TAKEOUT_ORDER_ID; it builds its query once and caches it in a field that all threads share.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbTakeoutDiscountDetail;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DB_TAKEOUT_DISCOUNT_DETAIL".
*/
public class DbTakeoutDiscountDetailDao extends AbstractDao<DbTakeoutDiscountDetail, Long> {

    public static final String TABLENAME = "DB_TAKEOUT_DISCOUNT_DETAIL";


	/** Properties of entity DbTakeoutDiscountDetail.<br/>
		 Can be used for QueryBuilder and for referencing column names.
		*/
	public static class Properties{
    		public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
    		/**
    		 * DB_TAKEOUT_ORDER_ID is the column _queryDbTakeoutOrder_DiscountDetailList filters
    		 * on; it is a nullable Long, so a detail row may exist with no order id.
    		 */
    		public final static Property DbTakeoutOrderId = new Property(1, Long.class, "DbTakeoutOrderId", false, "DB_TAKEOUT_ORDER_ID");

    		public final static Property OrderID = new Property(2, String.class, "OrderID", false, "ORDER_ID");
    		public final static Property DiscountName = new Property(3, String.class, "DiscountName", false, "DISCOUNT_NAME");
    		/**
    		 * Primitive double, matching the REAL NOT NULL column, so the amount is always written
    		 * and read without a null check.
    		 */
    		public final static Property DiscountAmount = new Property(4, double.class, "DiscountAmount", false, "DISCOUNT_AMOUNT");

    	};


	/**
	 * Built lazily once under the DAO's lock and then shared; each caller takes its own
	 * thread-bound copy before setting the parameter.
	 */
	private Query<DbTakeoutDiscountDetail> dbTakeoutOrder_DiscountDetailListQuery;


	public DbTakeoutDiscountDetailDao(DaoConfig config) {
		super(config);
	}
	
	public DbTakeoutDiscountDetailDao(DaoConfig config, DaoSession daoSession) {
	    super(config, daoSession);
	}	

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row; every column except
        // DISCOUNT_AMOUNT accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_TAKEOUT_DISCOUNT_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"DB_TAKEOUT_ORDER_ID\" INTEGER," +
                "\"ORDER_ID\" TEXT,"  +
                "\"DISCOUNT_NAME\" TEXT,"  +
		        "\"DISCOUNT_AMOUNT\" REAL NOT NULL );");
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_TAKEOUT_DISCOUNT_DETAIL\"";
        db.execSQL(sql);
	}
	
    @Override
    protected final void bindValues(DatabaseStatement stmt, DbTakeoutDiscountDetail entity) {
        // Clearing is needed because the statement is reused: each nullable field that is null is
        // skipped and must end up as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        Long dbTakeoutOrderId = entity.getDbTakeoutOrderId();
        String orderID = entity.getOrderID();
        String discountName = entity.getDiscountName();
        double discountAmount = entity.getDiscountAmount();

        if (id != null) {
            stmt.bindLong(1, id);
        }

        if (dbTakeoutOrderId != null) {
            stmt.bindLong(2, dbTakeoutOrderId);
        }

        if (orderID != null) {
            stmt.bindString(3, orderID);
        }

        if (discountName != null) {
            stmt.bindString(4, discountName);
        }

        // Parameter 5 is ordinal 4 plus one; because the field is primitive, the amount is bound
        // even when it is zero.
        stmt.bindDouble(5, discountAmount);
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must be kept in
     * step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbTakeoutDiscountDetail entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        Long dbTakeoutOrderId = entity.getDbTakeoutOrderId();
        String orderID = entity.getOrderID();
        String discountName = entity.getDiscountName();
        double discountAmount = entity.getDiscountAmount();

        if (id != null) {
            stmt.bindLong(1, id);
        }

        if (dbTakeoutOrderId != null) {
            stmt.bindLong(2, dbTakeoutOrderId);
        }

        if (orderID != null) {
            stmt.bindString(3, orderID);
        }

        if (discountName != null) {
            stmt.bindString(4, discountName);
        }

        stmt.bindDouble(5, discountAmount);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public DbTakeoutDiscountDetail readEntity(Cursor cursor, int offset) {
		 // Reads five columns starting at offset and turns SQL NULL into null for the four
		 // nullable ones; discountAmount is read directly because its column is NOT NULL.
		 return new DbTakeoutDiscountDetail( //
                 cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                 cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dbTakeoutOrderId
                 cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderID
                 cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // discountName
				 cursor.getDouble(offset + 4) // discountAmount
		 );
	 }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbTakeoutDiscountDetail entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		 entity.setDbTakeoutOrderId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		 entity.setOrderID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		 entity.setDiscountName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		 entity.setDiscountAmount(cursor.getDouble(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbTakeoutDiscountDetail entity, long rowId) {
        // Writes the row id assigned by the insert back into the entity as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbTakeoutDiscountDetail entity){
    	if(entity != null){
    		return entity.getId();
    	} else {
    		return null;
    	}
    }


    @Override
    public boolean hasKey(DbTakeoutDiscountDetail entity){
    	return entity.getId() != null;    	
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
      
    /** Internal query to resolve the "discountDetailList" to-many relationship of DbTakeoutOrder. */
    public List<DbTakeoutDiscountDetail> _queryDbTakeoutOrder_DiscountDetailList(Long dbTakeoutOrderId) {
        // Builds the query only on the first call; the lock keeps two threads from building it at
        // once, and after that the field is only read.
        synchronized (this) {
            if (dbTakeoutOrder_DiscountDetailListQuery == null) {
                QueryBuilder<DbTakeoutDiscountDetail> queryBuilder = queryBuilder();
                // eq(null) puts a placeholder in parameter 0, which is filled on each call below.
                queryBuilder.where(Properties.DbTakeoutOrderId.eq(null));
                dbTakeoutOrder_DiscountDetailListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy bound to the calling thread, so setting its parameter
        // does not disturb a query another thread is running; for example, id 42 lists every
        // detail row whose DB_TAKEOUT_ORDER_ID is 42.
        Query<DbTakeoutDiscountDetail> query = dbTakeoutOrder_DiscountDetailListQuery.forCurrentThread();
        query.setParameter(0, dbTakeoutOrderId);
        return query.list();
    }

    
}
