/*
 * Persists subtitle lines in the subtitle table as VideoMessageInfo objects, each holding message
 * text and a ts value, through Room. Adapters built in the constructor handle insert-or-replace,
 * delete by ts and update by ts. Each write runs in its own transaction on the shared database.
 * Both reads map the msg and ts columns into new objects and return them sorted by ascending ts,
 * either for the whole table or for an inclusive ts range.
 */
package com.talrira.mxbaking.db.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.talrira.mxbaking.db.entity.VideoMessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class VideoMessageDao_Impl implements VideoMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoMessageInfo> __insertionAdapterOfVideoMessageInfo;

  private final EntityDeletionOrUpdateAdapter<VideoMessageInfo> __deletionAdapterOfVideoMessageInfo;

  private final EntityDeletionOrUpdateAdapter<VideoMessageInfo> __updateAdapterOfVideoMessageInfo;

  public VideoMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoMessageInfo = new EntityInsertionAdapter<VideoMessageInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a new message overwrite a stored row that it conflicts with on a
        // uniqueness constraint, instead of failing.
        return "INSERT OR REPLACE INTO `subtitle` (`msg`,`ts`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoMessageInfo value) {
        if (value.getMsg() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsg());
        }
        stmt.bindLong(2, value.getTs());
      }
    };
    this.__deletionAdapterOfVideoMessageInfo = new EntityDeletionOrUpdateAdapter<VideoMessageInfo>(__db) {
      @Override
      public String createQuery() {
        // ts alone selects the rows, so every row with that ts is deleted and the msg field is
        // ignored.
        return "DELETE FROM `subtitle` WHERE `ts` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoMessageInfo value) {
        stmt.bindLong(1, value.getTs());
      }
    };
    this.__updateAdapterOfVideoMessageInfo = new EntityDeletionOrUpdateAdapter<VideoMessageInfo>(__db) {
      @Override
      public String createQuery() {
        // ts is both set and matched from the same getter (placeholders 2 and 3), so only msg can
        // change. Moving a message to another time needs a delete and a re-insert.
        return "UPDATE OR ABORT `subtitle` SET `msg` = ?,`ts` = ? WHERE `ts` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoMessageInfo value) {
        if (value.getMsg() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsg());
        }
        stmt.bindLong(2, value.getTs());
        stmt.bindLong(3, value.getTs());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertMsg(VideoMessageInfo msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Even a single insert runs inside a transaction, so if it throws, nothing is written.
      __insertionAdapterOfVideoMessageInfo.insert(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMsg(VideoMessageInfo msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A message whose ts matches no stored row updates nothing and raises no error.
      __updateAdapterOfVideoMessageInfo.handle(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMsg(VideoMessageInfo msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideoMessageInfo.handle(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideoMessageInfo> getAllMsg() {
    // Ascending ts returns the messages in timeline order, and an empty table gives an empty list.
    final String _sql = "SELECT * FROM subtitle ORDER BY ts ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfmsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
      final int _cursorIndexOfts = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final List<VideoMessageInfo> _result = new ArrayList<VideoMessageInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoMessageInfo _item;
        final String _tmpMsg;
        // A NULL msg becomes a null String, while ts is read as a long with no null check.
        if (_cursor.isNull(_cursorIndexOfmsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfmsg);
        }
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfts);
        _item = new VideoMessageInfo(_tmpMsg,_tmpTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VideoMessageInfo> getMsgByTime(long s, long e) {
    // BETWEEN includes both ends: with s = 1000 and e = 2000, rows with ts 1000 and 2000 are
    // returned along with those in between. If s is greater than e, no row matches and the list is
    // empty.
    final String _sql = "SELECT * FROM subtitle WHERE ts BETWEEN ? AND ? ORDER BY ts ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, s);
    _argIndex = 2;
    _statement.bindLong(_argIndex, e);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfmsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
      final int _cursorIndexOfts = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final List<VideoMessageInfo> _result = new ArrayList<VideoMessageInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoMessageInfo _item;
        final String _tmpMsg;
        if (_cursor.isNull(_cursorIndexOfmsg)) {
          _tmpMsg = null;
        } else {
          _tmpMsg = _cursor.getString(_cursorIndexOfmsg);
        }
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfts);
        _item = new VideoMessageInfo(_tmpMsg,_tmpTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released after the cursor is closed, so the pooled statement can be reused by
      // later calls.
      _statement.release();
    }
  }
}
