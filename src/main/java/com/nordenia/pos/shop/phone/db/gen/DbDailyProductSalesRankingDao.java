/*
 * Persists DbDailyProductSalesRanking objects, one per row, in a thirteen-column SQLite table by
 * implementing the row-mapping hooks of greenDAO's AbstractDao. Each field has a fixed ordinal in
 * Properties, and createTable lists the columns in ordinal order. Both bindValues overloads write
 * field n into statement parameter n plus one, and the readEntity methods read field n from cursor
 * column offset plus n. Inserts leave the key to SQLite and copy the generated rowid back into the
 * entity, after which getKey and hasKey report it. No ordering or ranking is computed here; rows
 * are stored and returned as given.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbDailyProductSalesRanking;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_DAILY_PRODUCT_SALES_RANKING".
*/
public class DbDailyProductSalesRankingDao extends AbstractDao<DbDailyProductSalesRanking, Long> {

    /**
     * Exposes the table name to callers; createTable and dropTable spell the same name out as a
     * literal, so a rename must change all three.
     */
    public static final String TABLENAME = "DB_DAILY_PRODUCT_SALES_RANKING";

    /**
     * Properties of entity DbDailyProductSalesRanking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Query builders name columns through these Property objects. The first constructor
         * argument must equal the field's position in createTable, bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property ClientPosBindId = new Property(1, Long.class, "ClientPosBindId", false, "CLIENT_POS_BIND_ID");
        public final static Property Date = new Property(2, String.class, "Date", false, "DATE");
        /**
         * ProductId and StandardId are separate nullable INTEGER columns, so a row can carry one
         * without the other; nothing here links them.
         */
        public final static Property ProductId = new Property(3, Long.class, "ProductId", false, "PRODUCT_ID");
        public final static Property ProductName = new Property(4, String.class, "ProductName", false, "PRODUCT_NAME");
        public final static Property ProductCode = new Property(5, String.class, "ProductCode", false, "PRODUCT_CODE");
        public final static Property StandardId = new Property(6, Long.class, "StandardId", false, "STANDARD_ID");
        public final static Property StandardName = new Property(7, String.class, "StandardName", false, "STANDARD_NAME");
        /**
         * Qty is a Double, not an integer count, so fractional quantities are kept. It sits at
         * ordinal 8, which gives statement parameter 9 and cursor column offset plus 8.
         */
        public final static Property Qty = new Property(8, Double.class, "Qty", false, "QTY");
        public final static Property CategoryName = new Property(9, String.class, "CategoryName", false, "CATEGORY_NAME");
        /**
         * The three totals are stored independently: no code here derives DiscountTotal from
         * OriginalTotal and FinalTotal, so any consistency between them depends on what the caller
         * writes.
         */
        public final static Property OriginalTotal = new Property(10, Double.class, "OriginalTotal", false, "ORIGINAL_TOTAL");
        public final static Property FinalTotal = new Property(11, Double.class, "FinalTotal", false, "FINAL_TOTAL");
        public final static Property DiscountTotal = new Property(12, Double.class, "DiscountTotal", false, "DISCOUNT_TOTAL");
    }


    public DbDailyProductSalesRankingDao(DaoConfig config) {
        super(config);
    }
    
    public DbDailyProductSalesRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between plain CREATE TABLE, which fails if the table exists, and CREATE TABLE IF
        // NOT EXISTS, which then does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases
        // the rowid, and each new key exceeds every key used before, even after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_DAILY_PRODUCT_SALES_RANKING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"CLIENT_POS_BIND_ID\" INTEGER," + // 1: ClientPosBindId
                "\"DATE\" TEXT," + // 2: Date
                "\"PRODUCT_ID\" INTEGER," + // 3: ProductId
                "\"PRODUCT_NAME\" TEXT," + // 4: ProductName
                "\"PRODUCT_CODE\" TEXT," + // 5: ProductCode
                "\"STANDARD_ID\" INTEGER," + // 6: StandardId
                "\"STANDARD_NAME\" TEXT," + // 7: StandardName
                "\"QTY\" REAL," + // 8: Qty
                "\"CATEGORY_NAME\" TEXT," + // 9: CategoryName
                "\"ORIGINAL_TOTAL\" REAL," + // 10: OriginalTotal
                "\"FINAL_TOTAL\" REAL," + // 11: FinalTotal
                "\"DISCOUNT_TOTAL\" REAL);"); // 12: DiscountTotal
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The quoted name matches createTable; with ifExists false, dropping an absent table
        // throws an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_DAILY_PRODUCT_SALES_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbDailyProductSalesRanking entity) {
        // Needed before binding because the parameters of null fields are skipped, and a reused
        // statement would otherwise keep the last row's value; after clearing, skipped parameters
        // insert as NULL.
        stmt.clearBindings();
 
        // Parameters are one-based, so ordinal 0 (Id) binds to index 1; leaving it unbound on null
        // lets SQLite choose the key.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long ClientPosBindId = entity.getClientPosBindId();
        if (ClientPosBindId != null) {
            stmt.bindLong(2, ClientPosBindId);
        }
 
        String Date = entity.getDate();
        if (Date != null) {
            stmt.bindString(3, Date);
        }
 
        Long ProductId = entity.getProductId();
        if (ProductId != null) {
            stmt.bindLong(4, ProductId);
        }
 
        String ProductName = entity.getProductName();
        if (ProductName != null) {
            stmt.bindString(5, ProductName);
        }
 
        String ProductCode = entity.getProductCode();
        if (ProductCode != null) {
            stmt.bindString(6, ProductCode);
        }
 
        Long StandardId = entity.getStandardId();
        if (StandardId != null) {
            stmt.bindLong(7, StandardId);
        }
 
        String StandardName = entity.getStandardName();
        if (StandardName != null) {
            stmt.bindString(8, StandardName);
        }
 
        Double Qty = entity.getQty();
        if (Qty != null) {
            stmt.bindDouble(9, Qty);
        }
 
        String CategoryName = entity.getCategoryName();
        if (CategoryName != null) {
            stmt.bindString(10, CategoryName);
        }
 
        Double OriginalTotal = entity.getOriginalTotal();
        if (OriginalTotal != null) {
            stmt.bindDouble(11, OriginalTotal);
        }
 
        Double FinalTotal = entity.getFinalTotal();
        if (FinalTotal != null) {
            stmt.bindDouble(12, FinalTotal);
        }
 
        // DiscountTotal at ordinal 12 is the last parameter, index 13, matching the thirteen
        // columns of createTable.
        Double DiscountTotal = entity.getDiscountTotal();
        if (DiscountTotal != null) {
            stmt.bindDouble(13, DiscountTotal);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's own SQLiteStatement; the index order
     * must stay identical across both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbDailyProductSalesRanking entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long ClientPosBindId = entity.getClientPosBindId();
        if (ClientPosBindId != null) {
            stmt.bindLong(2, ClientPosBindId);
        }
 
        String Date = entity.getDate();
        if (Date != null) {
            stmt.bindString(3, Date);
        }
 
        Long ProductId = entity.getProductId();
        if (ProductId != null) {
            stmt.bindLong(4, ProductId);
        }
 
        String ProductName = entity.getProductName();
        if (ProductName != null) {
            stmt.bindString(5, ProductName);
        }
 
        String ProductCode = entity.getProductCode();
        if (ProductCode != null) {
            stmt.bindString(6, ProductCode);
        }
 
        Long StandardId = entity.getStandardId();
        if (StandardId != null) {
            stmt.bindLong(7, StandardId);
        }
 
        String StandardName = entity.getStandardName();
        if (StandardName != null) {
            stmt.bindString(8, StandardName);
        }
 
        Double Qty = entity.getQty();
        if (Qty != null) {
            stmt.bindDouble(9, Qty);
        }
 
        String CategoryName = entity.getCategoryName();
        if (CategoryName != null) {
            stmt.bindString(10, CategoryName);
        }
 
        Double OriginalTotal = entity.getOriginalTotal();
        if (OriginalTotal != null) {
            stmt.bindDouble(11, OriginalTotal);
        }
 
        Double FinalTotal = entity.getFinalTotal();
        if (FinalTotal != null) {
            stmt.bindDouble(12, FinalTotal);
        }
 
        Double DiscountTotal = entity.getDiscountTotal();
        if (DiscountTotal != null) {
            stmt.bindDouble(13, DiscountTotal);
        }
    }

    /**
     * Reads only the key column, which is the first of this entity's columns because Id has
     * ordinal 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbDailyProductSalesRanking readEntity(Cursor cursor, int offset) {
        // Each column is null-checked before it is read, so NULLs become null wrappers instead of
        // 0 or 0.0. Example: reading from offset 5 takes ProductName from column 9 and
        // DiscountTotal from column 17.
        DbDailyProductSalesRanking entity = new DbDailyProductSalesRanking( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ClientPosBindId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Date
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // ProductId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ProductName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ProductCode
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // StandardId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // StandardName
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // Qty
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // CategoryName
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // OriginalTotal
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // FinalTotal
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12) // DiscountTotal
        );
        return entity;
    }
     
    /**
     * Refills an existing instance using the same column positions as the constructor path; every
     * field is overwritten, with null where the column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, DbDailyProductSalesRanking entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientPosBindId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setProductName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStandardId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setStandardName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQty(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setCategoryName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOriginalTotal(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setFinalTotal(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setDiscountTotal(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
     }
    
    /**
     * rowId is the key SQLite generated for the insert; writing it into the entity is what makes
     * hasKey return true afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(DbDailyProductSalesRanking entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one whose Id has not been set.
     */
    @Override
    public Long getKey(DbDailyProductSalesRanking entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so unlike getKey it must not be passed null.
     */
    @Override
    public boolean hasKey(DbDailyProductSalesRanking entity) {
        return entity.getId() != null;
    }

    /**
     * True lets AbstractDao issue updates for these entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
