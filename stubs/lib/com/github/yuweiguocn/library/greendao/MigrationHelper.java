// Stand-in for GreenDaoUpgradeHelper (com.github.yuweiguocn.library.greendao): only the members this app calls.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the rows of the listed tables across a schema change: each table is copied to a temporary
 * table, all tables are dropped and created through the listener, then the columns that the old and
 * the new table have in common are copied back and the temporary tables are dropped.
 */
public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database database = new StandardDatabase(db);
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            configs.add(new DaoConfig(database, daoClass));
        }

        List<DaoConfig> saved = new ArrayList<>();
        for (DaoConfig config : configs) {
            if (!tableExists(database, config.tablename)) {
                continue;
            }
            String tempTable = quote(config.tablename + TEMP_SUFFIX);
            database.execSQL("DROP TABLE IF EXISTS " + tempTable);
            database.execSQL("CREATE TEMPORARY TABLE " + tempTable + " AS SELECT * FROM " + quote(config.tablename));
            saved.add(config);
        }

        listener.onDropAllTables(database, true);
        listener.onCreateAllTables(database, false);

        for (DaoConfig config : saved) {
            String tempTable = quote(config.tablename + TEMP_SUFFIX);
            List<String> oldColumns = columnsOf(database, tempTable);
            List<String> common = new ArrayList<>();
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    common.add(quote(column));
                }
            }
            if (!common.isEmpty()) {
                String columns = String.join(",", common);
                database.execSQL("REPLACE INTO " + quote(config.tablename) + " (" + columns + ") SELECT "
                        + columns + " FROM " + tempTable);
            }
            database.execSQL("DROP TABLE " + tempTable);
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columnsOf(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
