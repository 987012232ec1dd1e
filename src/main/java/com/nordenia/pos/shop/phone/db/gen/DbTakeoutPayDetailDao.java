/*
 * Maps DbTakeoutPayDetail objects to the DB_TAKEOUT_PAY_DETAIL table, one payment method name and
 * amount per row, with an AUTOINCREMENT _id key. Entities are written by the bindValues pair and
 * read by the readEntity pair, which share one column order with Properties and createTable.
 * _queryDbTakeoutOrder_PayDetailList returns the payment rows of one takeout order by
 * DB_TAKEOUT_ORDER_ID; its query is built on first use and kept in a field shared by all threads.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbTakeoutPayDetail;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DB_TAKEOUT_PAY_DETAIL".
*/
public class DbTakeoutPayDetailDao extends AbstractDao<DbTakeoutPayDetail, Long> {

    public static final String TABLENAME = "DB_TAKEOUT_PAY_DETAIL";


	/** Properties of entity DbTakeoutPayDetail.<br/>
		 Can be used for QueryBuilder and for referencing column names.
		*/
	public static class Properties{
    		public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
    		/**
    		 * Nullable link to a takeout order and the filter of
    		 * _queryDbTakeoutOrder_PayDetailList; ORDER_ID below is a separate text column and
    		 * plays no part in that query.
    		 */
    		public final static Property DbTakeoutOrderId = new Property(1, Long.class, "DbTakeoutOrderId", false, "DB_TAKEOUT_ORDER_ID");

    		public final static Property OrderID = new Property(2, String.class, "OrderID", false, "ORDER_ID");
    		public final static Property PaymentWayName = new Property(3, String.class, "PaymentWayName", false, "PAYMENT_WAY_NAME");
    		/**
    		 * Primitive double for the REAL NOT NULL column, so the amount is never null in either
    		 * the entity or the row.
    		 */
    		public final static Property Amount = new Property(4, double.class, "Amount", false, "AMOUNT");

    	};


	/**
	 * Cached query for the to-many lookup, created lazily under the DAO's lock.
	 */
	private Query<DbTakeoutPayDetail> dbTakeoutOrder_PayDetailListQuery;


	public DbTakeoutPayDetailDao(DaoConfig config) {
		super(config);
	}
	
	public DbTakeoutPayDetailDao(DaoConfig config, DaoSession daoSession) {
	    super(config, daoSession);
	}	

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only AMOUNT is NOT NULL; the id column uses AUTOINCREMENT, so ids of deleted rows are
        // not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_TAKEOUT_PAY_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"DB_TAKEOUT_ORDER_ID\" INTEGER," +
                "\"ORDER_ID\" TEXT,"  +
		        "\"PAYMENT_WAY_NAME\" TEXT," +
		        "\"AMOUNT\" REAL NOT NULL );");
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_TAKEOUT_PAY_DETAIL\"";
        db.execSQL(sql);
	}
	
    @Override
    protected final void bindValues(DatabaseStatement stmt, DbTakeoutPayDetail entity) {
        // The statement object is reused between entities, so clearing it makes every parameter
        // skipped below NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        Long dbTakeoutOrderId = entity.getDbTakeoutOrderId();
        String orderID = entity.getOrderID();
        String paymentWayName = entity.getPaymentWayName();
        double amount = entity.getAmount();

        // A null id leaves parameter 1 unbound, so the insert stores NULL and SQLite assigns the
        // next id, which updateKeyAfterInsert then copies into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        if (dbTakeoutOrderId != null) {
            stmt.bindLong(2, dbTakeoutOrderId);
        }

        if (orderID != null) {
            stmt.bindString(3, orderID);
        }

        if (paymentWayName != null) {
            stmt.bindString(4, paymentWayName);
        }

        stmt.bindDouble(5, amount);
    }

    /**
     * Same bindings for Android's SQLiteStatement; keep both overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbTakeoutPayDetail entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        Long dbTakeoutOrderId = entity.getDbTakeoutOrderId();
        String orderID = entity.getOrderID();
        String paymentWayName = entity.getPaymentWayName();
        double amount = entity.getAmount();

        if (id != null) {
            stmt.bindLong(1, id);
        }

        if (dbTakeoutOrderId != null) {
            stmt.bindLong(2, dbTakeoutOrderId);
        }

        if (orderID != null) {
            stmt.bindString(3, orderID);
        }

        if (paymentWayName != null) {
            stmt.bindString(4, paymentWayName);
        }

        stmt.bindDouble(5, amount);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public DbTakeoutPayDetail readEntity(Cursor cursor, int offset) {
		 // Field n of the entity is read at offset + n, e.g. paymentWayName at offset + 3, where
		 // offset is the position of this entity's first column in the cursor row.
		 return new DbTakeoutPayDetail( //
                 cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                 cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dbTakeoutOrderId
                 cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderID
                 cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paymentWayName
				 cursor.getDouble(offset + 4) // amount
		 );
	 }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbTakeoutPayDetail entity, int offset) {
        // Overwrites every field of the given object, including the id, rather than creating a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		 entity.setDbTakeoutOrderId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		 entity.setOrderID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		 entity.setPaymentWayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		 entity.setAmount(cursor.getDouble(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbTakeoutPayDetail entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbTakeoutPayDetail entity){
    	// A null entity yields a null key instead of failing.
    	if(entity != null){
    		return entity.getId();
    	} else {
    		return null;
    	}
    }


    @Override
    public boolean hasKey(DbTakeoutPayDetail entity){
    	return entity.getId() != null;    	
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
      
    /** Internal query to resolve the "payDetailList" to-many relationship of DbTakeoutOrder. */
    public List<DbTakeoutPayDetail> _queryDbTakeoutOrder_PayDetailList(Long dbTakeoutOrderId) {
        // The lock guards only the one-time build; once the field is set, every later call reuses
        // it.
        synchronized (this) {
            if (dbTakeoutOrder_PayDetailListQuery == null) {
                QueryBuilder<DbTakeoutPayDetail> queryBuilder = queryBuilder();
                // The null here is only a placeholder for parameter 0, which is set on every call.
                queryBuilder.where(Properties.DbTakeoutOrderId.eq(null));
                dbTakeoutOrder_PayDetailListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query instance, so setting parameter 0 cannot race with another
        // thread's call; the list holds every row whose DB_TAKEOUT_ORDER_ID equals the argument,
        // e.g. 7 returns all payments of order 7, possibly none.
        Query<DbTakeoutPayDetail> query = dbTakeoutOrder_PayDetailListQuery.forCurrentThread();
        query.setParameter(0, dbTakeoutOrderId);
        return query.list();
    }

    
}
