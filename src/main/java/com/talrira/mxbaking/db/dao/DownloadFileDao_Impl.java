/*
 * Maps DownloadTaskInfo objects to and from rows of the tb_download table through Room's SQLite
 * layer. Each object is flattened into 17 columns: id, status (stored as an int by
 * DownloadStatusConverter), abnormalExit, eleven columns from the embedded task and three from its
 * Progress. Four statement adapters are built once in the constructor, and each write method wraps
 * one adapter call in a transaction on the shared database. Each read method binds its arguments
 * into a pooled query, walks the cursor and rebuilds objects using the same column layout the
 * adapters write, then closes the cursor and releases the query in finally.
 */
package com.talrira.mxbaking.db.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.talrira.mxbaking.db.DownloadTaskInfoEntity;
import com.talrira.mxbaking.db.convert.DownloadStatusConverter;
import com.talrira.mxbaking.db.entity.DownloadTaskInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zlc.season.rxdownload4.Progress;

import zlc.season.rxdownload4.manager.Status;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadFileDao_Impl implements DownloadFileDao {
  // Database handle shared by every adapter and query here; all transactions and cursors in this
  // class go through it, so it must outlive this object.
  private final RoomDatabase __db;

  // Used by the list insert. Its INSERT OR ABORT makes a row whose id is already stored fail with
  // a constraint error instead of overwriting the existing row.
  private final EntityInsertionAdapter<DownloadTaskInfo> __insertionAdapterOfDownloadTaskInfo;

  // One converter instance serves every bind and read path, so status values written as ints are
  // always read back through the same mapping.
  private final DownloadStatusConverter __downloadStatusConverter = new DownloadStatusConverter();

  // Deletes by primary key alone; of the passed object only getId() is bound, and every other
  // field is ignored.
  private final EntityDeletionOrUpdateAdapter<DownloadTaskInfo> __deletionAdapterOfDownloadTaskInfo;

  // Rewrites all 17 columns of the row whose id matches the passed object.
  private final EntityDeletionOrUpdateAdapter<DownloadTaskInfo> __updateAdapterOfDownloadTaskInfo;

  // Used by the single-object insert. Its INSERT OR REPLACE replaces any row that already has the
  // same id rather than failing.
  private final EntityInsertionAdapter<DownloadTaskInfo> __insertionAdapterOfDownloadTaskInfo_1;

  // Builds every adapter once against the given database. Each adapter pairs the statement text
  // from createQuery with a bind routine that fills that statement's placeholders for one object.
  public DownloadFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadTaskInfo = new EntityInsertionAdapter<DownloadTaskInfo>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder numbers used by bind: 1 id, 2 status, 3
        // abnormalExit, 4 to 14 the task fields, 15 to 17 the progress fields. Adding or moving a
        // column means changing this list, every bind index and all four read methods together.
        return "INSERT OR ABORT INTO `tb_download` (`id`,`status`,`abnormalExit`,`groupName`,`coverUrl`,`type`,`size`,`name`,`program_id`,`url`,`taskName`,`saveName`,`savePath`,`extraInfo`,`downloadSize`,`totalSize`,`isChunked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadTaskInfo value) {
        // With OR ABORT, binding an id that is already stored makes this insert throw instead of
        // writing.
        stmt.bindLong(1, value.getId());
        // Status is stored as the int from statusToInt; every reader turns it back with
        // intToStatus, so the two methods must stay inverse for values to survive a round trip.
        stmt.bindLong(2, __downloadStatusConverter.statusToInt(value.getStatus()));
        final int _tmp;
        // Booleans are stored as 1 or 0; the readers treat any nonzero value as true.
        _tmp = value.getAbnormalExit() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // The embedded task fills columns 4 to 14. String fields are checked one at a time because
        // bindString does not accept null, so a null string is written as SQL NULL instead.
        final DownloadTaskInfoEntity _tmpTask = value.getTask();
        if (_tmpTask != null) {
          if (_tmpTask.getGroupName() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpTask.getGroupName());
          }
          if (_tmpTask.getCoverUrl() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpTask.getCoverUrl());
          }
          // type and size are primitives and are always bound as numbers whenever a task exists;
          // this guarantees a stored task never has all eleven task columns NULL, which is the
          // test the readers use to decide the task was absent.
          stmt.bindLong(6, _tmpTask.getType());
          stmt.bindLong(7, _tmpTask.getSize());
          if (_tmpTask.getName() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpTask.getName());
          }
          // program_id is a primitive too, bound as a long with no null branch.
          stmt.bindLong(9, _tmpTask.getProgramId());
          if (_tmpTask.getUrl() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpTask.getUrl());
          }
          if (_tmpTask.getTaskName() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpTask.getTaskName());
          }
          if (_tmpTask.getSaveName() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpTask.getSaveName());
          }
          if (_tmpTask.getSavePath() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpTask.getSavePath());
          }
          if (_tmpTask.getExtraInfo() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpTask.getExtraInfo());
          }
        } else {
          // With no task, all of columns 4 to 14 are NULL, including the numeric ones; the readers
          // turn exactly this all-NULL group back into a null task.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        // Progress fills columns 15 to 17 under the same rule: all three NULL when it is absent,
        // all three numbers when present, so a null Progress reads back as null and a present one
        // as present.
        final Progress _tmpProgress = value.getProgress();
        if (_tmpProgress != null) {
          stmt.bindLong(15, _tmpProgress.getDownloadSize());
          stmt.bindLong(16, _tmpProgress.getTotalSize());
          final int _tmp_1;
          // isChunked is stored as 1 or 0 in the same way as abnormalExit.
          _tmp_1 = _tmpProgress.isChunked() ? 1 : 0;
          stmt.bindLong(17, _tmp_1);
        } else {
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
      }
    };
    this.__deletionAdapterOfDownloadTaskInfo = new EntityDeletionOrUpdateAdapter<DownloadTaskInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key decides which row goes; if no row has that id, the statement
        // affects zero rows and raises no error.
        return "DELETE FROM `tb_download` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadTaskInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDownloadTaskInfo = new EntityDeletionOrUpdateAdapter<DownloadTaskInfo>(__db) {
      @Override
      public String createQuery() {
        // The id appears both in SET and in WHERE, and bind gives both the same getId(), so the
        // key itself never changes through this statement. OR ABORT makes a constraint failure
        // abort this one statement with an exception.
        return "UPDATE OR ABORT `tb_download` SET `id` = ?,`status` = ?,`abnormalExit` = ?,`groupName` = ?,`coverUrl` = ?,`type` = ?,`size` = ?,`name` = ?,`program_id` = ?,`url` = ?,`taskName` = ?,`saveName` = ?,`savePath` = ?,`extraInfo` = ?,`downloadSize` = ?,`totalSize` = ?,`isChunked` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadTaskInfo value) {
        // Placeholders 1 to 17 follow exactly the layout of the insert adapters; only placeholder
        // 18, the WHERE key, is extra.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, __downloadStatusConverter.statusToInt(value.getStatus()));
        final int _tmp;
        _tmp = value.getAbnormalExit() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // Because every task column is overwritten, passing an object with a null task clears all
        // eleven task columns of the existing row rather than leaving them as they were.
        final DownloadTaskInfoEntity _tmpTask = value.getTask();
        if (_tmpTask != null) {
          if (_tmpTask.getGroupName() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpTask.getGroupName());
          }
          if (_tmpTask.getCoverUrl() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpTask.getCoverUrl());
          }
          // Numeric task fields are bound unconditionally, as in the insert adapter, so an updated
          // row with a task always has non-NULL type, size and program_id.
          stmt.bindLong(6, _tmpTask.getType());
          stmt.bindLong(7, _tmpTask.getSize());
          if (_tmpTask.getName() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpTask.getName());
          }
          stmt.bindLong(9, _tmpTask.getProgramId());
          if (_tmpTask.getUrl() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpTask.getUrl());
          }
          if (_tmpTask.getTaskName() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpTask.getTaskName());
          }
          if (_tmpTask.getSaveName() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpTask.getSaveName());
          }
          if (_tmpTask.getSavePath() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpTask.getSavePath());
          }
          if (_tmpTask.getExtraInfo() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpTask.getExtraInfo());
          }
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        // A null progress likewise clears downloadSize, totalSize and isChunked in the stored row.
        final Progress _tmpProgress = value.getProgress();
        if (_tmpProgress != null) {
          stmt.bindLong(15, _tmpProgress.getDownloadSize());
          stmt.bindLong(16, _tmpProgress.getTotalSize());
          final int _tmp_1;
          _tmp_1 = _tmpProgress.isChunked() ? 1 : 0;
          stmt.bindLong(17, _tmp_1);
        } else {
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // Binds the WHERE key; an id that matches no row updates nothing and raises no error.
        stmt.bindLong(18, value.getId());
      }
    };
    this.__insertionAdapterOfDownloadTaskInfo_1 = new EntityInsertionAdapter<DownloadTaskInfo>(__db) {
      @Override
      public String createQuery() {
        // Same columns and order as the abort insert, so this bind body must stay in step with
        // that one. REPLACE removes any row that conflicts on id before inserting, so this path
        // stores the object whether or not its id is already present.
        return "INSERT OR REPLACE INTO `tb_download` (`id`,`status`,`abnormalExit`,`groupName`,`coverUrl`,`type`,`size`,`name`,`program_id`,`url`,`taskName`,`saveName`,`savePath`,`extraInfo`,`downloadSize`,`totalSize`,`isChunked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadTaskInfo value) {
        // The id decides which existing row, if any, gets replaced; the rest of the binding
        // matches the other two writers column for column.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, __downloadStatusConverter.statusToInt(value.getStatus()));
        final int _tmp;
        _tmp = value.getAbnormalExit() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // A null task writes NULL into every task column of the new row; nothing from the old row
        // carries over, since REPLACE deletes that row first.
        final DownloadTaskInfoEntity _tmpTask = value.getTask();
        if (_tmpTask != null) {
          if (_tmpTask.getGroupName() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpTask.getGroupName());
          }
          if (_tmpTask.getCoverUrl() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpTask.getCoverUrl());
          }
          stmt.bindLong(6, _tmpTask.getType());
          stmt.bindLong(7, _tmpTask.getSize());
          if (_tmpTask.getName() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpTask.getName());
          }
          stmt.bindLong(9, _tmpTask.getProgramId());
          if (_tmpTask.getUrl() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpTask.getUrl());
          }
          if (_tmpTask.getTaskName() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpTask.getTaskName());
          }
          if (_tmpTask.getSaveName() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpTask.getSaveName());
          }
          if (_tmpTask.getSavePath() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpTask.getSavePath());
          }
          if (_tmpTask.getExtraInfo() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpTask.getExtraInfo());
          }
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        // A null progress leaves all three progress columns NULL in the replacing row.
        final Progress _tmpProgress = value.getProgress();
        if (_tmpProgress != null) {
          stmt.bindLong(15, _tmpProgress.getDownloadSize());
          stmt.bindLong(16, _tmpProgress.getTotalSize());
          final int _tmp_1;
          _tmp_1 = _tmpProgress.isChunked() ? 1 : 0;
          stmt.bindLong(17, _tmp_1);
        } else {
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
      }
    };
  }

  @Override
  public void insertDownloadTaskInfo(final List<DownloadTaskInfo> taskInfo) {
    // Room's check that this blocking call is not being made inside a suspending transaction; it
    // runs before any transaction is opened here.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list so it is written entirely or not at all. insert runs
    // one statement per element; if, for example, the second of three elements has an id already
    // stored, its abort throws, setTransactionSuccessful is skipped and endTransaction rolls back
    // the first element as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadTaskInfo.insert(taskInfo);
      __db.setTransactionSuccessful();
    } finally {
      // Runs after success and after an exception alike; it commits only if
      // setTransactionSuccessful was reached, otherwise it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDownloadTaskInfo(final DownloadTaskInfo taskInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle deletes the row with this object's id and returns how many rows were affected; that
      // count is dropped here, so deleting an id that is not stored passes silently.
      __deletionAdapterOfDownloadTaskInfo.handle(taskInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDownloadTaskInfo(final DownloadTaskInfo taskInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every column of the matching row is overwritten, so the caller must pass a fully populated
      // object: a null task or progress clears those columns in the database.
      __updateAdapterOfDownloadTaskInfo.handle(taskInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDownloadTaskInfo(final List<DownloadTaskInfo> taskInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each element by its id inside one transaction, so an exception partway through
      // leaves every row in place. Duplicate ids in the list are harmless, since the second delete
      // simply matches nothing, and an empty list commits without deleting anything.
      __deletionAdapterOfDownloadTaskInfo.handleMultiple(taskInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDownloadTaskInfo(final DownloadTaskInfo taskInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike the list overload, this uses the REPLACE adapter: an object whose id is already
      // stored overwrites that row instead of throwing.
      __insertionAdapterOfDownloadTaskInfo_1.insert(taskInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DownloadTaskInfo> getAllDownloadTaskInfo() {
    // Reads the whole table with no ORDER BY, so the list order is whatever order SQLite returns
    // the rows in.
    final String _sql = "SELECT * FROM tb_download";
    // Takes a query object from Room's pool sized for zero arguments; it must be handed back
    // through release in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag asks for the cursor as returned rather than a copy, and no cancellation
    // signal is passed, so the query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so the column order of SELECT * does not matter; a
      // column missing from the table makes the lookup throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAbnormalExit = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalExit");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
      final int _cursorIndexOfSaveName = CursorUtil.getColumnIndexOrThrow(_cursor, "saveName");
      final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfIsChunked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChunked");
      // Presized to the row count so adding rows does not make the list grow its array.
      final List<DownloadTaskInfo> _result = new ArrayList<DownloadTaskInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadTaskInfo _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Status _tmpStatus;
        final int _tmp;
        // The stored int is passed back through the shared converter to recover the Status.
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = __downloadStatusConverter.intToStatus(_tmp);
        final boolean _tmpAbnormalExit;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAbnormalExit);
        // Any nonzero stored value reads as true, not only 1.
        _tmpAbnormalExit = _tmp_1 != 0;
        final DownloadTaskInfoEntity _tmpTask;
        // A task is rebuilt unless all eleven task columns are NULL. The writers set all eleven to
        // NULL only for a null task and otherwise always bind type, size and program_id, so a
        // stored task never reads back as null, even one whose string fields were all null.
        if (! (_cursor.isNull(_cursorIndexOfGroupName) && _cursor.isNull(_cursorIndexOfCoverUrl) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfProgramId) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfTaskName) && _cursor.isNull(_cursorIndexOfSaveName) && _cursor.isNull(_cursorIndexOfSavePath) && _cursor.isNull(_cursorIndexOfExtraInfo))) {
          final String _tmpGroupName;
          if (_cursor.isNull(_cursorIndexOfGroupName)) {
            _tmpGroupName = null;
          } else {
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
          }
          // Despite its name, _tmpUrl carries the coverUrl column; the url column goes into
          // _tmpUrl_1 further down.
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfCoverUrl);
          }
          final int _tmpType;
          // Numeric task columns are read with no NULL check; they are only reached when a task
          // was written, and the writers always bind them then.
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final long _tmpProgramId;
          _tmpProgramId = _cursor.getLong(_cursorIndexOfProgramId);
          final String _tmpUrl_1;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl_1 = null;
          } else {
            _tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpSavePath;
          if (_cursor.isNull(_cursorIndexOfSavePath)) {
            _tmpSavePath = null;
          } else {
            _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
          }
          // The constructor takes eight fields in the order url, savePath, groupName, coverUrl,
          // type, size, name, programId; taskName, saveName and extraInfo are applied through
          // setters afterward, so those calls must stay after this one.
          _tmpTask = new DownloadTaskInfoEntity(_tmpUrl_1,_tmpSavePath,_tmpGroupName,_tmpUrl,_tmpType,_tmpSize,_tmpName,_tmpProgramId);
          final String _tmpTaskName;
          if (_cursor.isNull(_cursorIndexOfTaskName)) {
            _tmpTaskName = null;
          } else {
            _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
          }
          // taskName is set through a setter because the constructor above does not take it; a
          // NULL column sets it to null.
          _tmpTask.setTaskName(_tmpTaskName);
          final String _tmpSaveName;
          if (_cursor.isNull(_cursorIndexOfSaveName)) {
            _tmpSaveName = null;
          } else {
            _tmpSaveName = _cursor.getString(_cursorIndexOfSaveName);
          }
          _tmpTask.setSaveName(_tmpSaveName);
          final String _tmpExtraInfo;
          if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
            _tmpExtraInfo = null;
          } else {
            _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
          }
          _tmpTask.setExtraInfo(_tmpExtraInfo);
        }  else  {
          _tmpTask = null;
        }
        final Progress _tmpProgress;
        // Progress is null only when all three progress columns are NULL, which is exactly what
        // the writers store for a null Progress.
        if (! (_cursor.isNull(_cursorIndexOfDownloadSize) && _cursor.isNull(_cursorIndexOfTotalSize) && _cursor.isNull(_cursorIndexOfIsChunked))) {
          final long _tmpDownloadSize;
          _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
          final long _tmpTotalSize;
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
          final boolean _tmpIsChunked;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsChunked);
          _tmpIsChunked = _tmp_2 != 0;
          // Example: stored values 500, 2000 and 1 give a Progress with 500 downloaded of 2000 and
          // isChunked true.
          _tmpProgress = new Progress(_tmpDownloadSize,_tmpTotalSize,_tmpIsChunked);
        }  else  {
          _tmpProgress = null;
        }
        // Each row yields a new object, built from id, task, progress, status and abnormalExit in
        // constructor order.
        _item = new DownloadTaskInfo(_tmpId,_tmpTask,_tmpProgress,_tmpStatus,_tmpAbnormalExit);
        _result.add(_item);
      }
      return _result;
    } finally {
      // These run whether or not the mapping threw, so the cursor is never left open and the query
      // always goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadTaskInfo> getAllDownloadTaskInfoByGroup(final String group) {
    // Filters by exact groupName equality. In SQL an equality with NULL is never true, so a null
    // group binds NULL and returns an empty list rather than the rows that have no group.
    final String _sql = "SELECT * FROM tb_download WHERE groupName=?";
    // Pool entry sized for the single argument, which is bound at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (group == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, group);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read with the same index lookup and per-row mapping as the unfiltered read, so
    // changes to the column layout must be made in both.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAbnormalExit = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalExit");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
      final int _cursorIndexOfSaveName = CursorUtil.getColumnIndexOrThrow(_cursor, "saveName");
      final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfIsChunked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChunked");
      final List<DownloadTaskInfo> _result = new ArrayList<DownloadTaskInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadTaskInfo _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Status _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = __downloadStatusConverter.intToStatus(_tmp);
        final boolean _tmpAbnormalExit;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAbnormalExit);
        _tmpAbnormalExit = _tmp_1 != 0;
        final DownloadTaskInfoEntity _tmpTask;
        // Every row matched here has a non-NULL groupName, so this test always rebuilds a task for
        // this query.
        if (! (_cursor.isNull(_cursorIndexOfGroupName) && _cursor.isNull(_cursorIndexOfCoverUrl) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfProgramId) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfTaskName) && _cursor.isNull(_cursorIndexOfSaveName) && _cursor.isNull(_cursorIndexOfSavePath) && _cursor.isNull(_cursorIndexOfExtraInfo))) {
          final String _tmpGroupName;
          if (_cursor.isNull(_cursorIndexOfGroupName)) {
            _tmpGroupName = null;
          } else {
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
          }
          // _tmpUrl again holds the coverUrl column, while the url column lands in _tmpUrl_1.
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfCoverUrl);
          }
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final long _tmpProgramId;
          _tmpProgramId = _cursor.getLong(_cursorIndexOfProgramId);
          final String _tmpUrl_1;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl_1 = null;
          } else {
            _tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpSavePath;
          if (_cursor.isNull(_cursorIndexOfSavePath)) {
            _tmpSavePath = null;
          } else {
            _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
          }
          // Same constructor order as in the other readers; the three setter-only fields follow.
          _tmpTask = new DownloadTaskInfoEntity(_tmpUrl_1,_tmpSavePath,_tmpGroupName,_tmpUrl,_tmpType,_tmpSize,_tmpName,_tmpProgramId);
          final String _tmpTaskName;
          if (_cursor.isNull(_cursorIndexOfTaskName)) {
            _tmpTaskName = null;
          } else {
            _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
          }
          _tmpTask.setTaskName(_tmpTaskName);
          final String _tmpSaveName;
          if (_cursor.isNull(_cursorIndexOfSaveName)) {
            _tmpSaveName = null;
          } else {
            _tmpSaveName = _cursor.getString(_cursorIndexOfSaveName);
          }
          _tmpTask.setSaveName(_tmpSaveName);
          final String _tmpExtraInfo;
          if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
            _tmpExtraInfo = null;
          } else {
            _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
          }
          _tmpTask.setExtraInfo(_tmpExtraInfo);
        }  else  {
          _tmpTask = null;
        }
        final Progress _tmpProgress;
        // Filtering on group says nothing about progress; its three columns may still all be NULL,
        // giving a null Progress for that row.
        if (! (_cursor.isNull(_cursorIndexOfDownloadSize) && _cursor.isNull(_cursorIndexOfTotalSize) && _cursor.isNull(_cursorIndexOfIsChunked))) {
          final long _tmpDownloadSize;
          _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
          final long _tmpTotalSize;
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
          final boolean _tmpIsChunked;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsChunked);
          _tmpIsChunked = _tmp_2 != 0;
          _tmpProgress = new Progress(_tmpDownloadSize,_tmpTotalSize,_tmpIsChunked);
        }  else  {
          _tmpProgress = null;
        }
        _item = new DownloadTaskInfo(_tmpId,_tmpTask,_tmpProgress,_tmpStatus,_tmpAbnormalExit);
        // Rows are appended in cursor order, and no match gives an empty list rather than null.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup is the same as in the unfiltered read: cursor closed and query released even if
      // mapping threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadTaskInfo getDownloadTaskInfoByGroup(final String groupName, final String url) {
    // Arguments are bound in SQL order, url first and then groupName, which is the reverse of the
    // parameter order; swapping the bind indexes would search for the group as a URL. LIMIT 1
    // without ORDER BY means that when several rows share url and group, which one comes back is
    // not fixed.
    final String _sql = "SELECT * FROM tb_download WHERE url=? AND groupName=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null url or group binds NULL, which no equality matches, so the method then returns null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    _argIndex = 2;
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAbnormalExit = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalExit");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
      final int _cursorIndexOfSaveName = CursorUtil.getColumnIndexOrThrow(_cursor, "saveName");
      final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfIsChunked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChunked");
      final DownloadTaskInfo _result;
      // moveToFirst is false on an empty result, which leads to the null return below; otherwise
      // only the first row is mapped.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Status _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = __downloadStatusConverter.intToStatus(_tmp);
        final boolean _tmpAbnormalExit;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAbnormalExit);
        _tmpAbnormalExit = _tmp_1 != 0;
        final DownloadTaskInfoEntity _tmpTask;
        // groupName matched the bound value, so it is non-NULL and this single row always yields a
        // task.
        if (! (_cursor.isNull(_cursorIndexOfGroupName) && _cursor.isNull(_cursorIndexOfCoverUrl) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfProgramId) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfTaskName) && _cursor.isNull(_cursorIndexOfSaveName) && _cursor.isNull(_cursorIndexOfSavePath) && _cursor.isNull(_cursorIndexOfExtraInfo))) {
          final String _tmpGroupName;
          if (_cursor.isNull(_cursorIndexOfGroupName)) {
            _tmpGroupName = null;
          } else {
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
          }
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfCoverUrl);
          }
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final long _tmpProgramId;
          _tmpProgramId = _cursor.getLong(_cursorIndexOfProgramId);
          final String _tmpUrl_1;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl_1 = null;
          } else {
            _tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpSavePath;
          if (_cursor.isNull(_cursorIndexOfSavePath)) {
            _tmpSavePath = null;
          } else {
            _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
          }
          // The url read into _tmpUrl_1 equals the requested url, since the WHERE clause matched
          // on it.
          _tmpTask = new DownloadTaskInfoEntity(_tmpUrl_1,_tmpSavePath,_tmpGroupName,_tmpUrl,_tmpType,_tmpSize,_tmpName,_tmpProgramId);
          final String _tmpTaskName;
          if (_cursor.isNull(_cursorIndexOfTaskName)) {
            _tmpTaskName = null;
          } else {
            _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
          }
          _tmpTask.setTaskName(_tmpTaskName);
          final String _tmpSaveName;
          if (_cursor.isNull(_cursorIndexOfSaveName)) {
            _tmpSaveName = null;
          } else {
            _tmpSaveName = _cursor.getString(_cursorIndexOfSaveName);
          }
          _tmpTask.setSaveName(_tmpSaveName);
          final String _tmpExtraInfo;
          if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
            _tmpExtraInfo = null;
          } else {
            _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
          }
          _tmpTask.setExtraInfo(_tmpExtraInfo);
        }  else  {
          _tmpTask = null;
        }
        final Progress _tmpProgress;
        // Progress may still be absent for the matched row, in which case the object carries a
        // null Progress.
        if (! (_cursor.isNull(_cursorIndexOfDownloadSize) && _cursor.isNull(_cursorIndexOfTotalSize) && _cursor.isNull(_cursorIndexOfIsChunked))) {
          final long _tmpDownloadSize;
          _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
          final long _tmpTotalSize;
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
          final boolean _tmpIsChunked;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsChunked);
          _tmpIsChunked = _tmp_2 != 0;
          _tmpProgress = new Progress(_tmpDownloadSize,_tmpTotalSize,_tmpIsChunked);
        }  else  {
          _tmpProgress = null;
        }
        // The single matched row becomes the result without going through a list.
        _result = new DownloadTaskInfo(_tmpId,_tmpTask,_tmpProgress,_tmpStatus,_tmpAbnormalExit);
      } else {
        // Callers get null, not an exception, when no row matches both url and group.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadTaskInfo> getAllWithStatusByGroup(final String groupName,
      final Status... status) {
    // The SQL is assembled on every call because the number of IN placeholders depends on how many
    // statuses are passed.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM tb_download WHERE groupName=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND status IN(");
    final int _inputSize = status.length;
    // Appends one placeholder per status, comma separated; for example, two statuses give SELECT *
    // FROM tb_download WHERE groupName=? AND status IN(?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for groupName plus one per status, so two statuses give 3 and the pooled query is
    // sized to match.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null groupName binds NULL and matches no rows whatever statuses are passed.
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    // Status placeholders start at index 2, right after groupName, and are filled in array order
    // with the converter's ints; a status repeated in the array just repeats a value in the IN
    // list and adds no duplicate rows.
    _argIndex = 2;
    for (Status _item : status) {
      _statement.bindLong(_argIndex, __downloadStatusConverter.statusToInt(_item));
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup does not depend on the IN list; the same seventeen names are resolved for
      // every call.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAbnormalExit = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalExit");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
      final int _cursorIndexOfSaveName = CursorUtil.getColumnIndexOrThrow(_cursor, "saveName");
      final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfIsChunked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChunked");
      final List<DownloadTaskInfo> _result = new ArrayList<DownloadTaskInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Named _item_1 to stay apart from _item, the loop variable used for binding the statuses
        // above.
        final DownloadTaskInfo _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Status _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        // The stored int matched one of the bound converter ints and is turned back into a Status
        // through the same converter.
        _tmpStatus = __downloadStatusConverter.intToStatus(_tmp);
        final boolean _tmpAbnormalExit;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAbnormalExit);
        _tmpAbnormalExit = _tmp_1 != 0;
        final DownloadTaskInfoEntity _tmpTask;
        // groupName matched the bound group, so it is non-NULL and the task is always rebuilt
        // here.
        if (! (_cursor.isNull(_cursorIndexOfGroupName) && _cursor.isNull(_cursorIndexOfCoverUrl) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfProgramId) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfTaskName) && _cursor.isNull(_cursorIndexOfSaveName) && _cursor.isNull(_cursorIndexOfSavePath) && _cursor.isNull(_cursorIndexOfExtraInfo))) {
          final String _tmpGroupName;
          if (_cursor.isNull(_cursorIndexOfGroupName)) {
            _tmpGroupName = null;
          } else {
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
          }
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfCoverUrl);
          }
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final long _tmpProgramId;
          _tmpProgramId = _cursor.getLong(_cursorIndexOfProgramId);
          final String _tmpUrl_1;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl_1 = null;
          } else {
            _tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpSavePath;
          if (_cursor.isNull(_cursorIndexOfSavePath)) {
            _tmpSavePath = null;
          } else {
            _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
          }
          // Eight constructor fields in the fixed order, with the three setter-only fields applied
          // after this call.
          _tmpTask = new DownloadTaskInfoEntity(_tmpUrl_1,_tmpSavePath,_tmpGroupName,_tmpUrl,_tmpType,_tmpSize,_tmpName,_tmpProgramId);
          final String _tmpTaskName;
          if (_cursor.isNull(_cursorIndexOfTaskName)) {
            _tmpTaskName = null;
          } else {
            _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
          }
          _tmpTask.setTaskName(_tmpTaskName);
          final String _tmpSaveName;
          if (_cursor.isNull(_cursorIndexOfSaveName)) {
            _tmpSaveName = null;
          } else {
            _tmpSaveName = _cursor.getString(_cursorIndexOfSaveName);
          }
          _tmpTask.setSaveName(_tmpSaveName);
          final String _tmpExtraInfo;
          if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
            _tmpExtraInfo = null;
          } else {
            _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
          }
          _tmpTask.setExtraInfo(_tmpExtraInfo);
        }  else  {
          _tmpTask = null;
        }
        final Progress _tmpProgress;
        // The status filter does not touch the progress columns, so rows with all three NULL still
        // give a null Progress.
        if (! (_cursor.isNull(_cursorIndexOfDownloadSize) && _cursor.isNull(_cursorIndexOfTotalSize) && _cursor.isNull(_cursorIndexOfIsChunked))) {
          final long _tmpDownloadSize;
          _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
          final long _tmpTotalSize;
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
          final boolean _tmpIsChunked;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsChunked);
          _tmpIsChunked = _tmp_2 != 0;
          _tmpProgress = new Progress(_tmpDownloadSize,_tmpTotalSize,_tmpIsChunked);
        }  else  {
          _tmpProgress = null;
        }
        _item_1 = new DownloadTaskInfo(_tmpId,_tmpTask,_tmpProgress,_tmpStatus,_tmpAbnormalExit);
        // Rows keep cursor order; the statuses' order in the array has no effect on result order.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Cleanup runs after success and after an exception; the query built for this call returns
      // to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadTaskInfo> getDownloadTaskListByProgramIdAndGroup(final String groupName,
      final long programId) {
    // program_id is bound first as a long and groupName second, following the order of the
    // placeholders in the SQL rather than the order of the parameters.
    final String _sql = "SELECT * FROM tb_download WHERE program_id =? AND groupName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // programId is a primitive, so it has no null branch; a null groupName still binds NULL and
    // then matches nothing.
    _statement.bindLong(_argIndex, programId);
    _argIndex = 2;
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name exactly as in the other readers, throwing if the table
      // lacks any of them.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAbnormalExit = CursorUtil.getColumnIndexOrThrow(_cursor, "abnormalExit");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
      final int _cursorIndexOfSaveName = CursorUtil.getColumnIndexOrThrow(_cursor, "saveName");
      final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extraInfo");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfIsChunked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChunked");
      final List<DownloadTaskInfo> _result = new ArrayList<DownloadTaskInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadTaskInfo _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Status _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = __downloadStatusConverter.intToStatus(_tmp);
        final boolean _tmpAbnormalExit;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAbnormalExit);
        _tmpAbnormalExit = _tmp_1 != 0;
        final DownloadTaskInfoEntity _tmpTask;
        // Matched rows have a non-NULL groupName, so each yields a task.
        if (! (_cursor.isNull(_cursorIndexOfGroupName) && _cursor.isNull(_cursorIndexOfCoverUrl) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfProgramId) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfTaskName) && _cursor.isNull(_cursorIndexOfSaveName) && _cursor.isNull(_cursorIndexOfSavePath) && _cursor.isNull(_cursorIndexOfExtraInfo))) {
          final String _tmpGroupName;
          if (_cursor.isNull(_cursorIndexOfGroupName)) {
            _tmpGroupName = null;
          } else {
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
          }
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfCoverUrl);
          }
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          // The program id read from the row equals the requested programId, since the WHERE
          // clause matched on it; the distinct local name keeps it apart from the parameter.
          final long _tmpProgramId_1;
          _tmpProgramId_1 = _cursor.getLong(_cursorIndexOfProgramId);
          final String _tmpUrl_1;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl_1 = null;
          } else {
            _tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpSavePath;
          if (_cursor.isNull(_cursorIndexOfSavePath)) {
            _tmpSavePath = null;
          } else {
            _tmpSavePath = _cursor.getString(_cursorIndexOfSavePath);
          }
          _tmpTask = new DownloadTaskInfoEntity(_tmpUrl_1,_tmpSavePath,_tmpGroupName,_tmpUrl,_tmpType,_tmpSize,_tmpName,_tmpProgramId_1);
          final String _tmpTaskName;
          if (_cursor.isNull(_cursorIndexOfTaskName)) {
            _tmpTaskName = null;
          } else {
            _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
          }
          _tmpTask.setTaskName(_tmpTaskName);
          final String _tmpSaveName;
          if (_cursor.isNull(_cursorIndexOfSaveName)) {
            _tmpSaveName = null;
          } else {
            _tmpSaveName = _cursor.getString(_cursorIndexOfSaveName);
          }
          _tmpTask.setSaveName(_tmpSaveName);
          final String _tmpExtraInfo;
          if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
            _tmpExtraInfo = null;
          } else {
            _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
          }
          _tmpTask.setExtraInfo(_tmpExtraInfo);
        }  else  {
          _tmpTask = null;
        }
        final Progress _tmpProgress;
        // Progress is rebuilt only when at least one of its three columns holds a value, as in
        // every other read path.
        if (! (_cursor.isNull(_cursorIndexOfDownloadSize) && _cursor.isNull(_cursorIndexOfTotalSize) && _cursor.isNull(_cursorIndexOfIsChunked))) {
          final long _tmpDownloadSize;
          _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
          final long _tmpTotalSize;
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
          final boolean _tmpIsChunked;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsChunked);
          _tmpIsChunked = _tmp_2 != 0;
          _tmpProgress = new Progress(_tmpDownloadSize,_tmpTotalSize,_tmpIsChunked);
        }  else  {
          _tmpProgress = null;
        }
        _item = new DownloadTaskInfo(_tmpId,_tmpTask,_tmpProgress,_tmpStatus,_tmpAbnormalExit);
        _result.add(_item);
      }
      // Gives an empty list, never null, when no row has both the program id and the group.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no type converters have to be supplied from outside; the only converter used here
  // is created directly in the field declared above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
