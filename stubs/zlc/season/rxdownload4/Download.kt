// Stands in for RxDownload4 (zlc.season:rxdownload4): Task.download() over OkHttp and Task.file().
package zlc.season.rxdownload4

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import zlc.season.rxdownload4.task.Task
import java.io.File
import java.io.IOException

private val client by lazy { OkHttpClient() }

fun Task.file(): File = File(savePath, saveName)

/** Downloads the url to [file], emitting the progress; the file is written under a ".download" name first. */
fun Task.download(): Flowable<Progress> = Flowable.create<Progress>({ emitter ->
    val call = client.newCall(Request.Builder().url(url).build())
    emitter.setCancellable { call.cancel() }
    try {
        call.execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()} for $url")
            val body = response.body() ?: throw IOException("Empty body for $url")
            val total = body.contentLength()
            val target = file()
            target.parentFile?.mkdirs()
            // The partial file is rewritten from its first byte on every run; RxDownload4 itself
            // resumes an unfinished download with ranged requests.
            val tmp = File(target.path + ".download")
            val progress = Progress(0, if (total > 0) total else 0, total < 0)
            var last = 0L
            body.byteStream().use { input ->
                tmp.outputStream().use { out ->
                    val buf = ByteArray(8192)
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        progress.downloadSize += n
                        val now = System.currentTimeMillis()
                        if (now - last > 200) {
                            last = now
                            emitter.onNext(progress.copy())
                        }
                    }
                }
            }
            if (progress.isChunked) progress.totalSize = progress.downloadSize
            if (target.exists()) target.delete()
            if (!tmp.renameTo(target)) throw IOException("Cannot write $target")
            emitter.onNext(progress.copy())
            emitter.onComplete()
        }
    } catch (e: Exception) {
        if (!emitter.isCancelled) emitter.tryOnError(e)
    }
}, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
