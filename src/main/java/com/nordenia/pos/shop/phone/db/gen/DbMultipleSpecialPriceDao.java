/*
 * Maps DbMultipleSpecialPrice objects to rows of a 21-column SQLite table through greenDAO's
 * AbstractDao. The table holds codes, names, date and time text, period settings, a consume-times
 * flag with a times count, an optional product standard id, a price and member-card ID lists.
 * bindValues writes the fields to parameters 1 to 21 in the column order of createTable, leaving
 * nulls unset. readKey and readEntity read the same columns back from a cursor at an offset. The
 * DaoSession given to the two-argument constructor goes only to the base class; this DAO neither
 * keeps it nor overrides attachEntity.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbMultipleSpecialPrice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_MULTIPLE_SPECIAL_PRICE".
*/
public class DbMultipleSpecialPriceDao extends AbstractDao<DbMultipleSpecialPrice, Long> {

    public static final String TABLENAME = "DB_MULTIPLE_SPECIAL_PRICE";

    /**
     * Properties of entity DbMultipleSpecialPrice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal is the cursor offset and one less than the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property ProjectId = new Property(1, Long.class, "ProjectId", false, "PROJECT_ID");
        public final static Property Sort = new Property(2, Long.class, "Sort", false, "SORT");
        public final static Property Code = new Property(3, String.class, "Code", false, "CODE");
        public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
        public final static Property PyCode = new Property(5, String.class, "PyCode", false, "PY_CODE");
        /**
         * This table has no PROJECT_TYPE column, so from BeginDate onward the ordinals are one
         * lower than for the same names in the DB_FULL_REDUCE_PROJECT table. For example, Remark
         * is 10 here but 11 there. Code copied between the two DAOs must be renumbered.
         */
        public final static Property BeginDate = new Property(6, String.class, "BeginDate", false, "BEGIN_DATE");
        public final static Property EndDate = new Property(7, String.class, "EndDate", false, "END_DATE");
        public final static Property BeginTime = new Property(8, String.class, "BeginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(9, String.class, "EndTime", false, "END_TIME");
        public final static Property Remark = new Property(10, String.class, "Remark", false, "REMARK");
        public final static Property PeriodType = new Property(11, int.class, "PeriodType", false, "PERIOD_TYPE");
        public final static Property PeriodDays = new Property(12, String.class, "PeriodDays", false, "PERIOD_DAYS");
        public final static Property ExceptDays = new Property(13, String.class, "ExceptDays", false, "EXCEPT_DAYS");
        public final static Property UseRangeType = new Property(14, int.class, "UseRangeType", false, "USE_RANGE_TYPE");
        /**
         * Stored as INTEGER 1 or 0; on load any non-zero value becomes true.
         */
        public final static Property IsLimitMemberConsumeTimes = new Property(15, boolean.class, "IsLimitMemberConsumeTimes", false, "IS_LIMIT_MEMBER_CONSUME_TIMES");
        /**
         * An int property, so its column is NOT NULL and a value of 0 is still written.
         */
        public final static Property Times = new Property(16, int.class, "Times", false, "TIMES");
        /**
         * A Long wrapper, so the column may be NULL, and it loads as null rather than 0.
         */
        public final static Property ProductStandardId = new Property(17, Long.class, "ProductStandardId", false, "PRODUCT_STANDARD_ID");
        /**
         * Stored as a SQLite REAL; the value is written and read as a Java double.
         */
        public final static Property ProjectPrice = new Property(18, double.class, "ProjectPrice", false, "PROJECT_PRICE");
        public final static Property MemberCardTypeIds = new Property(19, String.class, "MemberCardTypeIds", false, "MEMBER_CARD_TYPE_IDS");
        public final static Property MemberCardTypeLevelIds = new Property(20, String.class, "MemberCardTypeLevelIds", false, "MEMBER_CARD_TYPE_LEVEL_IDS");
    }


    public DbMultipleSpecialPriceDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class and is not kept in a field here.
     */
    public DbMultipleSpecialPriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Long and String properties get nullable columns; the int, boolean and double properties
        // get NOT NULL columns. Column order must stay in step with the Property ordinals, the
        // bind indices and the readEntity offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_MULTIPLE_SPECIAL_PRICE\" (" + //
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
                "\"TIMES\" INTEGER NOT NULL ," + // 16: Times
                "\"PRODUCT_STANDARD_ID\" INTEGER," + // 17: ProductStandardId
                "\"PROJECT_PRICE\" REAL NOT NULL ," + // 18: ProjectPrice
                "\"MEMBER_CARD_TYPE_IDS\" TEXT," + // 19: MemberCardTypeIds
                "\"MEMBER_CARD_TYPE_LEVEL_IDS\" TEXT);"); // 20: MemberCardTypeLevelIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails in SQLite rather than being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_MULTIPLE_SPECIAL_PRICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbMultipleSpecialPrice entity) {
        // The statement is reused, so clearing first ensures that every null field skipped below
        // is written as NULL and not as the previous entity's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id stays unbound, so SQLite's AUTOINCREMENT assigns the key on insert.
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
 
        // BeginDate is at index 7 here, one lower than in the project table, because there is no
        // ProjectType before it.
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
        // The int and boolean fields have no null branch and are always bound.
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
        // true becomes 1L and false becomes 0L.
        stmt.bindLong(16, entity.getIsLimitMemberConsumeTimes() ? 1L: 0L);
        // Times is bound at index 17, right after the flag, matching the TIMES column in
        // createTable.
        stmt.bindLong(17, entity.getTimes());
 
        Long ProductStandardId = entity.getProductStandardId();
        // When ProductStandardId is null, index 18 is left unbound and the column stays NULL.
        if (ProductStandardId != null) {
            stmt.bindLong(18, ProductStandardId);
        }
        // ProjectPrice is a primitive double, so it is always bound; a price of 0.0 is stored as
        // 0.0, not NULL.
        stmt.bindDouble(19, entity.getProjectPrice());
 
        String MemberCardTypeIds = entity.getMemberCardTypeIds();
        if (MemberCardTypeIds != null) {
            // The two member-card ID texts take indices 20 and 21, and each is stored unchanged
            // when present.
            stmt.bindString(20, MemberCardTypeIds);
        }
 
        String MemberCardTypeLevelIds = entity.getMemberCardTypeLevelIds();
        if (MemberCardTypeLevelIds != null) {
            stmt.bindString(21, MemberCardTypeLevelIds);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbMultipleSpecialPrice entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement.
        // Both overloads must keep identical indices.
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
        // As in the other overload, Times, the flag and the price are written without null checks.
        stmt.bindLong(17, entity.getTimes());
 
        Long ProductStandardId = entity.getProductStandardId();
        if (ProductStandardId != null) {
            stmt.bindLong(18, ProductStandardId);
        }
        stmt.bindDouble(19, entity.getProjectPrice());
 
        String MemberCardTypeIds = entity.getMemberCardTypeIds();
        if (MemberCardTypeIds != null) {
            stmt.bindString(20, MemberCardTypeIds);
        }
 
        String MemberCardTypeLevelIds = entity.getMemberCardTypeLevelIds();
        if (MemberCardTypeLevelIds != null) {
            stmt.bindString(21, MemberCardTypeLevelIds);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id at the given offset, so the key can be found without building the
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbMultipleSpecialPrice readEntity(Cursor cursor, int offset) {
        // The arguments follow the entity constructor's parameter order. Nullable columns are
        // checked with isNull first so a NULL loads as null rather than 0. NOT NULL columns such
        // as Times at offset 16 and ProjectPrice at offset 18 are read directly.
        DbMultipleSpecialPrice entity = new DbMultipleSpecialPrice( //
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
            cursor.getInt(offset + 16), // Times
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // ProductStandardId
            cursor.getDouble(offset + 18), // ProjectPrice
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // MemberCardTypeIds
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // MemberCardTypeLevelIds
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbMultipleSpecialPrice entity, int offset) {
        // Overwrites every field of the existing object from the row, using the same offsets and
        // null rules as the constructor form.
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
        entity.setPeriodType(cursor.getInt(offset + 11));
        entity.setPeriodDays(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExceptDays(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUseRangeType(cursor.getInt(offset + 14));
        // A stored 0 loads as false and any other number as true.
        entity.setIsLimitMemberConsumeTimes(cursor.getShort(offset + 15) != 0);
        entity.setTimes(cursor.getInt(offset + 16));
        // A NULL product standard id loads as null, not 0.
        entity.setProductStandardId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setProjectPrice(cursor.getDouble(offset + 18));
        entity.setMemberCardTypeIds(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMemberCardTypeLevelIds(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbMultipleSpecialPrice entity, long rowId) {
        // In a table with an INTEGER PRIMARY KEY, SQLite's rowid is the _id, so the insert's row
        // id is written back as the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbMultipleSpecialPrice entity) {
        // Returns null for a null entity, whereas hasKey calls getId directly and throws on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbMultipleSpecialPrice entity) {
        // An entity whose Id is null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities as mutable, so the base class may set keys and reload
        // values into existing objects.
        return true;
    }
    
}
