/*
 * Keeps timestamped subtitle messages and fetches them all or within a time window. Because the
 * message text is the primary key, inserting a message that is already stored replaces its saved
 * ts.
 */
package com.talrira.mxbaking.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.talrira.mxbaking.db.entity.VideoMessageInfo

@Dao
interface VideoMessageDao {
    @Query("SELECT * FROM subtitle")
    fun getAllMsg(): List<VideoMessageInfo>

    /**
     * BETWEEN includes both bounds, and a window whose startTime is above its endTime returns no
     * rows.
     */
    @Query("SELECT * FROM subtitle WHERE ts BETWEEN :startTime AND :endTime")
    fun getMsgByTime(startTime: Long, endTime: Long): List<VideoMessageInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMsg(info: VideoMessageInfo)

    @Update
    fun updateMsg(info: VideoMessageInfo)

    @Delete
    fun deleteMsg(info: VideoMessageInfo)

}
