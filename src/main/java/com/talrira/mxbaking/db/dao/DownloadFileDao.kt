package com.talrira.mxbaking.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.talrira.mxbaking.db.entity.DownloadTaskInfo
import zlc.season.rxdownload4.manager.Status

@Dao
interface DownloadFileDao {
    @Query("SELECT * FROM tb_download WHERE groupName = :groupName")
    fun getAllDownloadTaskInfoByGroup(groupName: String): List<DownloadTaskInfo>

    @Query("SELECT * FROM tb_download")
    fun getAllDownloadTaskInfo(): List<DownloadTaskInfo>

    /**
     * Parameters bind by name, so the groupName-first order in the signature does not have to
     * follow the order in the SQL.
     */
    @Query("SELECT * FROM tb_download WHERE program_id = :programId AND groupName = :groupName")
    fun getDownloadTaskListByProgramIdAndGroup(groupName: String, programId: Long): List<DownloadTaskInfo>

    /**
     * Returns null when no row in the group has this url; if several rows match, only the first
     * one read is returned.
     */
    @Query("SELECT * FROM tb_download WHERE url = :url AND groupName = :groupName")
    fun getDownloadTaskInfoByGroup(groupName: String, url: String): DownloadTaskInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDownloadTaskInfo(tasks: List<DownloadTaskInfo>)

    /**
     * An id of 0 lets Room generate a new id; an id that already exists makes REPLACE remove that
     * row and write this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDownloadTaskInfo(tasks: DownloadTaskInfo)

    /**
     * Matches by id; an entity whose id has no row changes nothing.
     */
    @Update
    fun updateDownloadTaskInfo(task: DownloadTaskInfo)

    @Delete
    fun deleteDownloadTaskInfo(task: DownloadTaskInfo)

    /**
     * Each entity is removed by its id, and ids with no row are skipped.
     */
    @Delete
    fun deleteAllDownloadTaskInfo(tasks: List<DownloadTaskInfo>)

    /**
     * Each Status value is bound through the database's type converter; an empty vararg matches no
     * rows.
     */
    @Query("SELECT * FROM tb_download WHERE groupName = :groupName AND status IN (:status)")
    fun getAllWithStatusByGroup(groupName: String, vararg status: Status): List<DownloadTaskInfo>
}
