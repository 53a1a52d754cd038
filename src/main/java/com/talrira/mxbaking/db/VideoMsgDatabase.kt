package com.talrira.mxbaking.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.talrira.commonsdk.base.AppContextProvider
import com.talrira.mxbaking.db.dao.VideoMessageDao
import com.talrira.mxbaking.db.entity.VideoMessageInfo

/**
 * Only the 3 to 4 step is defined, and it is registered with the builder so an older file at
 * version 3 opens at version 4.
 */
@Database(entities = [VideoMessageInfo::class], version = 4)
abstract class VideoMsgDatabase : RoomDatabase() {
    abstract fun videoMsgDao(): VideoMessageDao

    companion object {

        @Volatile
        private var INSTANCE: VideoMsgDatabase? = null
        private var dbName: String? = null

        /**
         * Creates the table that saves real time subtitles.
         */
        private val migration_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
            	database.execSQL("CREATE TABLE subtitle (msg TEXT NOT NULL,ts INTEGER NOT NULL DEFAULT 0)")
            }
        }

        /**
         * Holds one open database at a time; asking for a different name closes the current one
         * and opens the new one.
         */
        fun getInstance(dn: String): VideoMsgDatabase {
            if (INSTANCE == null) {
                return synchronized(this) {
                    var instance = INSTANCE
                    if (instance == null) {
                        instance = buildDatabase(dn)
                        INSTANCE = instance
                        dbName = dn
                    }
                    instance
                }
            }
            // This path checks and closes under the lock, so concurrent calls with different
            // names do not race over INSTANCE and dbName.
            return synchronized(this) {
                if (dbName != dn) {
                    INSTANCE?.close()
                    INSTANCE = null
                    var instance = INSTANCE
                    if (instance == null) {
                        instance = buildDatabase(dn)
                        INSTANCE = instance
                        dbName = dn
                    }
                    instance!!
                } else {
                    // Non-null here because the first branch returns whenever INSTANCE was null.
                    INSTANCE!!
                }
            }
        }

        private fun buildDatabase(dn: String): VideoMsgDatabase {
            return Room.databaseBuilder(
                AppContextProvider.getContext().applicationContext, VideoMsgDatabase::class.java,
                dn
            )
                .addMigrations(migration_3_4)
                .build()
        }
    }
}
