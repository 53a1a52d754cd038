/*
 * Provides one process-wide Room database holding the download and material-upload task tables,
 * with a DAO for each. getInstance builds it lazily under a lock using the application context. It
 * registers the 2→3 and 3→4 schema steps so an older file is upgraded in order to version 4, and
 * attaches a callback that passes each opened database to fixAbnormalState.
 */
package com.talrira.mxbaking.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.talrira.mxbaking.db.dao.DownloadFileDao
import com.talrira.mxbaking.db.dao.MaterialUploadDao
import com.talrira.mxbaking.db.entity.DownloadTaskInfo
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

@Database(entities = [DownloadTaskInfo::class, MaterialUploadTaskInfo::class], version = 4)
abstract class TalriRaDatabase : RoomDatabase() {

    abstract fun downloadFileDao(): DownloadFileDao
    abstract fun materialUploadDao(): MaterialUploadDao

    companion object {

        /**
         * Volatile makes the instance written inside the lock visible to threads doing the
         * unlocked first check in getInstance.
         */
        @Volatile
        private var INSTANCE: TalriRaDatabase? = null

        /**
         * Adds the program_id column to tb_download.
         */
        private val migration_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE tb_download ADD COLUMN program_id INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Adds the extraInfo column to tb_download.
         */
        private val migration_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite needs a default to add a NOT NULL column, so existing rows receive that
                // default.
                database.execSQL("ALTER TABLE tb_download ADD COLUMN extraInfo TEXT NOT NULL DEFAULT \" \" ")
            }
        }

        fun getInstance(context: Context): TalriRaDatabase {
            // 单例方式数据库防止数据竞争
            return INSTANCE ?: synchronized(TalriRaDatabase::class.java) {
                // Checked again under the lock so two threads that both saw null build only one
                // database.
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): TalriRaDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                TalriRaDatabase::class.java, "mx_bake.db"
            )
                .addMigrations(migration_2_3)
                .addMigrations(migration_3_4)
                .addCallback(callback)
                .build()
        }

        private val callback = object : RoomDatabase.Callback() {
            // Runs on every open, not only when the file is first created.
            override fun onOpen(db: SupportSQLiteDatabase) {
                super.onOpen(db)
                fixAbnormalState(db)
            }
        }
    }
}
