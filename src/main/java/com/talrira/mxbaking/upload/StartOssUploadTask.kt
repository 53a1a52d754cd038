/*
 * Starts uploads for running tasks according to each task's uploaded_state.
 */
package com.talrira.mxbaking.upload

suspend fun startOssUploadTask(isUploadingStart: Boolean){
    with(MaterialUploadManager.instance) {
        getRunningTasks().forEach {
            when (it.uploaded_state) {
                0 -> {
                    startUploadTaskFor(it)
                }
                // States 1, 2 and 4 start only when isUploadingStart is true; other states are
                // skipped.
                1,2,4 -> {
                    if (isUploadingStart) {
                        startUploadTaskFor(it)
                    }
                }
                else -> {

                }
            }
        }
    }
}
