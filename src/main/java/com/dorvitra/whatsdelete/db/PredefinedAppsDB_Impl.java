/*
 * Binds PredefinedAppsDB to one SQLite table, PredefinedApps, with a unique index on pkgName.
 * createOpenHelper creates the table on first open and checks the stored schema on every later
 * open. daoAccess hands out the table's single DAO, and createInvalidationTracker lets observers
 * hear when the table changes. clearAllTables empties the table and then compacts the file.
 */
package com.dorvitra.whatsdelete.db;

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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binds PredefinedAppsDB to the PredefinedApps table and checks on open that the stored schema matches it.
 */
public final class PredefinedAppsDB_Impl extends PredefinedAppsDB {
    /**
     * Written once, under the lock in daoAccess; volatile lets the unlocked first read see a fully
     * built DAO.
     */
    private volatile AppsDaoAccess _appsDaoAccess;

    public void clearAllTables() {
        // Room throws here on the main thread unless main-thread queries were allowed on the
        // builder.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Runs in a transaction, so a failure part way leaves the rows as they were;
            // endTransaction in finally always closes it.
            db.execSQL("DELETE FROM `PredefinedApps`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full checkpoint writes the write-ahead log back into the main file, so the
            // VACUUM that follows can shrink that file.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller's own
            // transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views; only changes to PredefinedApps
        // are tracked.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "PredefinedApps");
    }

    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 must match the version in the @Database annotation.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PredefinedApps` (`pkgName` TEXT NOT NULL, `appName` TEXT NOT NULL, `versionCode` TEXT NOT NULL, `apkLength` TEXT NOT NULL, `installDate` TEXT NOT NULL, `uninstallDate` TEXT NOT NULL, `iconPath` TEXT NOT NULL, `isChecked` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // With this unique index, a second row for the same package is a conflict; the
                // DAO's conflict strategy decides what happens then.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PredefinedApps_pkgName` ON `PredefinedApps` (`pkgName`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Must equal the identity hash passed to RoomOpenHelper below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d3e1f0a6b2c4d7e9f1a3b5c7d9e0f2a')");
            }

            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `PredefinedApps`");
                // mCallbacks is null when the builder registered no callbacks; otherwise each is
                // told that the store was dropped rather than migrated.
                if (PredefinedAppsDB_Impl.this.mCallbacks != null) {
                    int _size = PredefinedAppsDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((Callback) PredefinedAppsDB_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase _db) {
                if (PredefinedAppsDB_Impl.this.mCallbacks != null) {
                    int _size = PredefinedAppsDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((Callback) PredefinedAppsDB_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is kept and the tracker is set up before the registered onOpen
                // callbacks run.
                PredefinedAppsDB_Impl.this.mDatabase = _db;
                PredefinedAppsDB_Impl.this.internalInitInvalidationTracker(_db);
                if (PredefinedAppsDB_Impl.this.mCallbacks != null) {
                    int _size = PredefinedAppsDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((Callback) PredefinedAppsDB_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's full-text sync triggers before a migration changes the tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsPredefinedApps = new HashMap<>(9);
                // The arguments are name, type, not-null, primary-key position, default value and
                // origin. For example, id is the only column with position 1, and isChecked is the
                // only column that may be null.
                _columnsPredefinedApps.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 0, (String) null, 1));
                _columnsPredefinedApps.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, (String) null, 1));
                _columnsPredefinedApps.put("versionCode", new TableInfo.Column("versionCode", "TEXT", true, 0, (String) null, 1));
                _columnsPredefinedApps.put("apkLength", new TableInfo.Column("apkLength", "TEXT", true, 0, (String) null, 1));
                _columnsPredefinedApps.put("installDate", new TableInfo.Column("installDate", "TEXT", true, 0, (String) null, 1));
                _columnsPredefinedApps.put("uninstallDate", new TableInfo.Column("uninstallDate", "TEXT", true, 0, (String) null, 1));
                _columnsPredefinedApps.put("iconPath", new TableInfo.Column("iconPath", "TEXT", true, 0, (String) null, 1));
                _columnsPredefinedApps.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", false, 0, (String) null, 1));
                _columnsPredefinedApps.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPredefinedApps = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPredefinedApps = new HashSet<>(1);
                _indicesPredefinedApps.add(new TableInfo.Index("index_PredefinedApps_pkgName", true, Arrays.asList("pkgName"), Arrays.asList("ASC")));
                TableInfo _infoPredefinedApps = new TableInfo("PredefinedApps", _columnsPredefinedApps, _foreignKeysPredefinedApps, _indicesPredefinedApps);
                TableInfo _existingPredefinedApps = TableInfo.read(_db, "PredefinedApps");
                // TableInfo.read describes the table as it is on disk; any difference in a column,
                // the index or the foreign keys fails the check.
                if (_infoPredefinedApps.equals(_existingPredefinedApps)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The failure message holds both descriptions, so a mismatch shows in the error.
                return new RoomOpenHelper.ValidationResult(false, "PredefinedApps(com.dorvitra.whatsdelete.model.PredefinedApps).\n Expected:\n" + _infoPredefinedApps + "\n Found:\n" + _existingPredefinedApps);
            }
        }, "8d3e1f0a6b2c4d7e9f1a3b5c7d9e0f2a", "c2e4a6b8d0f1e3a5c7b9d1f3e5a7c9b0");
        // The file name comes from the builder's configuration; the factory chosen there creates
        // the helper.
        SupportSQLiteOpenHelper.Configuration openHelperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(openHelperConfiguration);
    }

    public AppsDaoAccess daoAccess() {
        AppsDaoAccess daoAccess;
        // This fast path takes no lock once the DAO exists. If two threads first arrive together,
        // both can pass it; the second to get the lock finds the field set and returns the same
        // instance.
        if (this._appsDaoAccess != null) {
            return this._appsDaoAccess;
        }
        synchronized (this) {
            if (this._appsDaoAccess == null) {
                this._appsDaoAccess = new AppsDaoAccess_Impl(this);
            }
            daoAccess = this._appsDaoAccess;
        }
        return daoAccess;
    }

    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No automatic migrations exist, so an upgrade beyond version 1 needs migrations given to
        // the builder.
        return Arrays.asList(new Migration[0]);
    }

    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Lists the type converters the DAO needs, so Room can check them against the converters
        // the builder supplies.
        _typeConvertersMap.put(AppsDaoAccess.class, AppsDaoAccess_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
