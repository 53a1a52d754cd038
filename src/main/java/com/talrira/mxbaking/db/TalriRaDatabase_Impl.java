/*
 * Room database for two tables, a download-task table (tb_download) and an upload-task table
 * (tb_material_upload), at schema version 4. createOpenHelper hands Room a delegate that creates,
 * drops, validates and opens the tables, and wraps it in the SQLite helper from the
 * configuration's factory. The invalidation tracker watches both tables so queries observing them
 * are refreshed after writes. The two DAO getters build their implementation lazily on first use
 * and return the same instance afterwards, and clearAllTables empties both tables in one
 * transaction.
 */
package com.talrira.mxbaking.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.talrira.mxbaking.db.dao.DownloadFileDao;
import com.talrira.mxbaking.db.dao.DownloadFileDao_Impl;
import com.talrira.mxbaking.db.dao.MaterialUploadDao;
import com.talrira.mxbaking.db.dao.MaterialUploadDao_Impl;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TalriRaDatabase_Impl extends TalriRaDatabase {
  // Volatile so the double-checked locking in downloadFileDao publishes a fully built DAO to other
  // threads.
  private volatile DownloadFileDao _downloadFileDao;

  private volatile MaterialUploadDao _materialUploadDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room takes 4 as the schema version here; the identity hash passed after the delegate is the
    // one createAllTables writes into room_master_table, so Room can tell whether an existing file
    // was built from this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_download` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` INTEGER NOT NULL, `abnormalExit` INTEGER NOT NULL, `groupName` TEXT NOT NULL, `coverUrl` TEXT NOT NULL, `type` INTEGER NOT NULL, `size` INTEGER NOT NULL, `name` TEXT NOT NULL, `program_id` INTEGER NOT NULL, `url` TEXT NOT NULL, `taskName` TEXT NOT NULL, `saveName` TEXT NOT NULL, `savePath` TEXT NOT NULL, `extraInfo` TEXT NOT NULL, `downloadSize` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `isChunked` INTEGER NOT NULL)");
        // local_url is the primary key, so there is one row per local file; cover_url and content
        // are the only nullable columns, matching the false notNull flags in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_material_upload` (`local_url` TEXT NOT NULL, `group_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `type` INTEGER NOT NULL, `uploaded_state` INTEGER NOT NULL, `uploaded_size` INTEGER NOT NULL, `cover_url` TEXT, `program_id` INTEGER NOT NULL, `content` TEXT, PRIMARY KEY(`local_url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4e36f84bd7cb0004')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration: both tables are dropped and each registered callback is
        // told, after which Room rebuilds them through createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `tb_download`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_material_upload`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracker are set up before user callbacks run, so
        // a callback that queries or observes tables in onOpen finds them ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's full-text-search content sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of tb_download and compares it with what TableInfo.read finds
        // in the file; the last Column argument is the primary-key position, which is 1 only for
        // id and 0 for the rest.
        final HashMap<String, TableInfo.Column> _columnsTbDownload = new HashMap<String, TableInfo.Column>(17);
        _columnsTbDownload.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTbDownload.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsTbDownload.put("abnormalExit", new TableInfo.Column("abnormalExit", "INTEGER", true, 0));
        _columnsTbDownload.put("groupName", new TableInfo.Column("groupName", "TEXT", true, 0));
        _columnsTbDownload.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", true, 0));
        _columnsTbDownload.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsTbDownload.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsTbDownload.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsTbDownload.put("program_id", new TableInfo.Column("program_id", "INTEGER", true, 0));
        _columnsTbDownload.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsTbDownload.put("taskName", new TableInfo.Column("taskName", "TEXT", true, 0));
        _columnsTbDownload.put("saveName", new TableInfo.Column("saveName", "TEXT", true, 0));
        _columnsTbDownload.put("savePath", new TableInfo.Column("savePath", "TEXT", true, 0));
        _columnsTbDownload.put("extraInfo", new TableInfo.Column("extraInfo", "TEXT", true, 0));
        _columnsTbDownload.put("downloadSize", new TableInfo.Column("downloadSize", "INTEGER", true, 0));
        _columnsTbDownload.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", true, 0));
        _columnsTbDownload.put("isChunked", new TableInfo.Column("isChunked", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbDownload = new TableInfo("tb_download", _columnsTbDownload, _foreignKeysTbDownload, _indicesTbDownload);
        final TableInfo _existingTbDownload = TableInfo.read(_db, "tb_download");
        // Any difference in a column name, type, nullability or key position, or in foreign keys
        // or indices, makes validation fail with both shapes in the message, so a migration that
        // left a column out shows up here.
        if (! _infoTbDownload.equals(_existingTbDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_download(com.talrira.mxbaking.db.entity.DownloadTaskInfo).\n"
                  + " Expected:\n" + _infoTbDownload + "\n"
                  + " Found:\n" + _existingTbDownload);
        }
        final HashMap<String, TableInfo.Column> _columnsTbMaterialUpload = new HashMap<String, TableInfo.Column>(10);
        _columnsTbMaterialUpload.put("local_url", new TableInfo.Column("local_url", "TEXT", true, 1));
        _columnsTbMaterialUpload.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0));
        _columnsTbMaterialUpload.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsTbMaterialUpload.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
        _columnsTbMaterialUpload.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsTbMaterialUpload.put("uploaded_state", new TableInfo.Column("uploaded_state", "INTEGER", true, 0));
        _columnsTbMaterialUpload.put("uploaded_size", new TableInfo.Column("uploaded_size", "INTEGER", true, 0));
        _columnsTbMaterialUpload.put("cover_url", new TableInfo.Column("cover_url", "TEXT", false, 0));
        _columnsTbMaterialUpload.put("program_id", new TableInfo.Column("program_id", "INTEGER", true, 0));
        _columnsTbMaterialUpload.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbMaterialUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbMaterialUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbMaterialUpload = new TableInfo("tb_material_upload", _columnsTbMaterialUpload, _foreignKeysTbMaterialUpload, _indicesTbMaterialUpload);
        final TableInfo _existingTbMaterialUpload = TableInfo.read(_db, "tb_material_upload");
        if (! _infoTbMaterialUpload.equals(_existingTbMaterialUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_material_upload(com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo).\n"
                  + " Expected:\n" + _infoTbMaterialUpload + "\n"
                  + " Found:\n" + _existingTbMaterialUpload);
        }
        // Reached only when both tables match; the first mismatch returns at once, so
        // tb_material_upload is not checked if tb_download already failed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4e36f84bd7cb0004", "4000bc7db48f63e4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper itself comes from the configuration's factory, so whatever SQLite implementation
    // the builder chose is used; the callback above drives create, open and migrate.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are observed; no FTS shadow tables or views are mapped.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_download","tb_material_upload");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database was built to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_download`");
      _db.execSQL("DELETE FROM `tb_material_upload`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint writes the journal back into the main file before VACUUM shrinks
      // it; VACUUM is skipped when an outer transaction is still open, since SQLite cannot vacuum
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DownloadFileDao downloadFileDao() {
    // Double-checked locking: the unlocked read serves every call after the first, and the second
    // check under the lock keeps two threads from each building a DAO.
    if (_downloadFileDao != null) {
      return _downloadFileDao;
    } else {
      synchronized(this) {
        if(_downloadFileDao == null) {
          _downloadFileDao = new DownloadFileDao_Impl(this);
        }
        return _downloadFileDao;
      }
    }
  }

  @Override
  public MaterialUploadDao materialUploadDao() {
    // Same lazy, once-only creation as downloadFileDao, locking on this database instance.
    if (_materialUploadDao != null) {
      return _materialUploadDao;
    } else {
      synchronized(this) {
        if(_materialUploadDao == null) {
          _materialUploadDao = new MaterialUploadDao_Impl(this);
        }
        return _materialUploadDao;
      }
    }
  }
}
