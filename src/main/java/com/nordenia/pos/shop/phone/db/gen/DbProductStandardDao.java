/*
 * Maps DbProductStandard objects to the DB_PRODUCT_STANDARD table and back, and finds the rows
 * that belong to one product by PRODUCT_ID. The key is a primitive long, so every insert binds the
 * entity's own id instead of letting SQLite choose one, and hasKey cannot be answered. Prices and
 * the relation value are stored as REAL and flags as 1 or 0; StandardName is the only column that
 * may be NULL. The per-product query is built once, kept in a field, and reused with a new
 * parameter on each call.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbProductStandard;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "DB_PRODUCT_STANDARD".
*/
public class DbProductStandardDao extends AbstractDao<DbProductStandard, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "DB_PRODUCT_STANDARD";

    /**
     * Properties of entity DbProductStandard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id is a long, not a Long, so it can never be null; this is why readKey skips the
         * null check and hasKey throws.
         */
        public final static Property Id = new Property(0, long.class, "Id", true, "_id");
        public final static Property ProductId = new Property(1, long.class, "ProductId", false, "PRODUCT_ID");
        public final static Property StandardName = new Property(2, String.class, "StandardName", false, "STANDARD_NAME");
        /**
         * Every double column is NOT NULL and is read with getDouble without a null check.
         */
        public final static Property StandardRelation = new Property(3, double.class, "StandardRelation", false, "STANDARD_RELATION");
        public final static Property RetailPrice = new Property(4, double.class, "RetailPrice", false, "RETAIL_PRICE");
        public final static Property MemberPrice = new Property(5, double.class, "MemberPrice", false, "MEMBER_PRICE");
        public final static Property MemberPrice2 = new Property(6, double.class, "MemberPrice2", false, "MEMBER_PRICE2");
        public final static Property MemberPrice3 = new Property(7, double.class, "MemberPrice3", false, "MEMBER_PRICE3");
        public final static Property MemberPrice4 = new Property(8, double.class, "MemberPrice4", false, "MEMBER_PRICE4");
        public final static Property MemberPrice5 = new Property(9, double.class, "MemberPrice5", false, "MEMBER_PRICE5");
        public final static Property IsHide = new Property(10, boolean.class, "IsHide", false, "IS_HIDE");
        public final static Property IsScopeActive = new Property(11, boolean.class, "IsScopeActive", false, "IS_SCOPE_ACTIVE");
    }

    /**
     * Null until the first call to _queryDbProduct_Standards builds it; after that every call and
     * thread shares it.
     */
    private Query<DbProductStandard> dbProduct_StandardsQuery;

    public DbProductStandardDao(DaoConfig config) {
        super(config);
    }
    
    public DbProductStandardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY NOT NULL, matching the primitive id. PRODUCT_ID holds the
        // owning product's id, and no foreign key constraint is declared.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_PRODUCT_STANDARD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: Id
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 1: ProductId
                "\"STANDARD_NAME\" TEXT," + // 2: StandardName
                "\"STANDARD_RELATION\" REAL NOT NULL ," + // 3: StandardRelation
                "\"RETAIL_PRICE\" REAL NOT NULL ," + // 4: RetailPrice
                "\"MEMBER_PRICE\" REAL NOT NULL ," + // 5: MemberPrice
                "\"MEMBER_PRICE2\" REAL NOT NULL ," + // 6: MemberPrice2
                "\"MEMBER_PRICE3\" REAL NOT NULL ," + // 7: MemberPrice3
                "\"MEMBER_PRICE4\" REAL NOT NULL ," + // 8: MemberPrice4
                "\"MEMBER_PRICE5\" REAL NOT NULL ," + // 9: MemberPrice5
                "\"IS_HIDE\" INTEGER NOT NULL ," + // 10: IsHide
                "\"IS_SCOPE_ACTIVE\" INTEGER NOT NULL );"); // 11: IsScopeActive
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_PRODUCT_STANDARD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbProductStandard entity) {
        // Cleared first so a null StandardName does not keep the previous row's text. The id is
        // always bound, so SQLite stores the id the entity holds rather than choosing one.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProductId());
 
        String StandardName = entity.getStandardName();
        if (StandardName != null) {
            stmt.bindString(3, StandardName);
        }
        // The relation and all six prices go in as REAL at indexes 4 to 10, one above their
        // ordinals 3 to 9.
        stmt.bindDouble(4, entity.getStandardRelation());
        stmt.bindDouble(5, entity.getRetailPrice());
        stmt.bindDouble(6, entity.getMemberPrice());
        stmt.bindDouble(7, entity.getMemberPrice2());
        stmt.bindDouble(8, entity.getMemberPrice3());
        stmt.bindDouble(9, entity.getMemberPrice4());
        stmt.bindDouble(10, entity.getMemberPrice5());
        // Flags become 1L or 0L; for example, IsHide true binds 1 at index 11.
        stmt.bindLong(11, entity.getIsHide() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsScopeActive() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbProductStandard entity) {
        // Binds exactly as the DatabaseStatement overload does. Any column change must be made in
        // both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProductId());
 
        String StandardName = entity.getStandardName();
        if (StandardName != null) {
            stmt.bindString(3, StandardName);
        }
        stmt.bindDouble(4, entity.getStandardRelation());
        stmt.bindDouble(5, entity.getRetailPrice());
        stmt.bindDouble(6, entity.getMemberPrice());
        stmt.bindDouble(7, entity.getMemberPrice2());
        stmt.bindDouble(8, entity.getMemberPrice3());
        stmt.bindDouble(9, entity.getMemberPrice4());
        stmt.bindDouble(10, entity.getMemberPrice5());
        stmt.bindLong(11, entity.getIsHide() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsScopeActive() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because _id is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public DbProductStandard readEntity(Cursor cursor, int offset) {
        // Reads the columns in ordinal order starting at offset. Only StandardName is
        // null-checked, and any nonzero flag value counts as true.
        DbProductStandard entity = new DbProductStandard( //
            cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // ProductId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // StandardName
            cursor.getDouble(offset + 3), // StandardRelation
            cursor.getDouble(offset + 4), // RetailPrice
            cursor.getDouble(offset + 5), // MemberPrice
            cursor.getDouble(offset + 6), // MemberPrice2
            cursor.getDouble(offset + 7), // MemberPrice3
            cursor.getDouble(offset + 8), // MemberPrice4
            cursor.getDouble(offset + 9), // MemberPrice5
            cursor.getShort(offset + 10) != 0, // IsHide
            cursor.getShort(offset + 11) != 0 // IsScopeActive
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbProductStandard entity, int offset) {
        // Refreshes an existing entity in place with the same column mapping as the other
        // readEntity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setProductId(cursor.getLong(offset + 1));
        entity.setStandardName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStandardRelation(cursor.getDouble(offset + 3));
        entity.setRetailPrice(cursor.getDouble(offset + 4));
        entity.setMemberPrice(cursor.getDouble(offset + 5));
        entity.setMemberPrice2(cursor.getDouble(offset + 6));
        entity.setMemberPrice3(cursor.getDouble(offset + 7));
        entity.setMemberPrice4(cursor.getDouble(offset + 8));
        entity.setMemberPrice5(cursor.getDouble(offset + 9));
        entity.setIsHide(cursor.getShort(offset + 10) != 0);
        entity.setIsScopeActive(cursor.getShort(offset + 11) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbProductStandard entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY it is the row id, so rowId equals the id that was
        // bound, and setting it again changes nothing.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbProductStandard entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbProductStandard entity) {
        // Always throws. With a primitive id there is no null value to mark an entity as not yet
        // saved.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }    

    /** Queries the standards whose PRODUCT_ID matches the given product id. */
    public List<DbProductStandard> _queryDbProduct_Standards(long productId) {
        // The lock guards only the one-time build, so two threads cannot each build the query and
        // overwrite the field.
        synchronized (this) {
            if (dbProduct_StandardsQuery == null) {
                QueryBuilder<DbProductStandard> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real product id is set on every
                // call.
                queryBuilder.where(Properties.ProductId.eq(null));
                dbProduct_StandardsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance of the shared query, so setting the
        // parameter here does not change the value another thread is using.
        Query<DbProductStandard> query = dbProduct_StandardsQuery.forCurrentThread();
        query.setParameter(0, productId);
        // Returns every row whose PRODUCT_ID equals productId. A product with no standards gives
        // an empty list.
        return query.list();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the framework update these entities and refresh them through the
        // second readEntity.
        return true;
    }
    
}
