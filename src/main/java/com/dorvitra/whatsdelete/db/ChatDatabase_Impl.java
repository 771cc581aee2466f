/*
 * Builds the Room open helper for the chat database. On creation it makes chatRooms and the
 * bookkeeping table that holds the identity hash. On each open it stores the handle, starts change
 * tracking and runs the registered callbacks. onValidateSchema compares the live chatRooms layout
 * with the expected one, column by column. chatDao lazily creates a single shared DAO under a
 * lock. clearAllTables empties the table and then compacts the file.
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
 * Binds ChatDatabase to the chatRooms table and checks on open that the stored schema matches it.
 */
public final class ChatDatabase_Impl extends ChatDatabase {
    /**
     * volatile lets the unlocked first check in chatDao see a DAO that another thread has already
     * published.
     */
    private volatile ChatDao _chatDao;

    public void clearAllTables() {
        // Throws on the main thread, since the delete, the checkpoint and VACUUM below all block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `chatRooms`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after the transaction ends and copies the write-ahead log into
            // the database file.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    public InvalidationTracker createInvalidationTracker() {
        // chatRooms is the only table whose changes are reported to observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "chatRooms");
    }

    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1 matches the @Database annotation. The two strings after the delegate
        // are the identity hash, which is checked against room_master_table, and the legacy hash.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // These columns mirror the checks in onValidateSchema: name is the non-null
                // primary key, time is a non-null integer, and the rest are nullable.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chatRooms` (`name` TEXT NOT NULL, `last_message` TEXT, `time` INTEGER NOT NULL, `dp` BLOB, `allChats` TEXT, PRIMARY KEY(`name`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Must equal the identity hash passed to RoomOpenHelper below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1c0b7e3f2a4d6c8e9f0a1b2c3d4e5f')");
            }

            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used for a destructive migration; dropping chatRooms loses every captured chat
                // before the callbacks are told.
                _db.execSQL("DROP TABLE IF EXISTS `chatRooms`");
                if (ChatDatabase_Impl.this.mCallbacks != null) {
                    int _size = ChatDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((Callback) ChatDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase _db) {
                if (ChatDatabase_Impl.this.mCallbacks != null) {
                    int _size = ChatDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((Callback) ChatDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before the callbacks run, so they can already use the
                // database.
                ChatDatabase_Impl.this.mDatabase = _db;
                ChatDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ChatDatabase_Impl.this.mCallbacks != null) {
                    int _size = ChatDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((Callback) ChatDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsChatRooms = new HashMap<>(5);
                // The arguments are name, SQL type, not-null, position in the primary key (0 for
                // none), default value, and where the column was declared; only name is part of
                // the key.
                _columnsChatRooms.put("name", new TableInfo.Column("name", "TEXT", true, 1, (String) null, 1));
                _columnsChatRooms.put("last_message", new TableInfo.Column("last_message", "TEXT", false, 0, (String) null, 1));
                _columnsChatRooms.put("time", new TableInfo.Column("time", "INTEGER", true, 0, (String) null, 1));
                _columnsChatRooms.put("dp", new TableInfo.Column("dp", "BLOB", false, 0, (String) null, 1));
                _columnsChatRooms.put("allChats", new TableInfo.Column("allChats", "TEXT", false, 0, (String) null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysChatRooms = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesChatRooms = new HashSet<>(0);
                TableInfo _infoChatRooms = new TableInfo("chatRooms", _columnsChatRooms, _foreignKeysChatRooms, _indicesChatRooms);
                TableInfo _existingChatRooms = TableInfo.read(_db, "chatRooms");
                // A mismatch in any column, foreign key or index fails the open, and the message
                // sets the expected table against the one found.
                if (_infoChatRooms.equals(_existingChatRooms)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "chatRooms(com.dorvitra.whatsdelete.model.Chat).\n Expected:\n" + _infoChatRooms + "\n Found:\n" + _existingChatRooms);
            }
        }, "5b1c0b7e3f2a4d6c8e9f0a1b2c3d4e5f", "a3f0c9d1b7e24c58a61d2e9b4f7c0a85");
        // The open helper uses the configured file name, so the factory opens that file.
        SupportSQLiteOpenHelper.Configuration openHelperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(openHelperConfiguration);
    }

    public ChatDao chatDao() {
        ChatDao chatDao;
        // Double-checked locking: the lock is taken only while no DAO exists, and the second check
        // inside it keeps two threads from creating two DAOs.
        if (this._chatDao != null) {
            return this._chatDao;
        }
        synchronized (this) {
            if (this._chatDao == null) {
                this._chatDao = new ChatDao_Impl(this);
            }
            chatDao = this._chatDao;
        }
        return chatDao;
    }

    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations or specs are needed at version 1.
        return Arrays.asList(new Migration[0]);
    }

    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // ChatDao needs no converters, so its list is empty.
        _typeConvertersMap.put(ChatDao.class, ChatDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
