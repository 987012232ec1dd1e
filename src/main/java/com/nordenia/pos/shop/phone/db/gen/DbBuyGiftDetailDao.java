/*
 * Stores and loads DbBuyGiftDetail rows through greenDAO's AbstractDao, and also answers the
 * to-many lookup of details by their DB_BUY_GIFT_PROJECT_ID. The Properties ordinals, the column
 * order in createTable, the cursor offsets in readEntity and the bind indexes in bindValues
 * (ordinal plus one) must all line up. Apart from the key, DbBuyGiftProjectId is the only nullable
 * field, so every other column is declared NOT NULL and is always bound. The lookup query is built
 * once, cached in a field, and then reused per thread with a new parameter on each call.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbBuyGiftDetail;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DB_BUY_GIFT_DETAIL".
*/
public class DbBuyGiftDetailDao extends AbstractDao<DbBuyGiftDetail, Long> {

    public static final String TABLENAME = "DB_BUY_GIFT_DETAIL";

    /**
     * Properties of entity DbBuyGiftDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property DetailId = new Property(1, long.class, "DetailId", false, "DETAIL_ID");
        public final static Property DbBuyGiftProjectId = new Property(2, Long.class, "DbBuyGiftProjectId", false, "DB_BUY_GIFT_PROJECT_ID");
        public final static Property ProjectId = new Property(3, long.class, "ProjectId", false, "PROJECT_ID");
        public final static Property ProductStandardId = new Property(4, long.class, "ProductStandardId", false, "PRODUCT_STANDARD_ID");
        public final static Property PriceMarkup = new Property(5, double.class, "PriceMarkup", false, "PRICE_MARKUP");
        public final static Property GiftsNum = new Property(6, double.class, "GiftsNum", false, "GIFTS_NUM");
    }

    /**
     * This holds the built query for _queryDbBuyGiftProject_Details. It starts as null and is
     * created on the first call under the DAO's lock.
     */
    private Query<DbBuyGiftDetail> dbBuyGiftProject_DetailsQuery;

    public DbBuyGiftDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the superclass, because this DAO has no attachEntity override that
     * would need its own copy.
     */
    public DbBuyGiftDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_BUY_GIFT_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"DETAIL_ID\" INTEGER NOT NULL ," + // 1: DetailId
                "\"DB_BUY_GIFT_PROJECT_ID\" INTEGER," + // 2: DbBuyGiftProjectId
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 3: ProjectId
                "\"PRODUCT_STANDARD_ID\" INTEGER NOT NULL ," + // 4: ProductStandardId
                "\"PRICE_MARKUP\" REAL NOT NULL ," + // 5: PriceMarkup
                "\"GIFTS_NUM\" REAL NOT NULL );"); // 6: GiftsNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_BUY_GIFT_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbBuyGiftDetail entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        // DetailId, ProjectId and ProductStandardId are primitive longs, so they are always bound,
        // at indexes 2, 4 and 5.
        stmt.bindLong(2, entity.getDetailId());
 
        Long DbBuyGiftProjectId = entity.getDbBuyGiftProjectId();
        if (DbBuyGiftProjectId != null) {
            stmt.bindLong(3, DbBuyGiftProjectId);
        }
        stmt.bindLong(4, entity.getProjectId());
        stmt.bindLong(5, entity.getProductStandardId());
        // The double fields are written as REAL values at indexes 6 and 7, matching ordinals 5 and
        // 6.
        stmt.bindDouble(6, entity.getPriceMarkup());
        stmt.bindDouble(7, entity.getGiftsNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbBuyGiftDetail entity) {
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        stmt.bindLong(2, entity.getDetailId());
 
        Long DbBuyGiftProjectId = entity.getDbBuyGiftProjectId();
        if (DbBuyGiftProjectId != null) {
            stmt.bindLong(3, DbBuyGiftProjectId);
        }
        stmt.bindLong(4, entity.getProjectId());
        stmt.bindLong(5, entity.getProductStandardId());
        stmt.bindDouble(6, entity.getPriceMarkup());
        stmt.bindDouble(7, entity.getGiftsNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbBuyGiftDetail readEntity(Cursor cursor, int offset) {
        DbBuyGiftDetail entity = new DbBuyGiftDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // DetailId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // DbBuyGiftProjectId
            cursor.getLong(offset + 3), // ProjectId
            cursor.getLong(offset + 4), // ProductStandardId
            cursor.getDouble(offset + 5), // PriceMarkup
            cursor.getDouble(offset + 6) // GiftsNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbBuyGiftDetail entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetailId(cursor.getLong(offset + 1));
        entity.setDbBuyGiftProjectId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setProjectId(cursor.getLong(offset + 3));
        entity.setProductStandardId(cursor.getLong(offset + 4));
        entity.setPriceMarkup(cursor.getDouble(offset + 5));
        entity.setGiftsNum(cursor.getDouble(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbBuyGiftDetail entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbBuyGiftDetail entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbBuyGiftDetail entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "Details" to-many relationship of DbBuyGiftProject. */
    public List<DbBuyGiftDetail> _queryDbBuyGiftProject_Details(Long dbBuyGiftProjectId) {
        // The lock means that when two threads call this for the first time together, only one of
        // them builds and stores the cached query.
        synchronized (this) {
            if (dbBuyGiftProject_DetailsQuery == null) {
                QueryBuilder<DbBuyGiftDetail> queryBuilder = queryBuilder();
                // The null here only fills the query's single parameter slot when the query is
                // built. Each call replaces it with the real id at index 0.
                queryBuilder.where(Properties.DbBuyGiftProjectId.eq(null));
                dbBuyGiftProject_DetailsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance for the calling thread, so setting its parameter
        // does not change the instance that other threads are using.
        Query<DbBuyGiftDetail> query = dbBuyGiftProject_DetailsQuery.forCurrentThread();
        query.setParameter(0, dbBuyGiftProjectId);
        return query.list();
    }

}
