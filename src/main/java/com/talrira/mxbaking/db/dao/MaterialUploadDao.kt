/*
 * Stores material upload tasks in tb_material_upload, keyed by local file path, and reads them
 * all, one by path, or those of a program. Inserting a task whose local_url is already stored
 * replaces that row, which also overwrites its saved upload progress.
 */
package com.talrira.mxbaking.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

@Dao
interface MaterialUploadDao {
    @Query("SELECT * FROM tb_material_upload")
    fun getAllMaterial(): List<MaterialUploadTaskInfo>

    /**
     * local_url is the primary key, so at most one row matches, and null means the path is not
     * stored.
     */
    @Query("SELECT * FROM tb_material_upload WHERE local_url = :url")
    fun getMaterial(url: String): MaterialUploadTaskInfo?

    @Query("SELECT * FROM tb_material_upload WHERE program_id = :programId")
    fun getMaterialListByProgramId(programId: Long): List<MaterialUploadTaskInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMaterial(tasks: List<MaterialUploadTaskInfo>)

    /**
     * Update and delete find the row by local_url, so changing local_url on an object makes them
     * miss its stored row.
     */
    @Update
    fun updateMaterial(info: MaterialUploadTaskInfo)

    @Delete
    fun deleteMaterial(task: MaterialUploadTaskInfo)

    @Delete
    fun deleteAllMaterialUploadInfo(info: List<MaterialUploadTaskInfo>)

}
