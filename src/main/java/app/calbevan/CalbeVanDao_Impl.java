/*
 * Implements data access for the CalbeVan table on Room's runtime, with prepared adapters for
 * insert, update and delete and one shared row mapper for every read. Each write runs in its own
 * transaction on the shared RoomDatabase and commits only if the adapter call returns without
 * throwing. The live read hands its query to the invalidation tracker, which reruns it after
 * writes to CalbeVan. Insert and update bind their columns through one helper, so the column order
 * in their SQL and in that helper must stay the same.
 */
package app.calbevan;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CalbeVanDao_Impl implements CalbeVanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SleepingApp> __insertionAdapterOfSleepingApp;

  private final EntityDeletionOrUpdateAdapter<SleepingApp> __deletionAdapterOfSleepingApp;

  private final EntityDeletionOrUpdateAdapter<SleepingApp> __updateAdapterOfSleepingApp;

  public CalbeVanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSleepingApp = new EntityInsertionAdapter<SleepingApp>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL, so the database assigns the key; OR REPLACE removes the row
        // holding the same pkgName before inserting.
        return "INSERT OR REPLACE INTO `CalbeVan` (`pkgName`,`appName`,`versionCode`,`apkLength`,`installDate`,`iconPath`,`isSleeping`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepingApp value) {
        bindColumns(stmt, value);
      }
    };
    // Delete matches only on id, so the other fields of the passed object play no part in which
    // row is removed.
    this.__deletionAdapterOfSleepingApp = new EntityDeletionOrUpdateAdapter<SleepingApp>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CalbeVan` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepingApp value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Update sets all eight columns, id included, and finds the row by the id bound ninth; because
    // both slots hold the same value, the key stays unchanged. With OR ABORT, a constraint failure
    // throws, and the surrounding transaction is then never marked successful.
    this.__updateAdapterOfSleepingApp = new EntityDeletionOrUpdateAdapter<SleepingApp>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CalbeVan` SET `pkgName` = ?,`appName` = ?,`versionCode` = ?,`apkLength` = ?,`installDate` = ?,`iconPath` = ?,`isSleeping` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepingApp value) {
        bindColumns(stmt, value);
        stmt.bindLong(9, value.getId());
      }
    };
  }

  /**
   * Binds the eight columns in the order the insert and update queries list them.
   */
  private static void bindColumns(SupportSQLiteStatement stmt, SleepingApp value) {
    // Binding slots are 1-based and follow the column list in both queries, from 1 for pkgName
    // through 8 for id.
    stmt.bindString(1, value.getPkgName());
    stmt.bindString(2, value.getAppName());
    stmt.bindString(3, value.getVersionCode());
    stmt.bindString(4, value.getApkLength());
    stmt.bindString(5, value.getInstallDate());
    stmt.bindString(6, value.getIconPath());
    // The boolean is stored as 1 or 0, which is what the live query's isSleeping = 1 filter and
    // readAll's != 0 test expect.
    stmt.bindLong(7, value.getSleeping() ? 1 : 0);
    stmt.bindLong(8, value.getId());
  }

  @Override
  public void insert(final SleepingApp app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSleepingApp.insert(app);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached. If the adapter threw,
      // the finally block still ends the transaction, and it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SleepingApp app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSleepingApp.handle(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SleepingApp app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSleepingApp.handle(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reruns the query whenever a write invalidates the CalbeVan table while it has observers.
   */
  @Override
  public LiveData<List<SleepingApp>> getAllAppsLive() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CalbeVan WHERE isSleeping = 1", 0);
    // The tracker watches the CalbeVan table and reruns call while the LiveData has active
    // observers. The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CalbeVan"}, false, new Callable<List<SleepingApp>>() {
      @Override
      protected void finalize() {
        // The one statement serves every rerun of call, so it goes back to the pool only when the
        // callable itself is garbage-collected.
        _statement.release();
      }

      @Override
      public List<SleepingApp> call() {
        return readAll(_statement);
      }
    });
  }

  @Override
  public List<SleepingApp> getAllApps() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CalbeVan", 0);
    __db.assertNotSuspendingTransaction();
    try {
      return readAll(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public List<SleepingApp> getSleepingAppFromPkg(final String pkg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CalbeVan WHERE pkgName = ?", 1);
    // A null pkg is bound as NULL, and pkgName = NULL is never true in SQL, so that call returns
    // an empty list.
    if (pkg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pkg);
    }
    __db.assertNotSuspendingTransaction();
    try {
      return readAll(_statement);
    } finally {
      _statement.release();
    }
  }

  /**
   * Runs the query and maps every row; the result is an ArrayList, empty when nothing matches.
   */
  private ArrayList<SleepingApp> readAll(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, so SELECT * maps correctly whatever
      // the column order. A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfApkLength = CursorUtil.getColumnIndexOrThrow(_cursor, "apkLength");
      final int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "installDate");
      final int _cursorIndexOfIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconPath");
      final int _cursorIndexOfIsSleeping = CursorUtil.getColumnIndexOrThrow(_cursor, "isSleeping");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final ArrayList<SleepingApp> _result = new ArrayList<SleepingApp>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SleepingApp _item = new SleepingApp(_cursor.getString(_cursorIndexOfPkgName),
            _cursor.getString(_cursorIndexOfAppName), _cursor.getString(_cursorIndexOfVersionCode),
            _cursor.getString(_cursorIndexOfApkLength), _cursor.getString(_cursorIndexOfInstallDate),
            _cursor.getString(_cursorIndexOfIconPath), _cursor.getInt(_cursorIndexOfIsSleeping) != 0);
        // The id is not a constructor argument, so it is set after construction, and it is read as
        // an int.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
