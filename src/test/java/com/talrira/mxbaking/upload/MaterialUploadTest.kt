package com.talrira.mxbaking.upload

import com.talrira.commonservice.entity.LocalMedia
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo
import com.talrira.mxbaking.server.ApiServer
import com.talrira.mxbaking.signIn
import com.talrira.mxbaking.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The material-upload job: a picked image goes to the upload bucket through MaterialUploadManager's
 * uploaders, and the class group then gets it as a material.
 */
@RunWith(RobolectricTestRunner::class)
class MaterialUploadTest {
    @Test
    fun aPickedImageIsUploadedAndAddedToItsClassGroup() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000003")

        val image = File(RuntimeEnvironment.getApplication().cacheDir, "cake.jpg").apply { writeBytes(ByteArray(256) { it.toByte() }) }
        var added: MaterialInfo? = null
        var finished = false
        MaterialUploadManager.addListener(object : UploadListener {
            override fun onUploadStart(task: MaterialUploadTaskInfo?) {}
            override fun onUploadProgressChange(task: MaterialUploadTaskInfo?, progress: Int, currentSize: Long, totalSize: Long) {}
            override fun onUploadFailure(task: MaterialUploadTaskInfo?) {}
            override fun onUploadSuccess(task: MaterialUploadTaskInfo?, info: MaterialInfo?) { added = info }
            override fun onUploadCanceled(task: MaterialUploadTaskInfo?) {}
            override fun onUploadWaitOrPause(task: MaterialUploadTaskInfo?) {}
            override fun onUploadFinish(task: MaterialUploadTaskInfo?) { finished = true }
        })

        MaterialUploadManager.restartUploaders(false)
        waitFor("both uploaders") { MaterialUploadManager.isReadyToUpload }
        MaterialUploadManager.addUploadTasks(7L, 9L, emptyList(), listOf(LocalMedia(1L, "cake.jpg", image.path, 0L, 0L, image.length())))
        MaterialUploadManager.scheduleUploads(false)
        waitFor("the upload") { finished }

        assertTrue(added != null)
        val material = ApiServer.stored("materials").last()
        assertEquals("9", material.get("group_id").asString)
        assertTrue(material.get("url").asString.endsWith("cake.jpg"))
        assertTrue(ApiServer.uploads.keys.any { it.startsWith("/uploads/") && it.endsWith("cake.jpg") })
    }
}
