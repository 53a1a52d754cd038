/*
 * Checks that the Room database round-trips one material upload task and one download task. Both
 * writes and both reads happen in a single job on a background executor, and the results are
 * asserted on the test thread after `get()` returns. The download task combines a task entity with
 * an rxdownload4 `Progress` and a `Paused` status, so reading it back shows those parts are stored
 * as well.
 */
package com.talrira.mxbaking.db

import android.app.Application
import com.talrira.mxbaking.db.entity.DownloadTaskInfo
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.manager.Paused
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TalriRaDatabaseTest {
    @Test
    fun storesAndReadsUploadAndDownloadTasks() {
        val db = TalriRaDatabase.getInstance(RuntimeEnvironment.getApplication())
        val upload = MaterialUploadTaskInfo(local_url = "/sdcard/a.jpg", group_id = 7, name = "a.jpg", size = 1024, type = 1, program_id = 3)
        val entity = DownloadTaskInfoEntity("https://cdn.example/v.mp4", "/sdcard/dl", "material", type = 2, size = 2048, name = "v.mp4", programId = 3)
        // The progress records 512 of 2048 bytes; the 512 is what the assertions expect back as
        // `downloadSize`.
        val download = DownloadTaskInfo(task = entity, progress = Progress(512, 2048), status = Paused())
        // Room refuses queries on the main thread.
        val (readUpload, readDownloads) = Executors.newSingleThreadExecutor().submit<Pair<MaterialUploadTaskInfo?, List<DownloadTaskInfo>?>> {
            db.materialUploadDao().insertMaterial(listOf(upload))
            db.downloadFileDao().insertDownloadTaskInfo(download)
            // The upload is read back by its local path, and the downloads by the group "material"
            // given as the entity's third argument.
            db.materialUploadDao().getMaterial("/sdcard/a.jpg") to db.downloadFileDao().getAllDownloadTaskInfoByGroup("material")
        }.get()

        assertEquals(upload, readUpload)
        assertEquals("a.jpg", readUpload!!.name)
        assertEquals(1, readDownloads!!.size)
        val read = readDownloads[0]
        assertEquals("https://cdn.example/v.mp4", read.task.url)
        assertEquals("v.mp4", read.task.saveName)
        assertEquals(512L, read.progress.downloadSize)
        assertTrue(read.status is Paused)
    }
}
