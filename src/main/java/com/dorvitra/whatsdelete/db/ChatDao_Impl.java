/*
 * Runs the chat table's SQL on the Room database. Inserts replace a sender's whole row, the delete
 * and the two updates go through shared prepared statements, and the reads turn cursor rows into
 * Chat objects. Every write runs inside its own transaction. Each query closes its cursor and
 * releases its statement in a finally block, even when the query throws. Null strings and blobs
 * are bound as SQL NULL, and on read an absent or NULL column leaves the Chat field unset.
 */
package com.dorvitra.whatsdelete.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvitra.whatsdelete.model.Chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatDao_Impl implements ChatDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Chat> __insertionAdapterOfChat;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastMessage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateConversations;

  public ChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChat = new EntityInsertionAdapter<Chat>(__db) {
      @Override
      public String createQuery() {
        // name is the primary key, so inserting a Chat whose name already has a row replaces that
        // row and writes all five columns again; a null lastMessage, dp or allChats then clears
        // the old value.
        return "INSERT OR REPLACE INTO `chatRooms` (`name`,`last_message`,`time`,`dp`,`allChats`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Chat value) {
        stmt.bindString(1, value.getName());
        if (value.getLastMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLastMessage());
        }
        // time is a primitive long and its column is NOT NULL, so it is bound without a null
        // check.
        stmt.bindLong(3, value.getTime());
        if (value.getDp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getDp());
        }
        if (value.getAllChats() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAllChats());
        }
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM chatRooms WHERE name=?";
      }
    };
    this.__preparedStmtOfUpdateLastMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE chatRooms SET last_message=? WHERE name=?";
      }
    };
    this.__preparedStmtOfUpdateConversations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE chatRooms SET allChats=? WHERE name=?";
      }
    };
  }

  @Override
  public void insertMessage(final Chat chat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChat.insert(chat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Chat> fetchChatRooms() {
    // allChats is left out, so each listed Chat has no stored conversations;
    // allConversationsOfUser reads those. There is no ORDER BY, so rows come in whatever order
    // SQLite returns them.
    final String _sql = "SELECT name, last_message, time, dp FROM chatRooms";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's count sizes the list up front; an empty table gives an empty list, not null.
      final List<Chat> _result = new ArrayList<Chat>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readChat(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteUser(final String name) {
    runUpdate(__preparedStmtOfDeleteUser, name);
  }

  @Override
  public String allConversationsOfUser(final String name) {
    final String _sql = "SELECT allChats FROM chatRooms WHERE name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null name binds SQL NULL, and name=NULL matches no row, so the result is then null.
    bind(_statement, 1, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No row gives null, as does a row whose allChats is NULL.
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        return _cursor.getString(0);
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateLastMessage(final String name, final String lastMessage) {
    // Arguments go in placeholder order: the SET value first, then the name for the WHERE clause.
    // An unknown name updates no row and raises nothing.
    runUpdate(__preparedStmtOfUpdateLastMessage, lastMessage, name);
  }

  @Override
  public void updateConversations(final String name, final String conversation) {
    // Same order as updateLastMessage: conversation fills allChats, and name fills the WHERE
    // clause.
    runUpdate(__preparedStmtOfUpdateConversations, conversation, name);
  }

  @Override
  public Chat fetchChatsOfUser(final String name) {
    final String _sql = "SELECT * FROM chatRooms WHERE name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bind(_statement, 1, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No row gives null.
      return _cursor.moveToFirst() ? readChat(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the columns the query selected; a column it left out (allChats in fetchChatRooms) stays
   * unset.
   */
  private static Chat readChat(Cursor _cursor) {
    // getColumnIndex gives -1 for a column the query did not select, and each check below relies
    // on that.
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndex(_cursor, "last_message");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndex(_cursor, "time");
    final int _cursorIndexOfDp = CursorUtil.getColumnIndex(_cursor, "dp");
    final int _cursorIndexOfAllChats = CursorUtil.getColumnIndex(_cursor, "allChats");
    final Chat _item = new Chat();
    if (_cursorIndexOfName != -1) {
      _item.setName(_cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfLastMessage != -1 && !_cursor.isNull(_cursorIndexOfLastMessage)) {
      _item.setLastMessage(_cursor.getString(_cursorIndexOfLastMessage));
    }
    if (_cursorIndexOfTime != -1) {
      _item.setTime(_cursor.getLong(_cursorIndexOfTime));
    }
    if (_cursorIndexOfDp != -1 && !_cursor.isNull(_cursorIndexOfDp)) {
      _item.setDp(_cursor.getBlob(_cursorIndexOfDp));
    }
    if (_cursorIndexOfAllChats != -1 && !_cursor.isNull(_cursorIndexOfAllChats)) {
      _item.setAllChats(_cursor.getString(_cursorIndexOfAllChats));
    }
    return _item;
  }

  private static void bind(RoomSQLiteQuery _statement, int _argIndex, String value) {
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
  }

  /**
   * Binds the arguments in order and runs the shared statement in a transaction.
   */
  private void runUpdate(SharedSQLiteStatement shared, String... args) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; the release in the finally block returns
    // it, so later calls reuse it.
    final SupportSQLiteStatement _stmt = shared.acquire();
    // Placeholders are 1-based, so args[0] binds to the first ?; for example,
    // updateLastMessage("Ann", "hi") binds "hi" first and "Ann" second.
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        _stmt.bindNull(i + 1);
      } else {
        _stmt.bindString(i + 1, args[i]);
      }
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the change back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      shared.release(_stmt);
    }
  }

  /**
   * No type converters are needed, since each bound value is a string, long or byte array.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
