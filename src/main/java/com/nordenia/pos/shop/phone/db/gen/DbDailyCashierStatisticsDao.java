/*
 * Maps DbDailyCashierStatistics objects to rows of one SQLite table through greenDAO's
 * AbstractDao, which supplies the generic insert, query, update and delete logic and calls back
 * into the overrides here. Properties fixes each field's ordinal and column name. createTable
 * declares the columns in that same order, bindValues writes each field to statement parameter
 * ordinal plus one, and readEntity reads it back from cursor column offset plus ordinal. SQLite
 * fills the Long _id key on insert, and updateKeyAfterInsert copies it back to the entity.
 * Changing a column means editing Properties, createTable, both bindValues methods and both
 * readEntity methods together.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbDailyCashierStatistics;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_DAILY_CASHIER_STATISTICS".
*/
public class DbDailyCashierStatisticsDao extends AbstractDao<DbDailyCashierStatistics, Long> {

    /**
     * The table name is also written out as a quoted literal in createTable and dropTable, so a
     * rename must change all three.
     */
    public static final String TABLENAME = "DB_DAILY_CASHIER_STATISTICS";

    /**
     * Properties of entity DbDailyCashierStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name; ordinal 0 with the true flag makes Id the key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property ClientPosBindId = new Property(1, Long.class, "ClientPosBindId", false, "CLIENT_POS_BIND_ID");
        public final static Property Date = new Property(2, String.class, "Date", false, "DATE");
        public final static Property PaymentWayId = new Property(3, Long.class, "PaymentWayId", false, "PAYMENT_WAY_ID");
        public final static Property PaymentWayCode = new Property(4, String.class, "PaymentWayCode", false, "PAYMENT_WAY_CODE");
        public final static Property PaymentWayName = new Property(5, String.class, "PaymentWayName", false, "PAYMENT_WAY_NAME");
        /**
         * ReceivedTotal and ReturnTotal are boxed Doubles stored as REAL, so each may be null on
         * its own and is never defaulted to zero here.
         */
        public final static Property ReceivedTotal = new Property(6, Double.class, "ReceivedTotal", false, "RECEIVED_TOTAL");
        public final static Property ReturnTotal = new Property(7, Double.class, "ReturnTotal", false, "RETURN_TOTAL");
    }


    public DbDailyCashierStatisticsDao(DaoConfig config) {
        super(config);
    }
    
    public DbDailyCashierStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any ever used in the table, so ids
        // of deleted rows are not reused; every other column is nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_DAILY_CASHIER_STATISTICS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"CLIENT_POS_BIND_ID\" INTEGER," + // 1: ClientPosBindId
                "\"DATE\" TEXT," + // 2: Date
                "\"PAYMENT_WAY_ID\" INTEGER," + // 3: PaymentWayId
                "\"PAYMENT_WAY_CODE\" TEXT," + // 4: PaymentWayCode
                "\"PAYMENT_WAY_NAME\" TEXT," + // 5: PaymentWayName
                "\"RECEIVED_TOTAL\" REAL," + // 6: ReceivedTotal
                "\"RETURN_TOTAL\" REAL);"); // 7: ReturnTotal
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_DAILY_CASHIER_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbDailyCashierStatistics entity) {
        // Statements are reused between rows, and null fields below are skipped rather than bound,
        // so clearing first turns every skipped parameter into NULL instead of the previous
        // entity's value. Example: after a row with PaymentWayName "Card", binding a row whose
        // name is null leaves parameter 6 empty, which SQLite stores as NULL.
        stmt.clearBindings();
 
        // A null Id leaves parameter 1 unbound, so SQLite assigns the next key on insert; a
        // non-null Id is written as given.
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
 
        Long PaymentWayId = entity.getPaymentWayId();
        if (PaymentWayId != null) {
            stmt.bindLong(4, PaymentWayId);
        }
 
        String PaymentWayCode = entity.getPaymentWayCode();
        if (PaymentWayCode != null) {
            stmt.bindString(5, PaymentWayCode);
        }
 
        String PaymentWayName = entity.getPaymentWayName();
        if (PaymentWayName != null) {
            stmt.bindString(6, PaymentWayName);
        }
 
        Double ReceivedTotal = entity.getReceivedTotal();
        if (ReceivedTotal != null) {
            stmt.bindDouble(7, ReceivedTotal);
        }
 
        Double ReturnTotal = entity.getReturnTotal();
        if (ReturnTotal != null) {
            stmt.bindDouble(8, ReturnTotal);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload but to Android's SQLiteStatement.
     * Both must keep identical parameter indexes, or rows written through one path would be read
     * back with shifted columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbDailyCashierStatistics entity) {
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
 
        Long PaymentWayId = entity.getPaymentWayId();
        if (PaymentWayId != null) {
            stmt.bindLong(4, PaymentWayId);
        }
 
        String PaymentWayCode = entity.getPaymentWayCode();
        if (PaymentWayCode != null) {
            stmt.bindString(5, PaymentWayCode);
        }
 
        String PaymentWayName = entity.getPaymentWayName();
        if (PaymentWayName != null) {
            stmt.bindString(6, PaymentWayName);
        }
 
        Double ReceivedTotal = entity.getReceivedTotal();
        if (ReceivedTotal != null) {
            stmt.bindDouble(7, ReceivedTotal);
        }
 
        Double ReturnTotal = entity.getReturnTotal();
        if (ReturnTotal != null) {
            stmt.bindDouble(8, ReturnTotal);
        }
    }

    /**
     * offset is the cursor index of this entity's first column, which is where _id sits because Id
     * has ordinal 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbDailyCashierStatistics readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, checking isNull before each getter so NULL
        // columns come back as null wrappers rather than 0 or 0.0. Example: with offset 0,
        // ReturnTotal is read from column 7; with offset 8 it would be column 15.
        DbDailyCashierStatistics entity = new DbDailyCashierStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ClientPosBindId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Date
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // PaymentWayId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // PaymentWayCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PaymentWayName
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // ReceivedTotal
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7) // ReturnTotal
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row instead of creating a new
     * one, using the same column positions as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, DbDailyCashierStatistics entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientPosBindId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPaymentWayId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPaymentWayCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPaymentWayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReceivedTotal(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setReturnTotal(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
     }
    
    /**
     * Receives the rowid SQLite produced for the insert. Storing it in the entity lets later
     * updates and deletes find the row, and the same value is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DbDailyCashierStatistics entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-safe: a null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(DbDailyCashierStatistics entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * entity must be non-null; true means it already carries a row key, false that the key is
     * still to be assigned.
     */
    @Override
    public boolean hasKey(DbDailyCashierStatistics entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao update these rows in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
