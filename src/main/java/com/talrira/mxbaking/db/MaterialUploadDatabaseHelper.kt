/*
 * Exposes the material upload DAO through suspend functions, so coroutines can read, insert,
 * update and delete upload task records. The database is fetched once, on first use, from the
 * application context, and every call goes through materialUploadDao().
 */
package com.talrira.mxbaking.db

import com.talrira.mxbaking.MXAPP
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

object MaterialUploadDatabaseHelper {
    /**
     * The lazy default mode is synchronized, so concurrent first calls from IO threads get one
     * shared instance.
     */
    private val mDatabase: TalriRaDatabase by lazy { TalriRaDatabase.getInstance(MXAPP.Companion.getAppContext()) }


    suspend fun deleteAllMaterialUploadInfo(info: List<MaterialUploadTaskInfo>) {
        // Every DAO call is moved onto the dispatcher from Dispatchers.IO rather than running on the
        // caller's thread; each method keeps this wrapper.
        withContext(Dispatchers.IO) {
            mDatabase.materialUploadDao().deleteAllMaterialUploadInfo(info)
        }
    }

    suspend fun deleteMaterialUploadInfo(info: MaterialUploadTaskInfo) {
        withContext(Dispatchers.IO) {
            mDatabase.materialUploadDao().deleteMaterial(info)
        }
    }

    /**
     * The return type is inferred from the DAO's getAllMaterial through withContext, as it is for
     * the lookup by program id.
     */
    suspend fun getAllMaterialUploadInfo() = withContext(Dispatchers.IO) {
        return@withContext mDatabase.materialUploadDao().getAllMaterial()
    }

    suspend fun getMaterialUploadListByProgramId(programId: Long) = withContext(Dispatchers.IO) {
        return@withContext mDatabase.materialUploadDao().getMaterialListByProgramId(programId)
    }

    suspend fun insertMaterialUploadInfo(tasks: List<MaterialUploadTaskInfo>) {
        withContext(Dispatchers.IO) {
            mDatabase.materialUploadDao().insertMaterial(tasks)
        }
    }

    suspend fun updateMaterialUploadInfo(info: MaterialUploadTaskInfo) {
        withContext(Dispatchers.IO) {
            mDatabase.materialUploadDao().updateMaterial(info)
        }
    }
}
