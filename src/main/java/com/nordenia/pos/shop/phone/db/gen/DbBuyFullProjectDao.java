/*
 * Stores and loads DbBuyFullProject entities in one SQLite table through greenDAO's AbstractDao.
 * Each column has a zero-based ordinal in Properties, and that ordinal must match three other
 * places: the column order in createTable, the cursor offset read in readEntity, and the bind
 * index in bindValues, which is the ordinal plus one. On insert, bindValues fills a statement and
 * updateKeyAfterInsert writes the generated row id back into the entity. On load, readEntity
 * builds the entity, and attachEntity gives it the session this DAO holds. Nullable wrapper fields
 * are bound only when set, while every int and boolean field is always bound, with booleans stored
 * as 1 or 0.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbBuyFullProject;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_BUY_FULL_PROJECT".
*/
public class DbBuyFullProjectDao extends AbstractDao<DbBuyFullProject, Long> {

    /**
     * The same table name is written out again, quoted, in createTable and dropTable, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "DB_BUY_FULL_PROJECT";

    /**
     * Properties of entity DbBuyFullProject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property has the primary-key flag set, and it maps to the "_id" column. Its
         * ordinal 0 is why readKey and readEntity read the key at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property ProjectId = new Property(1, Long.class, "ProjectId", false, "PROJECT_ID");
        public final static Property Sort = new Property(2, Long.class, "Sort", false, "SORT");
        public final static Property Code = new Property(3, String.class, "Code", false, "CODE");
        public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
        public final static Property PyCode = new Property(5, String.class, "PyCode", false, "PY_CODE");
        /**
         * Properties typed with a primitive (int or boolean) match the columns declared NOT NULL
         * in createTable, and they are always bound and read without a null check. Properties
         * typed Long or String may be NULL in the table.
         */
        public final static Property ProjectType = new Property(6, int.class, "ProjectType", false, "PROJECT_TYPE");
        public final static Property BeginDate = new Property(7, String.class, "BeginDate", false, "BEGIN_DATE");
        public final static Property EndDate = new Property(8, String.class, "EndDate", false, "END_DATE");
        public final static Property BeginTime = new Property(9, String.class, "BeginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(10, String.class, "EndTime", false, "END_TIME");
        public final static Property Remark = new Property(11, String.class, "Remark", false, "REMARK");
        public final static Property PeriodType = new Property(12, int.class, "PeriodType", false, "PERIOD_TYPE");
        public final static Property PeriodDays = new Property(13, String.class, "PeriodDays", false, "PERIOD_DAYS");
        public final static Property ExceptDays = new Property(14, String.class, "ExceptDays", false, "EXCEPT_DAYS");
        public final static Property UseRangeType = new Property(15, int.class, "UseRangeType", false, "USE_RANGE_TYPE");
        /**
         * Boolean properties are kept in INTEGER columns: bindValues writes 1 or 0, and the
         * readers turn any non-zero short back into true.
         */
        public final static Property IsLimitMemberConsumeTimes = new Property(16, boolean.class, "IsLimitMemberConsumeTimes", false, "IS_LIMIT_MEMBER_CONSUME_TIMES");
        public final static Property IsAllProduct = new Property(17, boolean.class, "IsAllProduct", false, "IS_ALL_PRODUCT");
        public final static Property IsSetBrand = new Property(18, boolean.class, "IsSetBrand", false, "IS_SET_BRAND");
        public final static Property IsSetProductCategory = new Property(19, boolean.class, "IsSetProductCategory", false, "IS_SET_PRODUCT_CATEGORY");
        public final static Property ProductBrandIds = new Property(20, String.class, "ProductBrandIds", false, "PRODUCT_BRAND_IDS");
        public final static Property StandardIds = new Property(21, String.class, "StandardIds", false, "STANDARD_IDS");
        public final static Property ProductCategoryIds = new Property(22, String.class, "ProductCategoryIds", false, "PRODUCT_CATEGORY_IDS");
        public final static Property MemberCardTypeIds = new Property(23, String.class, "MemberCardTypeIds", false, "MEMBER_CARD_TYPE_IDS");
        public final static Property MemberCardTypeLevelIds = new Property(24, String.class, "MemberCardTypeLevelIds", false, "MEMBER_CARD_TYPE_LEVEL_IDS");
        public final static Property PreferentialType = new Property(25, int.class, "PreferentialType", false, "PREFERENTIAL_TYPE");
    }

    /**
     * This field is set only by the two-argument constructor. With the one-argument constructor it
     * stays null, and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;


    public DbBuyFullProjectDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is kept here as well as in the superclass, so that attachEntity can hand it to
     * every entity this DAO attaches.
     */
    public DbBuyFullProjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, creating the table on a database that already has it does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each trailing comment gives the Properties ordinal of the column, and the column order
        // must follow those ordinals. For example, PROJECT_TYPE is the seventh column, ordinal 6,
        // and bindValues binds it at index 7. "_id" is an AUTOINCREMENT integer primary key, so
        // SQLite fills it in when it is left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_BUY_FULL_PROJECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"PROJECT_ID\" INTEGER," + // 1: ProjectId
                "\"SORT\" INTEGER," + // 2: Sort
                "\"CODE\" TEXT," + // 3: Code
                "\"NAME\" TEXT," + // 4: Name
                "\"PY_CODE\" TEXT," + // 5: PyCode
                "\"PROJECT_TYPE\" INTEGER NOT NULL ," + // 6: ProjectType
                "\"BEGIN_DATE\" TEXT," + // 7: BeginDate
                "\"END_DATE\" TEXT," + // 8: EndDate
                "\"BEGIN_TIME\" TEXT," + // 9: BeginTime
                "\"END_TIME\" TEXT," + // 10: EndTime
                "\"REMARK\" TEXT," + // 11: Remark
                "\"PERIOD_TYPE\" INTEGER NOT NULL ," + // 12: PeriodType
                "\"PERIOD_DAYS\" TEXT," + // 13: PeriodDays
                "\"EXCEPT_DAYS\" TEXT," + // 14: ExceptDays
                "\"USE_RANGE_TYPE\" INTEGER NOT NULL ," + // 15: UseRangeType
                "\"IS_LIMIT_MEMBER_CONSUME_TIMES\" INTEGER NOT NULL ," + // 16: IsLimitMemberConsumeTimes
                "\"IS_ALL_PRODUCT\" INTEGER NOT NULL ," + // 17: IsAllProduct
                "\"IS_SET_BRAND\" INTEGER NOT NULL ," + // 18: IsSetBrand
                "\"IS_SET_PRODUCT_CATEGORY\" INTEGER NOT NULL ," + // 19: IsSetProductCategory
                "\"PRODUCT_BRAND_IDS\" TEXT," + // 20: ProductBrandIds
                "\"STANDARD_IDS\" TEXT," + // 21: StandardIds
                "\"PRODUCT_CATEGORY_IDS\" TEXT," + // 22: ProductCategoryIds
                "\"MEMBER_CARD_TYPE_IDS\" TEXT," + // 23: MemberCardTypeIds
                "\"MEMBER_CARD_TYPE_LEVEL_IDS\" TEXT," + // 24: MemberCardTypeLevelIds
                "\"PREFERENTIAL_TYPE\" INTEGER NOT NULL );"); // 25: PreferentialType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that is not there does nothing instead of
        // failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_BUY_FULL_PROJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbBuyFullProject entity) {
        // Statements can be reused from one entity to the next, and null fields below skip their
        // bind. Without clearing, a null field would keep the value bound for the previous entity
        // instead of becoming NULL.
        stmt.clearBindings();
 
        // The key is bound only when it is set. For a new entity with a null Id the "_id" column
        // stays NULL, SQLite assigns the next row id, and updateKeyAfterInsert then copies that id
        // back.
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
        // Primitive fields have no null case, so they are always bound. This keeps the NOT NULL
        // columns of createTable satisfied.
        stmt.bindLong(7, entity.getProjectType());
 
        String BeginDate = entity.getBeginDate();
        if (BeginDate != null) {
            stmt.bindString(8, BeginDate);
        }
 
        String EndDate = entity.getEndDate();
        if (EndDate != null) {
            stmt.bindString(9, EndDate);
        }
 
        String BeginTime = entity.getBeginTime();
        if (BeginTime != null) {
            stmt.bindString(10, BeginTime);
        }
 
        String EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindString(11, EndTime);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(12, Remark);
        }
        stmt.bindLong(13, entity.getPeriodType());
 
        String PeriodDays = entity.getPeriodDays();
        if (PeriodDays != null) {
            stmt.bindString(14, PeriodDays);
        }
 
        String ExceptDays = entity.getExceptDays();
        if (ExceptDays != null) {
            stmt.bindString(15, ExceptDays);
        }
        stmt.bindLong(16, entity.getUseRangeType());
        // Each flag becomes a long for the INTEGER column. For example, a true
        // IsLimitMemberConsumeTimes binds 1 at index 17, which is ordinal 16 plus one.
        stmt.bindLong(17, entity.getIsLimitMemberConsumeTimes() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsAllProduct() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsSetBrand() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsSetProductCategory() ? 1L: 0L);
 
        String ProductBrandIds = entity.getProductBrandIds();
        if (ProductBrandIds != null) {
            stmt.bindString(21, ProductBrandIds);
        }
 
        String StandardIds = entity.getStandardIds();
        if (StandardIds != null) {
            stmt.bindString(22, StandardIds);
        }
 
        String ProductCategoryIds = entity.getProductCategoryIds();
        if (ProductCategoryIds != null) {
            stmt.bindString(23, ProductCategoryIds);
        }
 
        String MemberCardTypeIds = entity.getMemberCardTypeIds();
        if (MemberCardTypeIds != null) {
            stmt.bindString(24, MemberCardTypeIds);
        }
 
        String MemberCardTypeLevelIds = entity.getMemberCardTypeLevelIds();
        if (MemberCardTypeLevelIds != null) {
            stmt.bindString(25, MemberCardTypeLevelIds);
        }
        // Index 26 is the last one, matching ordinal 25 and the final column in createTable.
        stmt.bindLong(26, entity.getPreferentialType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbBuyFullProject entity) {
        // This overload does the same binding for the platform SQLiteStatement, with the same
        // order and the same null rules. Any column change has to be made in both overloads, or
        // the two kinds of statement will write different rows.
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
        stmt.bindLong(7, entity.getProjectType());
 
        String BeginDate = entity.getBeginDate();
        if (BeginDate != null) {
            stmt.bindString(8, BeginDate);
        }
 
        String EndDate = entity.getEndDate();
        if (EndDate != null) {
            stmt.bindString(9, EndDate);
        }
 
        String BeginTime = entity.getBeginTime();
        if (BeginTime != null) {
            stmt.bindString(10, BeginTime);
        }
 
        String EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindString(11, EndTime);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(12, Remark);
        }
        stmt.bindLong(13, entity.getPeriodType());
 
        String PeriodDays = entity.getPeriodDays();
        if (PeriodDays != null) {
            stmt.bindString(14, PeriodDays);
        }
 
        String ExceptDays = entity.getExceptDays();
        if (ExceptDays != null) {
            stmt.bindString(15, ExceptDays);
        }
        stmt.bindLong(16, entity.getUseRangeType());
        stmt.bindLong(17, entity.getIsLimitMemberConsumeTimes() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsAllProduct() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsSetBrand() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsSetProductCategory() ? 1L: 0L);
 
        String ProductBrandIds = entity.getProductBrandIds();
        if (ProductBrandIds != null) {
            stmt.bindString(21, ProductBrandIds);
        }
 
        String StandardIds = entity.getStandardIds();
        if (StandardIds != null) {
            stmt.bindString(22, StandardIds);
        }
 
        String ProductCategoryIds = entity.getProductCategoryIds();
        if (ProductCategoryIds != null) {
            stmt.bindString(23, ProductCategoryIds);
        }
 
        String MemberCardTypeIds = entity.getMemberCardTypeIds();
        if (MemberCardTypeIds != null) {
            stmt.bindString(24, MemberCardTypeIds);
        }
 
        String MemberCardTypeLevelIds = entity.getMemberCardTypeLevelIds();
        if (MemberCardTypeLevelIds != null) {
            stmt.bindString(25, MemberCardTypeLevelIds);
        }
        stmt.bindLong(26, entity.getPreferentialType());
    }

    @Override
    protected final void attachEntity(DbBuyFullProject entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, it receives the stored session. Entities
        // loaded through a DAO built with the one-argument constructor get null here.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the entity's block of columns, so it is read at offset + 0. A
        // NULL key comes back as null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbBuyFullProject readEntity(Cursor cursor, int offset) {
        // offset is where this entity's 26 columns start in the cursor row, so with offset 0 the
        // columns 0 through 25 are read. The arguments must follow the DbBuyFullProject
        // constructor's parameter order. Nullable columns are null-checked, while int columns are
        // read directly. Boolean columns compare getShort with 0, so any non-zero stored value
        // becomes true.
        DbBuyFullProject entity = new DbBuyFullProject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ProjectId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // Sort
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PyCode
            cursor.getInt(offset + 6), // ProjectType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // BeginDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // EndDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // BeginTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // EndTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Remark
            cursor.getInt(offset + 12), // PeriodType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // PeriodDays
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ExceptDays
            cursor.getInt(offset + 15), // UseRangeType
            cursor.getShort(offset + 16) != 0, // IsLimitMemberConsumeTimes
            cursor.getShort(offset + 17) != 0, // IsAllProduct
            cursor.getShort(offset + 18) != 0, // IsSetBrand
            cursor.getShort(offset + 19) != 0, // IsSetProductCategory
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ProductBrandIds
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // StandardIds
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // ProductCategoryIds
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // MemberCardTypeIds
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // MemberCardTypeLevelIds
            cursor.getInt(offset + 25) // PreferentialType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbBuyFullProject entity, int offset) {
        // This overload fills an existing instance in place, using the same offsets and null
        // handling as the constructor-based readEntity. It has to be kept in step with that method
        // when columns change.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSort(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPyCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProjectType(cursor.getInt(offset + 6));
        entity.setBeginDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEndDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBeginTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEndTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemark(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPeriodType(cursor.getInt(offset + 12));
        entity.setPeriodDays(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExceptDays(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUseRangeType(cursor.getInt(offset + 15));
        // A stored value of 0 gives false, and any other value gives true.
        entity.setIsLimitMemberConsumeTimes(cursor.getShort(offset + 16) != 0);
        entity.setIsAllProduct(cursor.getShort(offset + 17) != 0);
        entity.setIsSetBrand(cursor.getShort(offset + 18) != 0);
        entity.setIsSetProductCategory(cursor.getShort(offset + 19) != 0);
        entity.setProductBrandIds(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStandardIds(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setProductCategoryIds(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMemberCardTypeIds(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setMemberCardTypeLevelIds(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPreferentialType(cursor.getInt(offset + 25));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbBuyFullProject entity, long rowId) {
        // The row id returned by the insert becomes the entity's Id. After this, hasKey and getKey
        // see the key, so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbBuyFullProject entity) {
        // A null entity gives a null key here instead of throwing an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbBuyFullProject entity) {
        // Unlike getKey, this method calls getId directly, so callers must pass a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reporting true tells the base class that instances of this entity can have their fields
        // updated through this DAO.
        return true;
    }
    
}
