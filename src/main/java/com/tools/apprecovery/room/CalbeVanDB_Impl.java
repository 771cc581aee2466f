/*
 * Room implementation of CalbeVanDB. createOpenHelper builds the helper that creates the CalbeVan
 * table with its unique pkgName index, records the schema identity hash, and on open checks the
 * live table against the expected columns and index. daoAccess lazily builds one CalbeVanDao_Impl
 * that all callers share, and clearAllTables empties the table and compacts the file.
 */
package com.tools.apprecovery.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.calbevan.CalbeVanDao;
import app.calbevan.CalbeVanDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binds CalbeVanDB to the single CalbeVan table and checks on open that the stored schema
 * matches it.
 */
public final class CalbeVanDB_Impl extends CalbeVanDB {
    /**
     * Volatile so that the double-checked locking in daoAccess never lets another thread see a
     * partly constructed DAO.
     */
    private volatile CalbeVanDao _daoAccess;

    public void clearAllTables() {
        // Room's check that stops this blocking delete from running on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `CalbeVan`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction ends before the checkpoint and VACUUM, because neither can take
            // effect while a write transaction is open.
            super.endTransaction();
            // A full WAL checkpoint moves the deletions into the main database file; the cursor is
            // closed at once because only the side effect is wanted.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // If the caller still holds an outer transaction, VACUUM is skipped, since SQLite
            // rejects it inside a transaction.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views; only CalbeVan is tracked for change notifications.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "CalbeVan");
    }

    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 must equal the @Database version declared on CalbeVanDB.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CalbeVan` (`pkgName` TEXT NOT NULL, `appName` TEXT NOT NULL, `versionCode` TEXT NOT NULL, `apkLength` TEXT NOT NULL, `installDate` TEXT NOT NULL, `iconPath` TEXT NOT NULL, `isSleeping` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Unique index, so a second row with the same pkgName breaks the constraint, and
                // the DAO's conflict handling decides the outcome.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CalbeVan_pkgName` ON `CalbeVan` (`pkgName`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash, and RoomOpenHelper compares it on each open
                // with the first hash passed at the end of this constructor to detect a schema
                // change without a migration.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ec7883ad91ff0852cdc218a6147436f6')");
            }

            // Used for destructive migration: after the table is dropped, each registered callback
            // is told through onDestructiveMigration.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `CalbeVan`");
                if (CalbeVanDB_Impl.this.mCallbacks != null) {
                    int _size = CalbeVanDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        CalbeVanDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase _db) {
                if (CalbeVanDB_Impl.this.mCallbacks != null) {
                    int _size = CalbeVanDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        CalbeVanDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored before the invalidation tracker is initialised, because
                // the tracker needs the open connection.
                CalbeVanDB_Impl.this.mDatabase = _db;
                CalbeVanDB_Impl.this.internalInitInvalidationTracker(_db);
                if (CalbeVanDB_Impl.this.mCallbacks != null) {
                    int _size = CalbeVanDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        CalbeVanDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // The expected TableInfo is built by hand and compared with what TableInfo.read finds
            // on disk; any difference in a column's type, nullability or key position, or in the
            // index, fails validation.
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsCalbeVan = new HashMap<>(8);
                // The fourth argument is the primary-key position: 0 means the column is not part
                // of the key.
                _columnsCalbeVan.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 0, null, 1));
                _columnsCalbeVan.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, 1));
                _columnsCalbeVan.put("versionCode", new TableInfo.Column("versionCode", "TEXT", true, 0, null, 1));
                _columnsCalbeVan.put("apkLength", new TableInfo.Column("apkLength", "TEXT", true, 0, null, 1));
                _columnsCalbeVan.put("installDate", new TableInfo.Column("installDate", "TEXT", true, 0, null, 1));
                _columnsCalbeVan.put("iconPath", new TableInfo.Column("iconPath", "TEXT", true, 0, null, 1));
                _columnsCalbeVan.put("isSleeping", new TableInfo.Column("isSleeping", "INTEGER", true, 0, null, 1));
                // id is position 1, the sole primary-key column, matching the AUTOINCREMENT key in
                // the CREATE statement.
                _columnsCalbeVan.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCalbeVan = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesCalbeVan = new HashSet<>(1);
                // Must match the CREATE UNIQUE INDEX above exactly in name, uniqueness, column and
                // ASC order, or every open fails validation.
                _indicesCalbeVan.add(new TableInfo.Index("index_CalbeVan_pkgName", true, Arrays.asList(new String[]{"pkgName"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo _infoCalbeVan = new TableInfo("CalbeVan", _columnsCalbeVan, _foreignKeysCalbeVan, _indicesCalbeVan);
                TableInfo _existingCalbeVan = TableInfo.read(_db, "CalbeVan");
                if (_infoCalbeVan.equals(_existingCalbeVan)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The message prints both the expected and the found table so a mismatch can be
                // compared field by field.
                return new RoomOpenHelper.ValidationResult(false, "CalbeVan(app.calbevan.SleepingApp).\n Expected:\n" + _infoCalbeVan + "\n Found:\n" + _existingCalbeVan);
            }
        }, "ec7883ad91ff0852cdc218a6147436f6", "d28a1133554ff05d0f2b57a42be7ef3d");
        // The database file name comes from the Room configuration; a null name gives an in-memory
        // database.
        SupportSQLiteOpenHelper.Configuration openHelperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(openHelperConfiguration);
    }

    public CalbeVanDao daoAccess() {
        CalbeVanDao calbeVanDao;
        // Fast path with no lock once the DAO exists.
        if (this._daoAccess != null) {
            return this._daoAccess;
        }
        synchronized (this) {
            // Checked again under the lock so that two threads racing past the first check build
            // only one DAO.
            if (this._daoAccess == null) {
                this._daoAccess = new CalbeVanDao_Impl(this);
            }
            calbeVanDao = this._daoAccess;
        }
        return calbeVanDao;
    }

    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // Empty list: no auto-migrations are defined for this schema.
        return java.util.Arrays.asList(new Migration[0]);
    }

    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Links the DAO to the type converters it requires, so Room can check on build that each
        // one was supplied.
        _typeConvertersMap.put(CalbeVanDao.class, CalbeVanDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
