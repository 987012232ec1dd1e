/*
 * Maps DbBuyGiftProject objects to rows of the DB_BUY_GIFT_PROJECT SQLite table through greenDAO's
 * AbstractDao, keyed by the Long Id in the "_id" column. The same column order runs through every
 * part of the class: Properties ordinals, the CREATE TABLE column list, the 1-based bind indexes
 * in bindValues and the offsets read in readEntity. Entity fields go out through the two
 * bindValues overloads, and rows come back through the two readEntity overloads. After an insert,
 * updateKeyAfterInsert writes the generated key back into the entity, and attachEntity gives
 * loaded or inserted entities the shared DaoSession.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbBuyGiftProject;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_BUY_GIFT_PROJECT".
*/
public class DbBuyGiftProjectDao extends AbstractDao<DbBuyGiftProject, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable, since those
     * build their SQL from their own literal rather than from this constant.
     */
    public static final String TABLENAME = "DB_BUY_GIFT_PROJECT";

    /**
     * Properties of entity DbBuyGiftProject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, property name, primary-key flag and column
         * name; the ordinal must equal the column's position in createTable and its offset in
         * readEntity, and is one less than its bind index (Id: ordinal 0, bind 1).
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property ProjectId = new Property(1, Long.class, "ProjectId", false, "PROJECT_ID");
        public final static Property Sort = new Property(2, Long.class, "Sort", false, "SORT");
        public final static Property Code = new Property(3, String.class, "Code", false, "CODE");
        public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
        public final static Property PyCode = new Property(5, String.class, "PyCode", false, "PY_CODE");
        public final static Property BeginDate = new Property(6, String.class, "BeginDate", false, "BEGIN_DATE");
        public final static Property EndDate = new Property(7, String.class, "EndDate", false, "END_DATE");
        public final static Property BeginTime = new Property(8, String.class, "BeginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(9, String.class, "EndTime", false, "END_TIME");
        public final static Property Remark = new Property(10, String.class, "Remark", false, "REMARK");
        /**
         * Properties with primitive Java types (int, boolean, double) match NOT NULL columns in
         * createTable, which is why bindValues always binds them and readEntity reads them without
         * an isNull check.
         */
        public final static Property PeriodType = new Property(11, int.class, "PeriodType", false, "PERIOD_TYPE");
        public final static Property PeriodDays = new Property(12, String.class, "PeriodDays", false, "PERIOD_DAYS");
        public final static Property ExceptDays = new Property(13, String.class, "ExceptDays", false, "EXCEPT_DAYS");
        public final static Property UseRangeType = new Property(14, int.class, "UseRangeType", false, "USE_RANGE_TYPE");
        /**
         * Booleans have no SQLite type of their own; they are stored in an INTEGER column as 1 or
         * 0 and turned back into true or false when read.
         */
        public final static Property IsLimitMemberConsumeTimes = new Property(15, boolean.class, "IsLimitMemberConsumeTimes", false, "IS_LIMIT_MEMBER_CONSUME_TIMES");
        public final static Property PreferentialType = new Property(16, int.class, "PreferentialType", false, "PREFERENTIAL_TYPE");
        /**
         * The only floating-point column; it is stored as REAL, written with bindDouble and read
         * with getDouble.
         */
        public final static Property BuyNum = new Property(17, double.class, "BuyNum", false, "BUY_NUM");
        public final static Property GiveWay = new Property(18, int.class, "GiveWay", false, "GIVE_WAY");
        public final static Property IsMultiple = new Property(19, boolean.class, "IsMultiple", false, "IS_MULTIPLE");
        public final static Property IsAllProduct = new Property(20, boolean.class, "IsAllProduct", false, "IS_ALL_PRODUCT");
        public final static Property IsSetProductCategory = new Property(21, boolean.class, "IsSetProductCategory", false, "IS_SET_PRODUCT_CATEGORY");
        public final static Property IsSetBrand = new Property(22, boolean.class, "IsSetBrand", false, "IS_SET_BRAND");
        public final static Property IsSuperpositionPromotion = new Property(23, boolean.class, "IsSuperpositionPromotion", false, "IS_SUPERPOSITION_PROMOTION");
        public final static Property ProductBrandIds = new Property(24, String.class, "ProductBrandIds", false, "PRODUCT_BRAND_IDS");
        public final static Property StandardIds = new Property(25, String.class, "StandardIds", false, "STANDARD_IDS");
        public final static Property ProductCategoryIds = new Property(26, String.class, "ProductCategoryIds", false, "PRODUCT_CATEGORY_IDS");
        public final static Property MemberCardTypeIds = new Property(27, String.class, "MemberCardTypeIds", false, "MEMBER_CARD_TYPE_IDS");
        public final static Property MemberCardTypeLevelIds = new Property(28, String.class, "MemberCardTypeLevelIds", false, "MEMBER_CARD_TYPE_LEVEL_IDS");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity would then hand
     * entities a null session.
     */
    private DaoSession daoSession;


    /**
     * Builds a DAO with no session; only the two-argument constructor fills daoSession.
     */
    public DbBuyGiftProjectDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session so attachEntity can pass it to each entity this DAO
     * loads or inserts.
     */
    public DbBuyGiftProjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "DB_BUY_GIFT_PROJECT"
        // (...), so a second call does nothing; with false, creating an existing table makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the key when an insert
        // leaves it NULL; the trailing ordinal comments must keep matching Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_BUY_GIFT_PROJECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"PROJECT_ID\" INTEGER," + // 1: ProjectId
                "\"SORT\" INTEGER," + // 2: Sort
                "\"CODE\" TEXT," + // 3: Code
                "\"NAME\" TEXT," + // 4: Name
                "\"PY_CODE\" TEXT," + // 5: PyCode
                "\"BEGIN_DATE\" TEXT," + // 6: BeginDate
                "\"END_DATE\" TEXT," + // 7: EndDate
                "\"BEGIN_TIME\" TEXT," + // 8: BeginTime
                "\"END_TIME\" TEXT," + // 9: EndTime
                "\"REMARK\" TEXT," + // 10: Remark
                "\"PERIOD_TYPE\" INTEGER NOT NULL ," + // 11: PeriodType
                "\"PERIOD_DAYS\" TEXT," + // 12: PeriodDays
                "\"EXCEPT_DAYS\" TEXT," + // 13: ExceptDays
                "\"USE_RANGE_TYPE\" INTEGER NOT NULL ," + // 14: UseRangeType
                "\"IS_LIMIT_MEMBER_CONSUME_TIMES\" INTEGER NOT NULL ," + // 15: IsLimitMemberConsumeTimes
                "\"PREFERENTIAL_TYPE\" INTEGER NOT NULL ," + // 16: PreferentialType
                "\"BUY_NUM\" REAL NOT NULL ," + // 17: BuyNum
                "\"GIVE_WAY\" INTEGER NOT NULL ," + // 18: GiveWay
                "\"IS_MULTIPLE\" INTEGER NOT NULL ," + // 19: IsMultiple
                "\"IS_ALL_PRODUCT\" INTEGER NOT NULL ," + // 20: IsAllProduct
                "\"IS_SET_PRODUCT_CATEGORY\" INTEGER NOT NULL ," + // 21: IsSetProductCategory
                "\"IS_SET_BRAND\" INTEGER NOT NULL ," + // 22: IsSetBrand
                "\"IS_SUPERPOSITION_PROMOTION\" INTEGER NOT NULL ," + // 23: IsSuperpositionPromotion
                "\"PRODUCT_BRAND_IDS\" TEXT," + // 24: ProductBrandIds
                "\"STANDARD_IDS\" TEXT," + // 25: StandardIds
                "\"PRODUCT_CATEGORY_IDS\" TEXT," + // 26: ProductCategoryIds
                "\"MEMBER_CARD_TYPE_IDS\" TEXT," + // 27: MemberCardTypeIds
                "\"MEMBER_CARD_TYPE_LEVEL_IDS\" TEXT);"); // 28: MemberCardTypeLevelIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true
        // the statement is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_BUY_GIFT_PROJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbBuyGiftProject entity) {
        // Compiled statements are reused between entities, so stale values from the previous
        // entity must be cleared; a null field is then simply left unbound and is written as SQL
        // NULL.
        stmt.clearBindings();
 
        // A null Id leaves parameter 1 unbound, so the row gets a key from AUTOINCREMENT; a set Id
        // inserts or overwrites with that exact key.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        // Nullable wrapper fields (Long and String) are bound only when non-null; each bind index
        // is the Properties ordinal plus one, e.g. ProjectId ordinal 1 binds at 2.
        Long ProjectId = entity.getProjectId();
        if (ProjectId != null) {
            stmt.bindLong(2, ProjectId);
        }
 
        Long Sort = entity.getSort();
        if (Sort != null) {
            stmt.bindLong(3, Sort);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(4, Code);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }
 
        String PyCode = entity.getPyCode();
        if (PyCode != null) {
            stmt.bindString(6, PyCode);
        }
 
        String BeginDate = entity.getBeginDate();
        if (BeginDate != null) {
            stmt.bindString(7, BeginDate);
        }
 
        String EndDate = entity.getEndDate();
        if (EndDate != null) {
            stmt.bindString(8, EndDate);
        }
 
        String BeginTime = entity.getBeginTime();
        if (BeginTime != null) {
            stmt.bindString(9, BeginTime);
        }
 
        String EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindString(10, EndTime);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(11, Remark);
        }
        // PeriodType is a primitive int, so it is always bound, and its NOT NULL column never sees
        // NULL from this method.
        stmt.bindLong(12, entity.getPeriodType());
 
        String PeriodDays = entity.getPeriodDays();
        if (PeriodDays != null) {
            stmt.bindString(13, PeriodDays);
        }
 
        String ExceptDays = entity.getExceptDays();
        if (ExceptDays != null) {
            stmt.bindString(14, ExceptDays);
        }
        stmt.bindLong(15, entity.getUseRangeType());
        // Booleans are written as 1L for true and 0L for false, the encoding readEntity decodes
        // with getShort(...) != 0.
        stmt.bindLong(16, entity.getIsLimitMemberConsumeTimes() ? 1L: 0L);
        stmt.bindLong(17, entity.getPreferentialType());
        // Binds the double unchanged into the REAL column at index 18, matching ordinal 17.
        stmt.bindDouble(18, entity.getBuyNum());
        stmt.bindLong(19, entity.getGiveWay());
        stmt.bindLong(20, entity.getIsMultiple() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsAllProduct() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsSetProductCategory() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsSetBrand() ? 1L: 0L);
        stmt.bindLong(24, entity.getIsSuperpositionPromotion() ? 1L: 0L);
 
        // The last five columns are nullable text; index 29 for MemberCardTypeLevelIds is the
        // highest, matching the 29 columns of the table.
        String ProductBrandIds = entity.getProductBrandIds();
        if (ProductBrandIds != null) {
            stmt.bindString(25, ProductBrandIds);
        }
 
        String StandardIds = entity.getStandardIds();
        if (StandardIds != null) {
            stmt.bindString(26, StandardIds);
        }
 
        String ProductCategoryIds = entity.getProductCategoryIds();
        if (ProductCategoryIds != null) {
            stmt.bindString(27, ProductCategoryIds);
        }
 
        String MemberCardTypeIds = entity.getMemberCardTypeIds();
        if (MemberCardTypeIds != null) {
            stmt.bindString(28, MemberCardTypeIds);
        }
 
        String MemberCardTypeLevelIds = entity.getMemberCardTypeLevelIds();
        if (MemberCardTypeLevelIds != null) {
            stmt.bindString(29, MemberCardTypeLevelIds);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbBuyGiftProject entity) {
        // Same binding as the DatabaseStatement overload but for Android's own SQLiteStatement;
        // the base DAO picks one depending on the database wrapper, so a change to one overload
        // must be copied to the other or the two paths will write different rows.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long ProjectId = entity.getProjectId();
        if (ProjectId != null) {
            stmt.bindLong(2, ProjectId);
        }
 
        Long Sort = entity.getSort();
        if (Sort != null) {
            stmt.bindLong(3, Sort);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(4, Code);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }
 
        String PyCode = entity.getPyCode();
        if (PyCode != null) {
            stmt.bindString(6, PyCode);
        }
 
        String BeginDate = entity.getBeginDate();
        if (BeginDate != null) {
            stmt.bindString(7, BeginDate);
        }
 
        String EndDate = entity.getEndDate();
        if (EndDate != null) {
            stmt.bindString(8, EndDate);
        }
 
        String BeginTime = entity.getBeginTime();
        if (BeginTime != null) {
            stmt.bindString(9, BeginTime);
        }
 
        String EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindString(10, EndTime);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(11, Remark);
        }
        stmt.bindLong(12, entity.getPeriodType());
 
        String PeriodDays = entity.getPeriodDays();
        if (PeriodDays != null) {
            stmt.bindString(13, PeriodDays);
        }
 
        String ExceptDays = entity.getExceptDays();
        if (ExceptDays != null) {
            stmt.bindString(14, ExceptDays);
        }
        stmt.bindLong(15, entity.getUseRangeType());
        stmt.bindLong(16, entity.getIsLimitMemberConsumeTimes() ? 1L: 0L);
        stmt.bindLong(17, entity.getPreferentialType());
        stmt.bindDouble(18, entity.getBuyNum());
        stmt.bindLong(19, entity.getGiveWay());
        stmt.bindLong(20, entity.getIsMultiple() ? 1L: 0L);
        stmt.bindLong(21, entity.getIsAllProduct() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsSetProductCategory() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsSetBrand() ? 1L: 0L);
        stmt.bindLong(24, entity.getIsSuperpositionPromotion() ? 1L: 0L);
 
        String ProductBrandIds = entity.getProductBrandIds();
        if (ProductBrandIds != null) {
            stmt.bindString(25, ProductBrandIds);
        }
 
        String StandardIds = entity.getStandardIds();
        if (StandardIds != null) {
            stmt.bindString(26, StandardIds);
        }
 
        String ProductCategoryIds = entity.getProductCategoryIds();
        if (ProductCategoryIds != null) {
            stmt.bindString(27, ProductCategoryIds);
        }
 
        String MemberCardTypeIds = entity.getMemberCardTypeIds();
        if (MemberCardTypeIds != null) {
            stmt.bindString(28, MemberCardTypeIds);
        }
 
        String MemberCardTypeLevelIds = entity.getMemberCardTypeLevelIds();
        if (MemberCardTypeLevelIds != null) {
            stmt.bindString(29, MemberCardTypeLevelIds);
        }
    }

    @Override
    protected final void attachEntity(DbBuyGiftProject entity) {
        // The base class attaches the entity first, then the entity receives this DAO's session,
        // which is null when the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, returning null for a NULL "_id" instead
        // of getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbBuyGiftProject readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at offset; the offset lets this table's
        // columns sit after other columns in a joined cursor, e.g. with offset 5 Name is read from
        // column 5 + 4 = 9. Nullable columns are checked with isNull so they become null rather
        // than 0 or empty.
        DbBuyGiftProject entity = new DbBuyGiftProject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ProjectId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // Sort
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PyCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // BeginDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // EndDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // BeginTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // EndTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Remark
            cursor.getInt(offset + 11), // PeriodType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // PeriodDays
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ExceptDays
            cursor.getInt(offset + 14), // UseRangeType
            cursor.getShort(offset + 15) != 0, // IsLimitMemberConsumeTimes
            cursor.getInt(offset + 16), // PreferentialType
            cursor.getDouble(offset + 17), // BuyNum
            cursor.getInt(offset + 18), // GiveWay
            cursor.getShort(offset + 19) != 0, // IsMultiple
            cursor.getShort(offset + 20) != 0, // IsAllProduct
            cursor.getShort(offset + 21) != 0, // IsSetProductCategory
            cursor.getShort(offset + 22) != 0, // IsSetBrand
            cursor.getShort(offset + 23) != 0, // IsSuperpositionPromotion
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // ProductBrandIds
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // StandardIds
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // ProductCategoryIds
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // MemberCardTypeIds
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // MemberCardTypeLevelIds
        );
        // The argument order above must match DbBuyGiftProject's constructor parameter order
        // exactly; a swapped pair of same-typed columns would compile yet load wrong values.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbBuyGiftProject entity, int offset) {
        // Overwrites every field of an existing entity from the row, so the same instance can be
        // refreshed in place without allocating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSort(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPyCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBeginDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEndDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBeginTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEndTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // No isNull check for primitive columns; this relies on their NOT NULL constraint, since a
        // NULL would read as 0.
        entity.setPeriodType(cursor.getInt(offset + 11));
        entity.setPeriodDays(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExceptDays(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUseRangeType(cursor.getInt(offset + 14));
        // Any non-zero stored value reads as true: 1 gives true, 0 gives false.
        entity.setIsLimitMemberConsumeTimes(cursor.getShort(offset + 15) != 0);
        entity.setPreferentialType(cursor.getInt(offset + 16));
        // BuyNum is read as a double with no null check, matching its REAL NOT NULL column.
        entity.setBuyNum(cursor.getDouble(offset + 17));
        entity.setGiveWay(cursor.getInt(offset + 18));
        entity.setIsMultiple(cursor.getShort(offset + 19) != 0);
        entity.setIsAllProduct(cursor.getShort(offset + 20) != 0);
        entity.setIsSetProductCategory(cursor.getShort(offset + 21) != 0);
        entity.setIsSetBrand(cursor.getShort(offset + 22) != 0);
        entity.setIsSuperpositionPromotion(cursor.getShort(offset + 23) != 0);
        entity.setProductBrandIds(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setStandardIds(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setProductCategoryIds(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setMemberCardTypeIds(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // Last column at offset + 28; any column added to the table must be added here, in the
        // other readEntity, in both bindValues and in Properties at the same position.
        entity.setMemberCardTypeLevelIds(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbBuyGiftProject entity, long rowId) {
        // Called after an insert with the row id SQLite produced; storing it in the entity means a
        // later hasKey returns true and updates or deletes target this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbBuyGiftProject entity) {
        // Null-tolerant: a null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbBuyGiftProject entity) {
        // Unlike getKey this calls entity.getId() directly, so a null entity raises a
        // NullPointerException; an entity not yet inserted without an explicit Id reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO that entities of this type can be changed after creation, which the
        // class supports through updateKeyAfterInsert and the in-place readEntity overload.
        return true;
    }
    
}
