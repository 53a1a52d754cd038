/*
 * Room database holding a single table, subtitle, whose rows are message text and an integer
 * timestamp, at schema version 4. createOpenHelper supplies the delegate that creates, drops,
 * validates and opens that table, and the invalidation tracker observes it. videoMsgDao builds its
 * DAO lazily once, and clearAllTables empties the table in a transaction and then compacts the
 * file.
 */
package com.talrira.mxbaking.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.talrira.mxbaking.db.dao.VideoMessageDao;
import com.talrira.mxbaking.db.dao.VideoMessageDao_Impl;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoMsgDatabase_Impl extends VideoMsgDatabase {
  // Volatile so another thread reading it outside the lock sees the DAO only once it is fully
  // constructed.
  private volatile VideoMessageDao _videoMsgDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The table declares no primary key, so identical msg and ts pairs can be stored more than
        // once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subtitle` (`msg` TEXT NOT NULL, `ts` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '04a0142ebf050004')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Destructive migration drops the only table and notifies callbacks; Room then rebuilds it
        // through createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `subtitle`");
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
        // Tracker setup comes before the callbacks so they can observe subtitle as soon as onOpen
        // fires.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Both columns are expected NOT NULL with primary-key position 0, which matches the CREATE
        // statement; any drift in type or nullability fails validation with both shapes printed.
        final HashMap<String, TableInfo.Column> _columnsSubtitle = new HashMap<String, TableInfo.Column>(2);
        _columnsSubtitle.put("msg", new TableInfo.Column("msg", "TEXT", true, 0));
        _columnsSubtitle.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubtitle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubtitle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubtitle = new TableInfo("subtitle", _columnsSubtitle, _foreignKeysSubtitle, _indicesSubtitle);
        final TableInfo _existingSubtitle = TableInfo.read(_db, "subtitle");
        if (! _infoSubtitle.equals(_existingSubtitle)) {
          return new RoomOpenHelper.ValidationResult(false, "subtitle(com.talrira.mxbaking.db.entity.VideoMessageInfo).\n"
                  + " Expected:\n" + _infoSubtitle + "\n"
                  + " Found:\n" + _existingSubtitle);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "04a0142ebf050004", "400050fbe2410a40");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // subtitle is the only table whose writes notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subtitle");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `subtitle`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpointing the WAL first lets VACUUM reclaim the deleted rows' pages; VACUUM is skipped
      // while an enclosing transaction is open because SQLite rejects it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VideoMessageDao videoMsgDao() {
    // Unlocked fast path after the first call; the null check under the lock makes concurrent
    // first calls share one instance.
    if (_videoMsgDao != null) {
      return _videoMsgDao;
    } else {
      synchronized(this) {
        if(_videoMsgDao == null) {
          _videoMsgDao = new VideoMessageDao_Impl(this);
        }
        return _videoMsgDao;
      }
    }
  }
}
