/*
 * Exercises MaterialUploadManager, whose listeners, uploaders and queued tasks are all reached
 * through the object itself. Uploads run in one order: restartUploaders, wait for isReadyToUpload,
 * queue with addUploadTasks, then scheduleUploads. The first argument to addUploadTasks is the
 * program whose tasks are counted and stored, and the second is the group id sent to the server.
 * Results are checked in ApiServer's stored records and requests, in the upload database and on
 * the screens that list the files.
 */
package com.talrira.mxbaking.upload

import com.talrira.commonservice.entity.LocalMedia
import com.talrira.commonservice.entity.MaterialInfo
import android.app.Activity
import android.content.Intent
import android.view.View
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.db.MaterialUploadDatabaseHelper
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo
import com.talrira.mxbaking.R
import com.talrira.mxbaking.libraryFromChat
import com.talrira.mxbaking.openLibrary
import com.talrira.mxbaking.texts
import com.talrira.mxbaking.server.ApiServer
import com.talrira.mxbaking.signIn
import com.talrira.mxbaking.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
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

        // Holds 256 bytes: 0 to 127, then -128 to -1 as signed bytes. The file's length, 256, is
        // the size passed with it.
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "cake.jpg").apply { writeBytes(ByteArray(256) { it.toByte() }) }
        var added: MaterialInfo? = null
        // Only a success is recorded, as the MaterialInfo it carries, and the test waits for that
        // value.
        MaterialUploadManager.addListener(object : UploadListener {
            override fun onUploadStart(task: MaterialUploadTaskInfo?) {}
            override fun onUploadProgressChange(task: MaterialUploadTaskInfo?, progress: Int, currentSize: Long, totalSize: Long) {}
            override fun onUploadFailure(task: MaterialUploadTaskInfo?) {}
            override fun onUploadSuccess(task: MaterialUploadTaskInfo?, info: MaterialInfo?) { added = info }
            override fun onUploadCanceled(task: MaterialUploadTaskInfo?) {}
            override fun onUploadWaitOrPause(task: MaterialUploadTaskInfo?) {}
            override fun onUploadFinish(task: MaterialUploadTaskInfo?) {}
        })

        MaterialUploadManager.restartUploaders(false)
        waitFor("both uploaders") { MaterialUploadManager.isReadyToUpload }
        MaterialUploadManager.addUploadTasks(7L, 9L, emptyList(), listOf(LocalMedia(1L, "cake.jpg", image.path, 0L, 0L, image.length())))
        MaterialUploadManager.scheduleUploads(false)
        waitFor("the upload") { added != null }

        val material = ApiServer.stored("materials").last()
        // The group id given as 9L comes back from the server as the string "9".
        assertEquals("9", material.get("group_id").asString)
        assertTrue(material.get("url").asString.endsWith("cake.jpg"))
        // The bucket key must lie under /uploads/ and end in the picked file's name.
        assertTrue(ApiServer.uploads.keys.any { it.startsWith("/uploads/") && it.endsWith("cake.jpg") })
    }

    /**
     * Writes a 256-byte file of that name into the cache dir and wraps it as a LocalMedia whose
     * first value is the name's length, so "bun.jpg" gives 7 and "loaf.jpg" gives 8.
     */
    private fun photo(name: String) = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(ByteArray(256) { it.toByte() }) }
        .let { LocalMedia(name.length.toLong(), name, it.path, 0L, 0L, it.length()) }

    @Test
    fun uploadedPhotosAreStillInTheLibraryAfterReopening() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000001")
        val finished = mutableSetOf<String?>()
        MaterialUploadManager.addListener(object : UploadListener {
            override fun onUploadStart(task: MaterialUploadTaskInfo?) {}
            override fun onUploadProgressChange(task: MaterialUploadTaskInfo?, progress: Int, currentSize: Long, totalSize: Long) {}
            override fun onUploadFailure(task: MaterialUploadTaskInfo?) {}
            // Collects the names of finished tasks. A null task adds null, which never satisfies
            // the check below.
            override fun onUploadSuccess(task: MaterialUploadTaskInfo?, info: MaterialInfo?) { finished.add(task?.name) }
            override fun onUploadCanceled(task: MaterialUploadTaskInfo?) {}
            override fun onUploadWaitOrPause(task: MaterialUploadTaskInfo?) {}
            override fun onUploadFinish(task: MaterialUploadTaskInfo?) {}
        })
        MaterialUploadManager.restartUploaders(false)
        waitFor("both uploaders") { MaterialUploadManager.isReadyToUpload }
        // as the upload page's upload button queues the class group's picked photos
        MaterialUploadManager.addUploadTasks(302L, 2001L, emptyList(), listOf(photo("bun.jpg"), photo("loaf.jpg")))
        MaterialUploadManager.scheduleUploads(false)
        waitFor("the uploads") { finished.containsAll(listOf("bun.jpg", "loaf.jpg")) }

        // The library, reopened for program 302 and group 2001, must list both uploaded names.
        val library = openLibrary(302, 2001)
        waitFor("the uploaded photos") { texts(library.window.decorView).containsAll(listOf("bun.jpg", "loaf.jpg")) }
    }

    @Test
    @Config(qualifiers = "h1200dp") // tall enough to show the whole list
    fun sixPhotosQueuedAtOnceAreEachAddedOnceAndLeaveTheUploadList() {
        val library = libraryFromChat("13800000001")
        MaterialUploadManager.restartUploaders(false)
        waitFor("both uploaders") { MaterialUploadManager.isReadyToUpload }
        val names = (1..6).map { "tin$it.jpg" }
        // as the upload page's upload button queues six picked photos: four run, two wait for a free slot
        MaterialUploadManager.addUploadTasks(301L, 2001L, emptyList(), names.map(::photo))
        MaterialUploadManager.scheduleUploads(false)
        waitFor("the six photos in the library") { texts(library.window.decorView).containsAll(names) }
        waitFor("the badge cleared") { !library.findViewById<View>(R.id.tv_upload_count).isShown }
        assertEquals(0, MaterialUploadManager.countTasksForProgram(301L))
        assertTrue(runBlocking { MaterialUploadDatabaseHelper.getMaterialUploadListByProgramId(301L) }.isNullOrEmpty())
        // The names are sorted, and tin1.jpg to tin6.jpg already sort in that order, so equality
        // holds only if each name was stored once; a repeat would make the list longer.
        assertEquals(names, ApiServer.stored("materials").map { it.get("name").asString }.filter { it in names }.sorted())
        // a later sign-in finds nothing left to upload
        signIn("13800000001")
        // The count of two includes a login sent before this sign-in.
        waitFor("the sign-in") { ApiServer.received.count { it.startsWith("POST /mobile_user/login_phone") } == 2 }
        // Waits two seconds of wall-clock time, then checks that no upload was added again: there
        // must be six file-add requests, one for each photo.
        val until = System.currentTimeMillis() + 2_000
        waitFor("a moment for restored uploads") { System.currentTimeMillis() > until }
        assertEquals(6, ApiServer.received.count { it.startsWith("POST /group/file/add") })
    }

    @Test
    fun theUploadListWithATaskOpens() {
        ApiServer.start()
        ApiServer.reset()
        // queued, not yet scheduled: the task stays in the list
        MaterialUploadManager.addUploadTasks(8L, 9L, emptyList(), listOf(photo("roll.jpg")))
        // A null list counts as not yet stored, through the comparison with true.
        waitFor("the task stored") { runBlocking { MaterialUploadDatabaseHelper.getMaterialUploadListByProgramId(8L) }?.isNotEmpty() == true }
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ArouterUtils.openUploadList(from, 8)
        var intent: Intent? = null
        waitFor("the route") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        // The screen's class is read from the routed intent, so the test builds whatever activity
        // the route names.
        val list = Robolectric.buildActivity(Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        waitFor("the task's card") { texts(list.window.decorView).contains("roll.jpg") }
        // the user deletes the queued task from the list
        val delete = list.findViewById<View>(R.id.layout_delete)
        // The control must be at least 24 dp tall, converted to pixels; at density 2.0 that is 48
        // px.
        assertTrue("the delete control is laid out to be tapped", delete.isShown && delete.height >= 24 * delete.resources.displayMetrics.density)
        delete.performClick()
        waitFor("the task deleted") { runBlocking { MaterialUploadDatabaseHelper.getMaterialUploadListByProgramId(8L) }.isNullOrEmpty() }
    }
}
