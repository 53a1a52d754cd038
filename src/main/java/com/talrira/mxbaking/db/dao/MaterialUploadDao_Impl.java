/*
 * Stores and reads upload-task rows of the tb_material_upload table as MaterialUploadTaskInfo
 * objects through Room. The constructor builds three statement adapters once, and the update and
 * delete adapters both select their row by local_url. Inserts replace any row they conflict with,
 * and updates rewrite every column of the matching row. Each write method wraps its adapter call
 * in its own transaction on the shared database. Each read acquires a pooled query and maps every
 * cursor row through the same ten columns into a new MaterialUploadTaskInfo. It then closes the
 * cursor and releases the query in a finally block.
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

import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MaterialUploadDao_Impl implements MaterialUploadDao {
  /**
   * Database shared by all three adapters and all queries; every write method begins and ends its
   * transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Reused insert statement; insert(list) binds it and runs it once for each element of the list.
   */
  private final EntityInsertionAdapter<MaterialUploadTaskInfo> __insertionAdapterOfMaterialUploadTaskInfo;

  /**
   * Delete statement keyed only on local_url; handle and handleMultiple bind it once per object.
   */
  private final EntityDeletionOrUpdateAdapter<MaterialUploadTaskInfo> __deletionAdapterOfMaterialUploadTaskInfo;

  /**
   * Full-row update statement matched on local_url, used by updateMaterial.
   */
  private final EntityDeletionOrUpdateAdapter<MaterialUploadTaskInfo> __updateAdapterOfMaterialUploadTaskInfo;

  public MaterialUploadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the ten columns in the order of the column list in createQuery. Each index is a
    // 1-based placeholder position, so reordering one side without the other would store values in
    // the wrong columns.
    this.__insertionAdapterOfMaterialUploadTaskInfo = new EntityInsertionAdapter<MaterialUploadTaskInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete a row that breaks a uniqueness constraint before writing
        // the new one. Re-inserting a task that already exists therefore overwrites it instead of
        // throwing.
        return "INSERT OR REPLACE INTO `tb_material_upload` (`local_url`,`group_id`,`name`,`size`,`type`,`uploaded_state`,`uploaded_size`,`cover_url`,`program_id`,`content`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaterialUploadTaskInfo value) {
        // bindString does not accept null, so each nullable String column goes through bindNull
        // instead. The same pattern repeats for name, cover_url and content.
        if (value.getLocal_url() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocal_url());
        }
        stmt.bindLong(2, value.getGroup_id());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getSize());
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getUploaded_state());
        stmt.bindLong(7, value.getUploaded_size());
        if (value.getCover_url() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCover_url());
        }
        stmt.bindLong(9, value.getProgram_id());
        if (value.getContent() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContent());
        }
      }
    };
    this.__deletionAdapterOfMaterialUploadTaskInfo = new EntityDeletionOrUpdateAdapter<MaterialUploadTaskInfo>(__db) {
      @Override
      public String createQuery() {
        // Only local_url picks the row, so the other fields of the passed object are ignored. A
        // stale copy of a task still deletes the stored row.
        return "DELETE FROM `tb_material_upload` WHERE `local_url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaterialUploadTaskInfo value) {
        if (value.getLocal_url() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocal_url());
        }
      }
    };
    this.__updateAdapterOfMaterialUploadTaskInfo = new EntityDeletionOrUpdateAdapter<MaterialUploadTaskInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT cancels just this statement on a constraint conflict. local_url is both set
        // (placeholder 1) and matched (placeholder 11) from the same getter, so an update can
        // never move a row to a new local_url. Changing the key needs a delete followed by an
        // insert.
        return "UPDATE OR ABORT `tb_material_upload` SET `local_url` = ?,`group_id` = ?,`name` = ?,`size` = ?,`type` = ?,`uploaded_state` = ?,`uploaded_size` = ?,`cover_url` = ?,`program_id` = ?,`content` = ? WHERE `local_url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaterialUploadTaskInfo value) {
        if (value.getLocal_url() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocal_url());
        }
        stmt.bindLong(2, value.getGroup_id());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getSize());
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getUploaded_state());
        stmt.bindLong(7, value.getUploaded_size());
        if (value.getCover_url() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCover_url());
        }
        stmt.bindLong(9, value.getProgram_id());
        if (value.getContent() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContent());
        }
        // The key is bound a second time for the WHERE clause. If local_url is null, the
        // comparison `= NULL` is never true, so nothing is updated.
        if (value.getLocal_url() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocal_url());
        }
      }
    };
  }

  /**
   * Returns no converters, because every column maps directly to a String or a primitive.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertMaterial(List<MaterialUploadTaskInfo> materials) {
    // The whole list is written in one transaction. If any element throws, none of them is kept,
    // and an empty list just commits an empty transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMaterialUploadTaskInfo.insert(materials);
      // Setting success before endTransaction is what commits. An exception skips this line, and
      // endTransaction in finally then rolls the changes back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMaterial(final MaterialUploadTaskInfo material) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count from handle is discarded. An object whose local_url matches no
      // stored row is therefore a silent no-op rather than an error.
      __updateAdapterOfMaterialUploadTaskInfo.handle(material);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMaterial(final MaterialUploadTaskInfo material) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with update, a missing row or a null local_url deletes nothing and raises no error.
      __deletionAdapterOfMaterialUploadTaskInfo.handle(material);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMaterialUploadInfo(List<MaterialUploadTaskInfo> materials) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element inside the single transaction, so either
      // all matching rows go or none do.
      __deletionAdapterOfMaterialUploadTaskInfo.handleMultiple(materials);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MaterialUploadTaskInfo getMaterial(String local_url) {
    // LIMIT 1 together with moveToFirst builds at most one object. A null argument binds NULL,
    // which `=` never matches, so the method then returns null.
    final String _sql = "SELECT * FROM tb_material_upload WHERE local_url=? LIMIT 1";
    // The query comes from a shared pool sized for one argument, and it must be released once
    // reading is done, which the finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (local_url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, local_url);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first, so it stays open until the
    // finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up by name once, before any row is read. A column missing
      // from the result throws instead of reading from a wrong index.
      final int _cursorIndexOflocal_url = CursorUtil.getColumnIndexOrThrow(_cursor, "local_url");
      final int _cursorIndexOfgroup_id = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfsize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOftype = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfuploaded_state = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_state");
      final int _cursorIndexOfuploaded_size = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_size");
      final int _cursorIndexOfcover_url = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
      final int _cursorIndexOfprogram_id = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final MaterialUploadTaskInfo _result;
      if(_cursor.moveToFirst()) {
        final String _tmpLocal_url;
        // String columns are checked with isNull so that SQL NULL becomes a Java null. The numeric
        // columns are read directly without that check.
        if (_cursor.isNull(_cursorIndexOflocal_url)) {
          _tmpLocal_url = null;
        } else {
          _tmpLocal_url = _cursor.getString(_cursorIndexOflocal_url);
        }
        final long _tmpGroup_id;
        _tmpGroup_id = _cursor.getLong(_cursorIndexOfgroup_id);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfname)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfname);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfsize);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOftype);
        final int _tmpUploaded_state;
        _tmpUploaded_state = _cursor.getInt(_cursorIndexOfuploaded_state);
        final long _tmpUploaded_size;
        _tmpUploaded_size = _cursor.getLong(_cursorIndexOfuploaded_size);
        final String _tmpCover_url;
        if (_cursor.isNull(_cursorIndexOfcover_url)) {
          _tmpCover_url = null;
        } else {
          _tmpCover_url = _cursor.getString(_cursorIndexOfcover_url);
        }
        final long _tmpProgram_id;
        _tmpProgram_id = _cursor.getLong(_cursorIndexOfprogram_id);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfcontent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfcontent);
        }
        // Arguments are passed in the table's column order, so the constructor's parameter order
        // has to keep matching it.
        _result = new MaterialUploadTaskInfo(_tmpLocal_url,_tmpGroup_id,_tmpName,_tmpSize,_tmpType,_tmpUploaded_state,_tmpUploaded_size,_tmpCover_url,_tmpProgram_id,_tmpContent);
      } else {
        // No row for this local_url gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MaterialUploadTaskInfo> getMaterialListByProgramId(long program_id) {
    // Without ORDER BY, rows come back in whatever order SQLite reads them. An unknown program_id
    // gives an empty list, never null.
    final String _sql = "SELECT * FROM tb_material_upload WHERE program_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, program_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOflocal_url = CursorUtil.getColumnIndexOrThrow(_cursor, "local_url");
      final int _cursorIndexOfgroup_id = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfsize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOftype = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfuploaded_state = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_state");
      final int _cursorIndexOfuploaded_size = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_size");
      final int _cursorIndexOfcover_url = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
      final int _cursorIndexOfprogram_id = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      // The list is presized to the cursor's row count, and moveToNext starting before the first
      // row visits every row exactly once.
      final List<MaterialUploadTaskInfo> _result = new ArrayList<MaterialUploadTaskInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialUploadTaskInfo _item;
        final String _tmpLocal_url;
        if (_cursor.isNull(_cursorIndexOflocal_url)) {
          _tmpLocal_url = null;
        } else {
          _tmpLocal_url = _cursor.getString(_cursorIndexOflocal_url);
        }
        final long _tmpGroup_id;
        _tmpGroup_id = _cursor.getLong(_cursorIndexOfgroup_id);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfname)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfname);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfsize);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOftype);
        final int _tmpUploaded_state;
        _tmpUploaded_state = _cursor.getInt(_cursorIndexOfuploaded_state);
        final long _tmpUploaded_size;
        _tmpUploaded_size = _cursor.getLong(_cursorIndexOfuploaded_size);
        final String _tmpCover_url;
        if (_cursor.isNull(_cursorIndexOfcover_url)) {
          _tmpCover_url = null;
        } else {
          _tmpCover_url = _cursor.getString(_cursorIndexOfcover_url);
        }
        final long _tmpProgram_id;
        _tmpProgram_id = _cursor.getLong(_cursorIndexOfprogram_id);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfcontent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfcontent);
        }
        _item = new MaterialUploadTaskInfo(_tmpLocal_url,_tmpGroup_id,_tmpName,_tmpSize,_tmpType,_tmpUploaded_state,_tmpUploaded_size,_tmpCover_url,_tmpProgram_id,_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MaterialUploadTaskInfo> getAllMaterial() {
    // Reads the entire table into one list in memory, with no filter and no ordering.
    final String _sql = "SELECT * FROM tb_material_upload";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOflocal_url = CursorUtil.getColumnIndexOrThrow(_cursor, "local_url");
      final int _cursorIndexOfgroup_id = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfsize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOftype = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfuploaded_state = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_state");
      final int _cursorIndexOfuploaded_size = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_size");
      final int _cursorIndexOfcover_url = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
      final int _cursorIndexOfprogram_id = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final List<MaterialUploadTaskInfo> _result = new ArrayList<MaterialUploadTaskInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MaterialUploadTaskInfo _item;
        final String _tmpLocal_url;
        if (_cursor.isNull(_cursorIndexOflocal_url)) {
          _tmpLocal_url = null;
        } else {
          _tmpLocal_url = _cursor.getString(_cursorIndexOflocal_url);
        }
        final long _tmpGroup_id;
        _tmpGroup_id = _cursor.getLong(_cursorIndexOfgroup_id);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfname)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfname);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfsize);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOftype);
        final int _tmpUploaded_state;
        _tmpUploaded_state = _cursor.getInt(_cursorIndexOfuploaded_state);
        final long _tmpUploaded_size;
        _tmpUploaded_size = _cursor.getLong(_cursorIndexOfuploaded_size);
        final String _tmpCover_url;
        if (_cursor.isNull(_cursorIndexOfcover_url)) {
          _tmpCover_url = null;
        } else {
          _tmpCover_url = _cursor.getString(_cursorIndexOfcover_url);
        }
        final long _tmpProgram_id;
        _tmpProgram_id = _cursor.getLong(_cursorIndexOfprogram_id);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfcontent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfcontent);
        }
        _item = new MaterialUploadTaskInfo(_tmpLocal_url,_tmpGroup_id,_tmpName,_tmpSize,_tmpType,_tmpUploaded_state,_tmpUploaded_size,_tmpCover_url,_tmpProgram_id,_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
