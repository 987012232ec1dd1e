/*
 * Maps DbUser objects to rows of the DB_USER SQLite table for greenDAO's AbstractDao, keyed by the
 * nullable Long Id in column _id. Each column has one fixed position, and several places must
 * agree on it: the Properties ordinal, the column order in createTable, the 1-based bind index
 * (ordinal plus one) in both bindValues variants, and the cursor offset added in readKey and
 * readEntity. Adding or reordering a field therefore means changing all of them together. A null
 * Id or null text field is left unbound, booleans are stored as 1 or 0, and an insert without an
 * Id gets its key back through updateKeyAfterInsert.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_USER".
*/
public class DbUserDao extends AbstractDao<DbUser, Long> {

    /**
     * Same name that createTable and dropTable quote by hand, so the three must be changed
     * together.
     */
    public static final String TABLENAME = "DB_USER";

    /**
     * Properties of entity DbUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position; Id is the primary key and maps to column _id,
         * so readKey and readEntity find it at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property UserName = new Property(2, String.class, "UserName", false, "USER_NAME");
        public final static Property PosClientSalt = new Property(3, String.class, "PosClientSalt", false, "POS_CLIENT_SALT");
        public final static Property PosClientPassword = new Property(4, String.class, "PosClientPassword", false, "POS_CLIENT_PASSWORD");
        /**
         * The primitive types here (int, double, boolean) match NOT NULL columns, which is why
         * bindValues binds them without a null check and readEntity reads them without isNull.
         */
        public final static Property ProductMinDiscountPercent = new Property(5, int.class, "ProductMinDiscountPercent", false, "PRODUCT_MIN_DISCOUNT_PERCENT");
        public final static Property BillMinDiscountPercent = new Property(6, int.class, "BillMinDiscountPercent", false, "BILL_MIN_DISCOUNT_PERCENT");
        public final static Property BillMaxDiscountTotal = new Property(7, double.class, "BillMaxDiscountTotal", false, "BILL_MAX_DISCOUNT_TOTAL");
        public final static Property Permission = new Property(8, String.class, "Permission", false, "PERMISSION");
        public final static Property IsAllPosRight = new Property(9, boolean.class, "IsAllPosRight", false, "IS_ALL_POS_RIGHT");
        public final static Property IsBlindShift = new Property(10, boolean.class, "IsBlindShift", false, "IS_BLIND_SHIFT");
    }


    public DbUserDao(DaoConfig config) {
        super(config);
    }
    
    public DbUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "DB_USER" and does
        // nothing when the table already exists; with false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"NAME\" TEXT," + // 1: Name
                "\"USER_NAME\" TEXT," + // 2: UserName
                "\"POS_CLIENT_SALT\" TEXT," + // 3: PosClientSalt
                "\"POS_CLIENT_PASSWORD\" TEXT," + // 4: PosClientPassword
                "\"PRODUCT_MIN_DISCOUNT_PERCENT\" INTEGER NOT NULL ," + // 5: ProductMinDiscountPercent
                "\"BILL_MIN_DISCOUNT_PERCENT\" INTEGER NOT NULL ," + // 6: BillMinDiscountPercent
                "\"BILL_MAX_DISCOUNT_TOTAL\" REAL NOT NULL ," + // 7: BillMaxDiscountTotal
                "\"PERMISSION\" TEXT," + // 8: Permission
                "\"IS_ALL_POS_RIGHT\" INTEGER NOT NULL ," + // 9: IsAllPosRight
                "\"IS_BLIND_SHIFT\" INTEGER NOT NULL );"); // 10: IsBlindShift
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For ifExists true this builds DROP TABLE IF EXISTS "DB_USER"; with false, dropping a
        // missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbUser entity) {
        // Resets every parameter to NULL first, so a field skipped below because it is null does
        // not keep a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        // A null Id stays NULL, so on insert SQLite picks the INTEGER PRIMARY KEY itself and
        // updateKeyAfterInsert copies it back into the entity.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(3, UserName);
        }
 
        String PosClientSalt = entity.getPosClientSalt();
        if (PosClientSalt != null) {
            stmt.bindString(4, PosClientSalt);
        }
 
        String PosClientPassword = entity.getPosClientPassword();
        if (PosClientPassword != null) {
            stmt.bindString(5, PosClientPassword);
        }
        // The int values are widened to long for bindLong; these fields are never skipped because
        // their columns are NOT NULL.
        stmt.bindLong(6, entity.getProductMinDiscountPercent());
        stmt.bindLong(7, entity.getBillMinDiscountPercent());
        stmt.bindDouble(8, entity.getBillMaxDiscountTotal());
 
        String Permission = entity.getPermission();
        if (Permission != null) {
            stmt.bindString(9, Permission);
        }
        // true is written as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(10, entity.getIsAllPosRight() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsBlindShift() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbUser entity) {
        // Makes the same bindings as the DatabaseStatement variant above, but for the platform
        // SQLiteStatement; both must use the same indexes in the same order.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(3, UserName);
        }
 
        String PosClientSalt = entity.getPosClientSalt();
        if (PosClientSalt != null) {
            stmt.bindString(4, PosClientSalt);
        }
 
        String PosClientPassword = entity.getPosClientPassword();
        if (PosClientPassword != null) {
            stmt.bindString(5, PosClientPassword);
        }
        stmt.bindLong(6, entity.getProductMinDiscountPercent());
        stmt.bindLong(7, entity.getBillMinDiscountPercent());
        stmt.bindDouble(8, entity.getBillMaxDiscountTotal());
 
        String Permission = entity.getPermission();
        if (Permission != null) {
            stmt.bindString(9, Permission);
        }
        stmt.bindLong(10, entity.getIsAllPosRight() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsBlindShift() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: 0 for a plain DB_USER
        // query, and further along when columns of another table come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbUser readEntity(Cursor cursor, int offset) {
        // Arguments go to DbUser's constructor in column order; only nullable columns are checked
        // with isNull, and each NULL column gives a null field.
        DbUser entity = new DbUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PosClientSalt
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // PosClientPassword
            cursor.getInt(offset + 5), // ProductMinDiscountPercent
            cursor.getInt(offset + 6), // BillMinDiscountPercent
            cursor.getDouble(offset + 7), // BillMaxDiscountTotal
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Permission
            cursor.getShort(offset + 9) != 0, // IsAllPosRight
            cursor.getShort(offset + 10) != 0 // IsBlindShift
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbUser entity, int offset) {
        // Refills an existing instance instead of creating a new one, using the same offsets as
        // the constructor variant above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosClientSalt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosClientPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductMinDiscountPercent(cursor.getInt(offset + 5));
        entity.setBillMinDiscountPercent(cursor.getInt(offset + 6));
        entity.setBillMaxDiscountTotal(cursor.getDouble(offset + 7));
        entity.setPermission(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsAllPosRight(cursor.getShort(offset + 9) != 0);
        entity.setIsBlindShift(cursor.getShort(offset + 10) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DbUser entity, long rowId) {
        // Receives the row id that SQLite assigned; for example, an insert with a null Id that
        // lands in row 7 leaves entity.getId() equal to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbUser entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbUser entity) {
        // True only once Id is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run its update operations for DbUser.
        return true;
    }
    
}
