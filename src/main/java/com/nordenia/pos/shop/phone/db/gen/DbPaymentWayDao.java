/*
 * Maps DbPaymentWay objects to rows of the DB_PAYMENT_WAY SQLite table for greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates and loads. createTable and dropTable manage the
 * schema. bindValues writes the entity's ten fields into statement slots 1 to 10 in column order,
 * and the two readEntity methods rebuild fields from a cursor row starting at a given column
 * offset. The Properties ordinals, the CREATE TABLE column order, the bind slots and the cursor
 * offsets must all line up, so adding or moving a column means changing every one of them
 * together.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbPaymentWay;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_PAYMENT_WAY".
*/
public class DbPaymentWayDao extends AbstractDao<DbPaymentWay, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DB_PAYMENT_WAY";

    /**
     * Properties of entity DbPaymentWay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position. The bind slot is ordinal plus one and the cursor
         * column is offset plus ordinal, so Name (ordinal 3) binds to slot 4 and is read at offset
         * + 3.
         */
        public final static Property Id = new Property(0, long.class, "Id", true, "_id");
        public final static Property Sort = new Property(1, long.class, "Sort", false, "SORT");
        public final static Property Code = new Property(2, String.class, "Code", false, "CODE");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
        public final static Property PyCode = new Property(4, String.class, "PyCode", false, "PY_CODE");
        public final static Property Remark = new Property(5, String.class, "Remark", false, "REMARK");
        /**
         * Stored as INTEGER 1 or 0, since SQLite has no boolean column type.
         */
        public final static Property IsOpenMoneyBox = new Property(6, boolean.class, "IsOpenMoneyBox", false, "IS_OPEN_MONEY_BOX");
        public final static Property PaymentWayType = new Property(7, int.class, "PaymentWayType", false, "PAYMENT_WAY_TYPE");
        public final static Property IsPreset = new Property(8, boolean.class, "IsPreset", false, "IS_PRESET");
        public final static Property ShortcutKey = new Property(9, String.class, "ShortcutKey", false, "SHORTCUT_KEY");
    }


    public DbPaymentWayDao(DaoConfig config) {
        super(config);
    }
    
    public DbPaymentWayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true turns the statement into a no-op when the table already exists, so schema
        // setup can run more than once.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns and String fields get nullable TEXT. Because Id is
        // a primitive long it is always bound, so SQLite never picks the key for this table.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_PAYMENT_WAY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: Id
                "\"SORT\" INTEGER NOT NULL ," + // 1: Sort
                "\"CODE\" TEXT," + // 2: Code
                "\"NAME\" TEXT," + // 3: Name
                "\"PY_CODE\" TEXT," + // 4: PyCode
                "\"REMARK\" TEXT," + // 5: Remark
                "\"IS_OPEN_MONEY_BOX\" INTEGER NOT NULL ," + // 6: IsOpenMoneyBox
                "\"PAYMENT_WAY_TYPE\" INTEGER NOT NULL ," + // 7: PaymentWayType
                "\"IS_PRESET\" INTEGER NOT NULL ," + // 8: IsPreset
                "\"SHORTCUT_KEY\" TEXT);"); // 9: ShortcutKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_PAYMENT_WAY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbPaymentWay entity) {
        // Clearing first matters because a statement can be reused. A null field below is skipped,
        // and without this step its slot would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSort());
 
        String Code = entity.getCode();
        // A null Code leaves slot 3 unbound, and SQLite stores an unbound slot as NULL.
        if (Code != null) {
            stmt.bindString(3, Code);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
 
        String PyCode = entity.getPyCode();
        if (PyCode != null) {
            stmt.bindString(5, PyCode);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(6, Remark);
        }
        // true binds 1 and false binds 0.
        stmt.bindLong(7, entity.getIsOpenMoneyBox() ? 1L: 0L);
        stmt.bindLong(8, entity.getPaymentWayType());
        stmt.bindLong(9, entity.getIsPreset() ? 1L: 0L);
 
        String ShortcutKey = entity.getShortcutKey();
        if (ShortcutKey != null) {
            stmt.bindString(10, ShortcutKey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbPaymentWay entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSort());
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(3, Code);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
 
        String PyCode = entity.getPyCode();
        if (PyCode != null) {
            stmt.bindString(5, PyCode);
        }
 
        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(6, Remark);
        }
        stmt.bindLong(7, entity.getIsOpenMoneyBox() ? 1L: 0L);
        stmt.bindLong(8, entity.getPaymentWayType());
        stmt.bindLong(9, entity.getIsPreset() ? 1L: 0L);
 
        String ShortcutKey = entity.getShortcutKey();
        if (ShortcutKey != null) {
            stmt.bindString(10, ShortcutKey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block. It is read as a primitive because _id
        // is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public DbPaymentWay readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns sit after other columns in a wider row; with
        // offset 4, Name is read from column 7. TEXT columns that are NULL become null fields.
        DbPaymentWay entity = new DbPaymentWay( //
            cursor.getLong(offset + 0), // Id
            cursor.getLong(offset + 1), // Sort
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // PyCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Remark
            cursor.getShort(offset + 6) != 0, // IsOpenMoneyBox
            cursor.getInt(offset + 7), // PaymentWayType
            cursor.getShort(offset + 8) != 0, // IsPreset
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // ShortcutKey
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbPaymentWay entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets as
        // the constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSort(cursor.getLong(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPyCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // getShort(...) != 0 turns any nonzero stored value into true, so both 1 and 2 read as
        // true.
        entity.setIsOpenMoneyBox(cursor.getShort(offset + 6) != 0);
        entity.setPaymentWayType(cursor.getInt(offset + 7));
        entity.setIsPreset(cursor.getShort(offset + 8) != 0);
        entity.setShortcutKey(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbPaymentWay entity, long rowId) {
        // Copies the row id SQLite returned into the entity. Since _id is an INTEGER PRIMARY KEY,
        // that row id is the _id value, here the one bound from getId.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbPaymentWay entity) {
        // A null entity yields null rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbPaymentWay entity) {
        // Always throws. A primitive long id has no null value to mark an entity that is not yet
        // stored, so key presence cannot be tested here.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells the base class that entities may be rewritten in place, as the three-argument
        // readEntity does.
        return true;
    }
    
}
