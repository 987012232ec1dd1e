/*
 * Maps DbProduct objects to rows of the DB_PRODUCT table and back, for the greenDAO framework that
 * calls these methods. Properties gives each column an ordinal. That ordinal is the column's
 * position in createTable, its bind index minus one in both bindValues methods, and its cursor
 * offset in both readEntity methods, so all four must change together. A null object field becomes
 * SQL NULL because its slot is left unbound, while primitive flags are stored as 1 or 0. The
 * daoSession field, set by the two-argument constructor, is handed to each entity as it is
 * attached.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbProduct;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DB_PRODUCT".
*/
public class DbProductDao extends AbstractDao<DbProduct, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable; renaming one without the
     * others makes them act on different tables.
     */
    public static final String TABLENAME = "DB_PRODUCT";

    /**
     * Properties of entity DbProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key (fourth argument true) on the _id column. Its Long type lets a
         * null id mean the row is not stored yet, which bindValues and updateKeyAfterInsert rely
         * on.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Sort = new Property(1, Long.class, "Sort", false, "SORT");
        public final static Property ProductCategoryId = new Property(2, Long.class, "ProductCategoryId", false, "PRODUCT_CATEGORY_ID");
        public final static Property Code = new Property(3, String.class, "Code", false, "CODE");
        public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
        public final static Property PyCode = new Property(5, String.class, "PyCode", false, "PY_CODE");
        public final static Property Spec = new Property(6, String.class, "Spec", false, "SPEC");
        public final static Property ImgUrl = new Property(7, String.class, "ImgUrl", false, "IMG_URL");
        /**
         * From here, int and boolean types mark fields that cannot be null; their columns are
         * declared NOT NULL and both bindValues methods always bind them.
         */
        public final static Property PricingMode = new Property(8, int.class, "PricingMode", false, "PRICING_MODE");
        public final static Property ProductAttribute = new Property(9, int.class, "ProductAttribute", false, "PRODUCT_ATTRIBUTE");
        public final static Property IsJoinMemberDiscount = new Property(10, boolean.class, "IsJoinMemberDiscount", false, "IS_JOIN_MEMBER_DISCOUNT");
        public final static Property IsJoinProject = new Property(11, boolean.class, "IsJoinProject", false, "IS_JOIN_PROJECT");
        public final static Property IsAllowDiscount = new Property(12, boolean.class, "IsAllowDiscount", false, "IS_ALLOW_DISCOUNT");
        public final static Property IsAllowGive = new Property(13, boolean.class, "IsAllowGive", false, "IS_ALLOW_GIVE");
        public final static Property IsAllowBargain = new Property(14, boolean.class, "IsAllowBargain", false, "IS_ALLOW_BARGAIN");
        public final static Property IsAllowLabelPrint = new Property(15, boolean.class, "IsAllowLabelPrint", false, "IS_ALLOW_LABEL_PRINT");
        public final static Property IsPoint = new Property(16, boolean.class, "IsPoint", false, "IS_POINT");
        public final static Property IsDoublePoint = new Property(17, boolean.class, "IsDoublePoint", false, "IS_DOUBLE_POINT");
        public final static Property IsAllowPointDeduction = new Property(18, boolean.class, "IsAllowPointDeduction", false, "IS_ALLOW_POINT_DEDUCTION");
        /**
         * BrandId is the one nullable Long among the flags; ordinal 19 gives bind index 20 and
         * cursor offset 19.
         */
        public final static Property BrandId = new Property(19, Long.class, "BrandId", false, "BRAND_ID");
        public final static Property IsDelete = new Property(20, boolean.class, "isDelete", false, "IS_DELETE");
        public final static Property IsActive = new Property(21, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsHide = new Property(22, boolean.class, "IsHide", false, "IS_HIDE");
        public final static Property IsEnableSerialNumber = new Property(23, boolean.class, "IsEnableSerialNumber", false, "IS_ENABLE_SERIAL_NUMBER");
        public final static Property Model = new Property(24, String.class, "Model", false, "MODEL");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then hands each entity
     * a null session.
     */
    private DaoSession daoSession;


    public DbProductDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can pass it on to every entity this DAO attaches.
     */
    public DbProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so a second call on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without NOT NULL, so SQLite picks the row id when none is
        // bound. The column order here must match the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_PRODUCT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"SORT\" INTEGER," + // 1: Sort
                "\"PRODUCT_CATEGORY_ID\" INTEGER," + // 2: ProductCategoryId
                "\"CODE\" TEXT," + // 3: Code
                "\"NAME\" TEXT," + // 4: Name
                "\"PY_CODE\" TEXT," + // 5: PyCode
                "\"SPEC\" TEXT," + // 6: Spec
                "\"IMG_URL\" TEXT," + // 7: ImgUrl
                "\"PRICING_MODE\" INTEGER NOT NULL ," + // 8: PricingMode
                "\"PRODUCT_ATTRIBUTE\" INTEGER NOT NULL ," + // 9: ProductAttribute
                "\"IS_JOIN_MEMBER_DISCOUNT\" INTEGER NOT NULL ," + // 10: IsJoinMemberDiscount
                "\"IS_JOIN_PROJECT\" INTEGER NOT NULL ," + // 11: IsJoinProject
                "\"IS_ALLOW_DISCOUNT\" INTEGER NOT NULL ," + // 12: IsAllowDiscount
                "\"IS_ALLOW_GIVE\" INTEGER NOT NULL ," + // 13: IsAllowGive
                "\"IS_ALLOW_BARGAIN\" INTEGER NOT NULL ," + // 14: IsAllowBargain
                "\"IS_ALLOW_LABEL_PRINT\" INTEGER NOT NULL ," + // 15: IsAllowLabelPrint
                "\"IS_POINT\" INTEGER NOT NULL ," + // 16: IsPoint
                "\"IS_DOUBLE_POINT\" INTEGER NOT NULL ," + // 17: IsDoublePoint
                "\"IS_ALLOW_POINT_DEDUCTION\" INTEGER NOT NULL ," + // 18: IsAllowPointDeduction
                "\"BRAND_ID\" INTEGER," + // 19: BrandId
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 20: isDelete
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 21: isActive
                "\"IS_HIDE\" INTEGER NOT NULL ," + // 22: IsHide
                "\"IS_ENABLE_SERIAL_NUMBER\" INTEGER NOT NULL ," + // 23: IsEnableSerialNumber
                "\"MODEL\" TEXT);"); // 24: Model
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_PRODUCT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbProduct entity) {
        // Statements are reused for many rows, so old bindings are cleared first. Otherwise a null
        // field would keep the previous row's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // An unbound Id is inserted as NULL, and SQLite then assigns a new row id, which
        // updateKeyAfterInsert copies back into the entity.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long Sort = entity.getSort();
        if (Sort != null) {
            stmt.bindLong(2, Sort);
        }
 
        Long ProductCategoryId = entity.getProductCategoryId();
        if (ProductCategoryId != null) {
            stmt.bindLong(3, ProductCategoryId);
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
 
        String Spec = entity.getSpec();
        if (Spec != null) {
            stmt.bindString(7, Spec);
        }
 
        String ImgUrl = entity.getImgUrl();
        if (ImgUrl != null) {
            stmt.bindString(8, ImgUrl);
        }
        // Ints are widened to long, and each boolean becomes 1L or 0L; for example,
        // IsAllowDiscount true binds 1 at index 13.
        stmt.bindLong(9, entity.getPricingMode());
        stmt.bindLong(10, entity.getProductAttribute());
        stmt.bindLong(11, entity.getIsJoinMemberDiscount() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsJoinProject() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsAllowDiscount() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsAllowGive() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsAllowBargain() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsAllowLabelPrint() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsPoint() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsDoublePoint() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsAllowPointDeduction() ? 1L: 0L);
 
        Long BrandId = entity.getBrandId();
        if (BrandId != null) {
            stmt.bindLong(20, BrandId);
        }
        // isDelete and isActive are bound at indexes 21 and 22, one above their ordinals 20 and
        // 21, like every other column.
        stmt.bindLong(21, entity.getIsDelete() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsHide() ? 1L: 0L);
        stmt.bindLong(24, entity.getIsEnableSerialNumber() ? 1L: 0L);
 
        // Model is the last column, so its bind index 25 is also the column count.
        String Model = entity.getModel();
        if (Model != null) {
            stmt.bindString(25, Model);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbProduct entity) {
        // Binds exactly as the DatabaseStatement overload does, but on Android's SQLiteStatement.
        // Any column change must be made in both overloads.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        Long Sort = entity.getSort();
        if (Sort != null) {
            stmt.bindLong(2, Sort);
        }
 
        Long ProductCategoryId = entity.getProductCategoryId();
        if (ProductCategoryId != null) {
            stmt.bindLong(3, ProductCategoryId);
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
 
        String Spec = entity.getSpec();
        if (Spec != null) {
            stmt.bindString(7, Spec);
        }
 
        String ImgUrl = entity.getImgUrl();
        if (ImgUrl != null) {
            stmt.bindString(8, ImgUrl);
        }
        stmt.bindLong(9, entity.getPricingMode());
        stmt.bindLong(10, entity.getProductAttribute());
        stmt.bindLong(11, entity.getIsJoinMemberDiscount() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsJoinProject() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsAllowDiscount() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsAllowGive() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsAllowBargain() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsAllowLabelPrint() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsPoint() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsDoublePoint() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsAllowPointDeduction() ? 1L: 0L);
 
        Long BrandId = entity.getBrandId();
        if (BrandId != null) {
            stmt.bindLong(20, BrandId);
        }
        stmt.bindLong(21, entity.getIsDelete() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsHide() ? 1L: 0L);
        stmt.bindLong(24, entity.getIsEnableSerialNumber() ? 1L: 0L);
 
        String Model = entity.getModel();
        if (Model != null) {
            stmt.bindString(25, Model);
        }
    }

    @Override
    protected final void attachEntity(DbProduct entity) {
        // The base class attaches the entity first; then the entity receives this DAO's session
        // through __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of the row. The offset lets that row start later
        // in a wider cursor; for example, offset 5 reads column 5. A NULL _id gives null, not a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbProduct readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor in ordinal order. Nullable
        // columns are checked with isNull so NULL stays null, while NOT NULL flags are read as
        // shorts and any nonzero value counts as true.
        DbProduct entity = new DbProduct( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // Sort
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ProductCategoryId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PyCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Spec
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ImgUrl
            cursor.getInt(offset + 8), // PricingMode
            cursor.getInt(offset + 9), // ProductAttribute
            cursor.getShort(offset + 10) != 0, // IsJoinMemberDiscount
            cursor.getShort(offset + 11) != 0, // IsJoinProject
            cursor.getShort(offset + 12) != 0, // IsAllowDiscount
            cursor.getShort(offset + 13) != 0, // IsAllowGive
            cursor.getShort(offset + 14) != 0, // IsAllowBargain
            cursor.getShort(offset + 15) != 0, // IsAllowLabelPrint
            cursor.getShort(offset + 16) != 0, // IsPoint
            cursor.getShort(offset + 17) != 0, // IsDoublePoint
            cursor.getShort(offset + 18) != 0, // IsAllowPointDeduction
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // BrandId
            cursor.getShort(offset + 20) != 0, // isDelete
            cursor.getShort(offset + 21) != 0, // isActive
            cursor.getShort(offset + 22) != 0, // IsHide
            cursor.getShort(offset + 23) != 0, // IsEnableSerialNumber
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // Model
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbProduct entity, int offset) {
        // Refreshes an existing entity in place with the same mapping as the other readEntity; for
        // example, with offset 3 the Name comes from column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSort(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProductCategoryId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPyCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpec(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImgUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPricingMode(cursor.getInt(offset + 8));
        entity.setProductAttribute(cursor.getInt(offset + 9));
        entity.setIsJoinMemberDiscount(cursor.getShort(offset + 10) != 0);
        entity.setIsJoinProject(cursor.getShort(offset + 11) != 0);
        entity.setIsAllowDiscount(cursor.getShort(offset + 12) != 0);
        entity.setIsAllowGive(cursor.getShort(offset + 13) != 0);
        entity.setIsAllowBargain(cursor.getShort(offset + 14) != 0);
        entity.setIsAllowLabelPrint(cursor.getShort(offset + 15) != 0);
        entity.setIsPoint(cursor.getShort(offset + 16) != 0);
        entity.setIsDoublePoint(cursor.getShort(offset + 17) != 0);
        entity.setIsAllowPointDeduction(cursor.getShort(offset + 18) != 0);
        entity.setBrandId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setIsDelete(cursor.getShort(offset + 20) != 0);
        entity.setIsActive(cursor.getShort(offset + 21) != 0);
        entity.setIsHide(cursor.getShort(offset + 22) != 0);
        entity.setIsEnableSerialNumber(cursor.getShort(offset + 23) != 0);
        entity.setModel(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbProduct entity, long rowId) {
        // rowId is the id SQLite gave the new row. Writing it to the entity makes hasKey return
        // true from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbProduct entity) {
        // Null-safe: a null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbProduct entity) {
        // Unlike getKey, this expects a non-null entity. It returns false while the entity has no
        // id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the framework update these entities and refresh them in place
        // through the second readEntity.
        return true;
    }
    
}
