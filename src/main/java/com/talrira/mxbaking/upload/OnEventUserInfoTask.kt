/*
 * Deletes every stored upload record, skipping the delete when the lookup returns null or an empty
 * list.
 */
package com.talrira.mxbaking.upload

import com.talrira.mxbaking.db.MaterialUploadDatabaseHelper

suspend fun onEventUserInfoTask(){
    val dbList = MaterialUploadDatabaseHelper.getAllMaterialUploadInfo()
    if(dbList != null && dbList.isNotEmpty()){
        MaterialUploadDatabaseHelper.deleteAllMaterialUploadInfo(dbList)
    }
}
