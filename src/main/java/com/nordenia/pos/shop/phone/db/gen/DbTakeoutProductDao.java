/*
 * Maps DbTakeoutProduct objects to rows of the DB_TAKEOUT_PRODUCT table through greenDAO's
 * AbstractDao, keyed by a Long row id. bindValues writes 16 columns into a prepared statement by
 * index. readKey and the two readEntity forms read them back from a cursor at an offset, turning
 * SQL NULL into null for the boxed and String fields. The seven double fields are NOT NULL and are
 * always bound. A cached, per-thread query lists the rows that belong to one DbTakeoutOrder,
 * matched on the DB_TAKEOUT_ORDER_ID column.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbTakeoutProduct;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DB_TAKEOUT_PRODUCT".
*/
public class DbTakeoutProductDao extends AbstractDao<DbTakeoutProduct, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "DB_TAKEOUT_PRODUCT";

    /**
     * Properties of entity DbTakeoutProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal, bind index and cursor position stay in step. MaxPrice has ordinal 15, is bound
         * at index 16 and is read at offset + 15.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * Nullable link to the owning order row, used by the relationship query. A row with NULL
         * here is never returned for any order.
         */
        public final static Property DbTakeoutOrderId = new Property(1, Long.class, "DbTakeoutOrderId", false, "DB_TAKEOUT_ORDER_ID");
        public final static Property OrderID = new Property(2, String.class, "OrderID", false, "ORDER_ID");
        public final static Property OrderItemID = new Property(3, String.class, "OrderItemID", false, "ORDER_ITEM_ID");
        public final static Property ProductNo = new Property(4, String.class, "ProductNo", false, "PRODUCT_NO");
        public final static Property ProductName = new Property(5, String.class, "ProductName", false, "PRODUCT_NAME");
        public final static Property ProductType = new Property(6, String.class, "ProductType", false, "PRODUCT_TYPE");
        public final static Property ProductTypeName = new Property(7, String.class, "ProductTypeName", false, "PRODUCT_TYPE_NAME");
        /**
         * Qty and six later double fields are primitives, so their columns are REAL NOT NULL and a
         * zero is stored as 0.0.
         */
        public final static Property Qty = new Property(8, double.class, "Qty", false, "QTY");
        public final static Property Cost = new Property(9, double.class, "Cost", false, "COST");
        public final static Property PmtFee = new Property(10, double.class, "PmtFee", false, "PMT_FEE");
        public final static Property CouponFaceValue = new Property(11, double.class, "CouponFaceValue", false, "COUPON_FACE_VALUE");
        public final static Property Price = new Property(12, double.class, "Price", false, "PRICE");
        public final static Property Unit = new Property(13, String.class, "Unit", false, "UNIT");
        public final static Property Total = new Property(14, double.class, "Total", false, "TOTAL");
        public final static Property MaxPrice = new Property(15, double.class, "MaxPrice", false, "MAX_PRICE");
    }

    /**
     * Null until the first lookup by order. It is then built once and reused, with a per-thread
     * copy taken on each call.
     */
    private Query<DbTakeoutProduct> dbTakeoutOrder_ProductListQuery;

    public DbTakeoutProductDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors hand the configuration to AbstractDao; this one also passes the session
     * object on.
     */
    public DbTakeoutProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes every bind index and cursor offset in this class. Adding a
        // column means changing Properties, this statement, both bindValues overloads and both
        // readEntity forms together. With ifNotExists set, an existing table is left untouched.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_TAKEOUT_PRODUCT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"DB_TAKEOUT_ORDER_ID\" INTEGER," + // 1: DbTakeoutOrderId
                "\"ORDER_ID\" TEXT," + // 2: OrderID
                "\"ORDER_ITEM_ID\" TEXT," + // 3: OrderItemID
                "\"PRODUCT_NO\" TEXT," + // 4: ProductNo
                "\"PRODUCT_NAME\" TEXT," + // 5: ProductName
                "\"PRODUCT_TYPE\" TEXT," + // 6: ProductType
                "\"PRODUCT_TYPE_NAME\" TEXT," + // 7: ProductTypeName
                "\"QTY\" REAL NOT NULL ," + // 8: Qty
                "\"COST\" REAL NOT NULL ," + // 9: Cost
                "\"PMT_FEE\" REAL NOT NULL ," + // 10: PmtFee
                "\"COUPON_FACE_VALUE\" REAL NOT NULL ," + // 11: CouponFaceValue
                "\"PRICE\" REAL NOT NULL ," + // 12: Price
                "\"UNIT\" TEXT," + // 13: Unit
                "\"TOTAL\" REAL NOT NULL ," + // 14: Total
                "\"MAX_PRICE\" REAL NOT NULL );"); // 15: MaxPrice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_TAKEOUT_PRODUCT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbTakeoutProduct entity) {
        // The statement is reused between entities, so bindings are cleared first. Any null field
        // below is then skipped and stored as NULL rather than the prior row's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id leaves _id NULL, so SQLite assigns the next AUTOINCREMENT row id on insert.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long DbTakeoutOrderId = entity.getDbTakeoutOrderId();
        if (DbTakeoutOrderId != null) {
            stmt.bindLong(2, DbTakeoutOrderId);
        }
 
        String OrderID = entity.getOrderID();
        if (OrderID != null) {
            stmt.bindString(3, OrderID);
        }
 
        String OrderItemID = entity.getOrderItemID();
        if (OrderItemID != null) {
            stmt.bindString(4, OrderItemID);
        }
 
        String ProductNo = entity.getProductNo();
        if (ProductNo != null) {
            stmt.bindString(5, ProductNo);
        }
 
        String ProductName = entity.getProductName();
        if (ProductName != null) {
            stmt.bindString(6, ProductName);
        }
 
        String ProductType = entity.getProductType();
        if (ProductType != null) {
            stmt.bindString(7, ProductType);
        }
 
        String ProductTypeName = entity.getProductTypeName();
        if (ProductTypeName != null) {
            stmt.bindString(8, ProductTypeName);
        }
        // Indexes 9 through 13 are primitive doubles, so they are bound with no null check.
        stmt.bindDouble(9, entity.getQty());
        stmt.bindDouble(10, entity.getCost());
        stmt.bindDouble(11, entity.getPmtFee());
        stmt.bindDouble(12, entity.getCouponFaceValue());
        stmt.bindDouble(13, entity.getPrice());
 
        String Unit = entity.getUnit();
        if (Unit != null) {
            // Unit sits at index 14, between the double columns, which is why its bind comes
            // before Total and MaxPrice.
            stmt.bindString(14, Unit);
        }
        stmt.bindDouble(15, entity.getTotal());
        stmt.bindDouble(16, entity.getMaxPrice());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbTakeoutProduct entity) {
        // Uses the same indexes and null handling as the DatabaseStatement overload above, so both
        // must be edited together.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long DbTakeoutOrderId = entity.getDbTakeoutOrderId();
        if (DbTakeoutOrderId != null) {
            stmt.bindLong(2, DbTakeoutOrderId);
        }
 
        String OrderID = entity.getOrderID();
        if (OrderID != null) {
            stmt.bindString(3, OrderID);
        }
 
        String OrderItemID = entity.getOrderItemID();
        if (OrderItemID != null) {
            stmt.bindString(4, OrderItemID);
        }
 
        String ProductNo = entity.getProductNo();
        if (ProductNo != null) {
            stmt.bindString(5, ProductNo);
        }
 
        String ProductName = entity.getProductName();
        if (ProductName != null) {
            stmt.bindString(6, ProductName);
        }
 
        String ProductType = entity.getProductType();
        if (ProductType != null) {
            stmt.bindString(7, ProductType);
        }
 
        String ProductTypeName = entity.getProductTypeName();
        if (ProductTypeName != null) {
            stmt.bindString(8, ProductTypeName);
        }
        stmt.bindDouble(9, entity.getQty());
        stmt.bindDouble(10, entity.getCost());
        stmt.bindDouble(11, entity.getPmtFee());
        stmt.bindDouble(12, entity.getCouponFaceValue());
        stmt.bindDouble(13, entity.getPrice());
 
        String Unit = entity.getUnit();
        if (Unit != null) {
            stmt.bindString(14, Unit);
        }
        stmt.bindDouble(15, entity.getTotal());
        stmt.bindDouble(16, entity.getMaxPrice());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id. The offset points to the first of this table's columns in
        // the cursor, so a join that places them at column 4 reads the key there.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbTakeoutProduct readEntity(Cursor cursor, int offset) {
        // Arguments go to the entity constructor in column order. Nullable columns are checked
        // with isNull so NULL becomes null, while the seven NOT NULL doubles are read directly.
        DbTakeoutProduct entity = new DbTakeoutProduct( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // DbTakeoutOrderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // OrderID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // OrderItemID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ProductNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ProductName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ProductType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ProductTypeName
            cursor.getDouble(offset + 8), // Qty
            cursor.getDouble(offset + 9), // Cost
            cursor.getDouble(offset + 10), // PmtFee
            cursor.getDouble(offset + 11), // CouponFaceValue
            cursor.getDouble(offset + 12), // Price
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Unit
            cursor.getDouble(offset + 14), // Total
            cursor.getDouble(offset + 15) // MaxPrice
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbTakeoutProduct entity, int offset) {
        // Overwrites every field of an existing object from the same positions as the constructor
        // form, including setting fields back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDbTakeoutOrderId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOrderID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderItemID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProductNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProductType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProductTypeName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQty(cursor.getDouble(offset + 8));
        entity.setCost(cursor.getDouble(offset + 9));
        entity.setPmtFee(cursor.getDouble(offset + 10));
        entity.setCouponFaceValue(cursor.getDouble(offset + 11));
        entity.setPrice(cursor.getDouble(offset + 12));
        entity.setUnit(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTotal(cursor.getDouble(offset + 14));
        entity.setMaxPrice(cursor.getDouble(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbTakeoutProduct entity, long rowId) {
        // rowId equals _id, because _id is the INTEGER PRIMARY KEY, so the object now holds its
        // database key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbTakeoutProduct entity) {
        if(entity != null) {
            // Returns null for a null entity and for an entity that has not been inserted.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbTakeoutProduct entity) {
        // Dereferences the entity, so it must be non-null. Returns false while Id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true. The in-place readEntity and updateKeyAfterInsert both depend on this,
        // because they call setters on existing objects.
        return true;
    }
    
    /** Internal query to resolve the "productList" to-many relationship of DbTakeoutOrder. */
    public List<DbTakeoutProduct> _queryDbTakeoutOrder_ProductList(Long dbTakeoutOrderId) {
        // Locks only the one-time build, so concurrent first calls do not create two queries.
        // Running the query happens outside the lock.
        synchronized (this) {
            if (dbTakeoutOrder_ProductListQuery == null) {
                QueryBuilder<DbTakeoutProduct> queryBuilder = queryBuilder();
                // The eq(null) condition only reserves parameter index 0. The actual order id is
                // filled in per call.
                queryBuilder.where(Properties.DbTakeoutOrderId.eq(null));
                dbTakeoutOrder_ProductListQuery = queryBuilder.build();
            }
        }
        // Each thread works on its own copy, so setting the parameter here does not change the
        // query another thread is running.
        Query<DbTakeoutProduct> query = dbTakeoutOrder_ProductListQuery.forCurrentThread();
        query.setParameter(0, dbTakeoutOrderId);
        // Returns every row whose DB_TAKEOUT_ORDER_ID equals the argument, or an empty list when
        // none match. No ordering is applied.
        return query.list();
    }

}
