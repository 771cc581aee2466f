/*
 * Maps `PredefinedApps` objects to rows of the `PredefinedApps` SQLite table through Room. The
 * constructor builds three statement adapters over the shared `__db`: insert-or-replace, delete by
 * id, and update by id. Each write method runs its adapter inside its own transaction. The three
 * read methods resolve column positions by name and rebuild objects row by row, turning the
 * `isChecked` integer back into a nullable Boolean. `fetchAllPredefinedApps` returns LiveData that
 * reruns its query whenever the table is invalidated, while the two lookups by package name run
 * once and return directly.
 */
package com.dorvitra.whatsdelete.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvitra.whatsdelete.model.PredefinedApps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppsDaoAccess_Impl implements AppsDaoAccess {
  /**
   * Shared by all three adapters and all queries, so every statement runs on the same database and
   * takes part in its transactions and invalidation tracking.
   */
  private final RoomDatabase __db;

  /**
   * Binds nine values in the column order of its INSERT; the `id` placeholder is wrapped in
   * `nullif(?, 0)`, so an id of 0 is written as NULL while any other id, such as 5, is written as
   * is.
   */
  private final EntityInsertionAdapter<PredefinedApps> __insertionAdapterOfPredefinedApps;

  /**
   * Matches rows on `id` alone, so the other fields of the passed object play no part in which row
   * is deleted.
   */
  private final EntityDeletionOrUpdateAdapter<PredefinedApps> __deletionAdapterOfPredefinedApps;

  /**
   * Writes every column of the row whose `id` equals the object's id, using UPDATE OR ABORT so a
   * constraint violation stops the statement with an error.
   */
  private final EntityDeletionOrUpdateAdapter<PredefinedApps> __updateAdapterOfPredefinedApps;

  public AppsDaoAccess_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPredefinedApps = new EntityInsertionAdapter<PredefinedApps>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions 1 to 9 here must stay in step with the bind indices below; REPLACE
        // removes any row that conflicts on a unique key before inserting.
        return "INSERT OR REPLACE INTO `PredefinedApps` (`pkgName`,`appName`,`versionCode`,`apkLength`,`installDate`,`uninstallDate`,`iconPath`,`isChecked`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PredefinedApps value) {
        if (value.getPkgName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkgName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getVersionCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVersionCode());
        }
        if (value.getApkLength() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getApkLength());
        }
        if (value.getInstallDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInstallDate());
        }
        if (value.getUninstallDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUninstallDate());
        }
        if (value.getIconPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconPath());
        }
        // The nullable `isChecked` maps to three states: null binds SQL NULL, TRUE binds 1, FALSE
        // binds 0.
        final Integer _tmp;
        if (value.isChecked() == null) {
          _tmp = null;
        } else {
          _tmp = value.isChecked() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        // Always bound, even when 0; the query's `nullif` then turns 0 into NULL.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__deletionAdapterOfPredefinedApps = new EntityDeletionOrUpdateAdapter<PredefinedApps>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PredefinedApps` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PredefinedApps value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPredefinedApps = new EntityDeletionOrUpdateAdapter<PredefinedApps>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 9 set the columns and parameter 10 is the WHERE key, matching the bind
        // calls below.
        return "UPDATE OR ABORT `PredefinedApps` SET `pkgName` = ?,`appName` = ?,`versionCode` = ?,`apkLength` = ?,`installDate` = ?,`uninstallDate` = ?,`iconPath` = ?,`isChecked` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PredefinedApps value) {
        if (value.getPkgName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkgName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getVersionCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVersionCode());
        }
        if (value.getApkLength() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getApkLength());
        }
        if (value.getInstallDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInstallDate());
        }
        if (value.getUninstallDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUninstallDate());
        }
        if (value.getIconPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIconPath());
        }
        final Integer _tmp;
        if (value.isChecked() == null) {
          _tmp = null;
        } else {
          _tmp = value.isChecked() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        // The id is bound twice, as the new value and as the key, so it is rewritten to itself; an
        // object whose id matches no row updates nothing.
        stmt.bindLong(9, value.getId());
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public void insertTask(final PredefinedApps task) {
    // Makes Room reject the call from inside a suspending transaction before this blocking one is
    // opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `setTransactionSuccessful` is only reached if the insert does not throw, so on failure
      // `endTransaction` in the finally block rolls the write back.
      __insertionAdapterOfPredefinedApps.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTask(final PredefinedApps task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows that `handle` returns is ignored; deleting an id that is not
      // stored is a silent no-op.
      __deletionAdapterOfPredefinedApps.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTask(final PredefinedApps task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, an update that touches zero rows is not reported.
      __updateAdapterOfPredefinedApps.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<PredefinedApps>> fetchAllPredefinedApps() {
    final String _sql = "SELECT * FROM PredefinedApps";
    // The statement is taken from Room's shared pool with zero arguments; it is released only in
    // `finalize` below, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing the table name lets the invalidation tracker rerun `call()` whenever
    // `PredefinedApps` is written, so observers receive a fresh list after each insert, update or
    // delete through this database.
    return __db.getInvalidationTracker().createLiveData(new String[]{"PredefinedApps"}, false, new Callable<List<PredefinedApps>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<PredefinedApps> call() throws Exception {
        // Runs on each LiveData refresh; the cursor is not copied and is closed in the finally
        // block after the list is built.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name and fail fast if a column is missing, so the
          // order of columns in `SELECT *` does not matter.
          final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
          final int _cursorIndexOfApkLength = CursorUtil.getColumnIndexOrThrow(_cursor, "apkLength");
          final int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "installDate");
          final int _cursorIndexOfUninstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "uninstallDate");
          final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Sized to the row count up front; an empty table yields an empty list, never null.
          final List<PredefinedApps> _result = new ArrayList<PredefinedApps>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PredefinedApps _item;
            final String _tmpPkgName;
            if (_cursor.isNull(_cursorIndexOfPkgName)) {
              _tmpPkgName = null;
            } else {
              _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
            }
            final String _tmpAppName;
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            final String _tmpVersionCode;
            if (_cursor.isNull(_cursorIndexOfVersionCode)) {
              _tmpVersionCode = null;
            } else {
              _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
            }
            final String _tmpApkLength;
            if (_cursor.isNull(_cursorIndexOfApkLength)) {
              _tmpApkLength = null;
            } else {
              _tmpApkLength = _cursor.getString(_cursorIndexOfApkLength);
            }
            final String _tmpInstallDate;
            if (_cursor.isNull(_cursorIndexOfInstallDate)) {
              _tmpInstallDate = null;
            } else {
              _tmpInstallDate = _cursor.getString(_cursorIndexOfInstallDate);
            }
            final String _tmpUninstallDate;
            if (_cursor.isNull(_cursorIndexOfUninstallDate)) {
              _tmpUninstallDate = null;
            } else {
              _tmpUninstallDate = _cursor.getString(_cursorIndexOfUninstallDate);
            }
            final String _tmpIconPath;
            if (_cursor.isNull(_cursorIndexOfIconPath)) {
              _tmpIconPath = null;
            } else {
              _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
            }
            // Reverses the bind mapping: NULL stays null, 0 becomes false, and any other integer
            // becomes true, so a stored 2 reads back as TRUE.
            final Boolean _tmpIsChecked;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsChecked)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            }
            if (_tmp == null) {
              _tmpIsChecked = null;
            } else {
              _tmpIsChecked = _tmp != 0;
            }
            // The constructor takes the eight data fields without the id, so the id must be set
            // separately on the next line.
            _item = new PredefinedApps(_tmpPkgName,_tmpAppName,_tmpVersionCode,_tmpApkLength,_tmpInstallDate,_tmpUninstallDate,_tmpIconPath,_tmpIsChecked);
            // The key is read with `getInt`, so it is narrowed to an int here although it was
            // bound with `bindLong`.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays live for the next refresh.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<PredefinedApps> getSleepingAppFromPkg(String pkgName) {
    // Compares with `=`, so a null `pkgName` is bound as NULL, and since `= NULL` is never true in
    // SQL, the result is an empty list.
    final String _sql = "SELECT * FROM PredefinedApps WHERE pkgName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkgName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkgName);
    }
    // Unlike the LiveData query, this runs on the calling thread and blocks until every row is
    // read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfApkLength = CursorUtil.getColumnIndexOrThrow(_cursor, "apkLength");
      final int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "installDate");
      final int _cursorIndexOfUninstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "uninstallDate");
      final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Every row with the given package name is returned; when none match, the list is empty
      // rather than null.
      final List<PredefinedApps> _result = new ArrayList<PredefinedApps>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PredefinedApps _item;
        final String _tmpPkgName;
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _tmpPkgName = null;
        } else {
          _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final String _tmpVersionCode;
        if (_cursor.isNull(_cursorIndexOfVersionCode)) {
          _tmpVersionCode = null;
        } else {
          _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
        }
        final String _tmpApkLength;
        if (_cursor.isNull(_cursorIndexOfApkLength)) {
          _tmpApkLength = null;
        } else {
          _tmpApkLength = _cursor.getString(_cursorIndexOfApkLength);
        }
        final String _tmpInstallDate;
        if (_cursor.isNull(_cursorIndexOfInstallDate)) {
          _tmpInstallDate = null;
        } else {
          _tmpInstallDate = _cursor.getString(_cursorIndexOfInstallDate);
        }
        final String _tmpUninstallDate;
        if (_cursor.isNull(_cursorIndexOfUninstallDate)) {
          _tmpUninstallDate = null;
        } else {
          _tmpUninstallDate = _cursor.getString(_cursorIndexOfUninstallDate);
        }
        final String _tmpIconPath;
        if (_cursor.isNull(_cursorIndexOfIconPath)) {
          _tmpIconPath = null;
        } else {
          _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
        }
        final Boolean _tmpIsChecked;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsChecked)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
        }
        if (_tmp == null) {
          _tmpIsChecked = null;
        } else {
          _tmpIsChecked = _tmp != 0;
        }
        _item = new PredefinedApps(_tmpPkgName,_tmpAppName,_tmpVersionCode,_tmpApkLength,_tmpInstallDate,_tmpUninstallDate,_tmpIconPath,_tmpIsChecked);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement serves a single query, so it goes back to the pool as soon as the rows are
      // read.
      _statement.release();
    }
  }

  @Override
  public PredefinedApps getPredefinedAppFromPkg(String pkg) {
    // Only rows whose `isChecked` is exactly 1 match; rows storing 0 or NULL are skipped even when
    // the package name matches.
    final String _sql = "SELECT * FROM PredefinedApps WHERE pkgName = ? AND isChecked = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfApkLength = CursorUtil.getColumnIndexOrThrow(_cursor, "apkLength");
      final int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "installDate");
      final int _cursorIndexOfUninstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "uninstallDate");
      final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final PredefinedApps _result;
      // Only the first row is mapped; with no ORDER BY, which row comes first when several match
      // is left to SQLite.
      if(_cursor.moveToFirst()) {
        final String _tmpPkgName;
        if (_cursor.isNull(_cursorIndexOfPkgName)) {
          _tmpPkgName = null;
        } else {
          _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        }
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final String _tmpVersionCode;
        if (_cursor.isNull(_cursorIndexOfVersionCode)) {
          _tmpVersionCode = null;
        } else {
          _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
        }
        final String _tmpApkLength;
        if (_cursor.isNull(_cursorIndexOfApkLength)) {
          _tmpApkLength = null;
        } else {
          _tmpApkLength = _cursor.getString(_cursorIndexOfApkLength);
        }
        final String _tmpInstallDate;
        if (_cursor.isNull(_cursorIndexOfInstallDate)) {
          _tmpInstallDate = null;
        } else {
          _tmpInstallDate = _cursor.getString(_cursorIndexOfInstallDate);
        }
        final String _tmpUninstallDate;
        if (_cursor.isNull(_cursorIndexOfUninstallDate)) {
          _tmpUninstallDate = null;
        } else {
          _tmpUninstallDate = _cursor.getString(_cursorIndexOfUninstallDate);
        }
        final String _tmpIconPath;
        if (_cursor.isNull(_cursorIndexOfIconPath)) {
          _tmpIconPath = null;
        } else {
          _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
        }
        final Boolean _tmpIsChecked;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsChecked)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
        }
        if (_tmp == null) {
          _tmpIsChecked = null;
        } else {
          _tmpIsChecked = _tmp != 0;
        }
        _result = new PredefinedApps(_tmpPkgName,_tmpAppName,_tmpVersionCode,_tmpApkLength,_tmpInstallDate,_tmpUninstallDate,_tmpIconPath,_tmpIsChecked);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        // No matching checked row gives null, so callers must check for null before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because this DAO needs no type converters; the Boolean-to-integer
   * mapping is done inline in the binders and readers.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
