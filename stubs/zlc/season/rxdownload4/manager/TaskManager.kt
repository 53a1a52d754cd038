// Stands in for RxDownload4 (zlc.season:rxdownload4-manager) TaskManager: one manager per task url, runs the
// download, keeps the status, hands it to subscribers, the recorder and the notification.
package zlc.season.rxdownload4.manager

import androidx.core.app.NotificationManagerCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import zlc.season.claritypotion.ClarityPotion
import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.task.Task
import java.io.File

class TaskManager internal constructor(
    val task: Task,
    private val notificationCreator: NotificationCreator?,
    private val recorder: TaskRecorder?
) {
    private val subscribers = LinkedHashMap<Any, (Status) -> Unit>()
    private var disposable: Disposable? = null
    @Volatile
    var status: Status = Normal()
        private set

    init {
        notificationCreator?.init(task)
    }

    @Synchronized
    internal fun innerStart() {
        if (disposable?.isDisposed == false) return
        recorder?.insert(task)
        // Starts at once, with no limit on how many tasks run together; in RxDownload4 a task
        // limitation can hold a start back as Pending.
        emit(Started())
        disposable = task.download()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { emit(Downloading().apply { progress = it }) },
                { emit(Failed().apply { throwable = it }) },
                { emit(Completed()) })
    }

    @Synchronized
    internal fun innerStop() {
        if (disposable?.isDisposed != false) return
        disposable?.dispose()
        emit(Paused())
    }

    @Synchronized
    internal fun innerDelete() {
        disposable?.dispose()
        task.file().delete()
        File(task.file().path + ".download").delete()
        emit(Deleted())
        recorder?.delete(task)
        NotificationManagerCompat.from(ClarityPotion.clarityPotion).cancel(task.hashCode())
    }

    internal fun innerSubscribe(function: (Status) -> Unit): Any {
        val tag = Any()
        synchronized(subscribers) { subscribers[tag] = function }
        AndroidSchedulers.mainThread().scheduleDirect { function(status) }
        return tag
    }

    internal fun innerDispose(tag: Any) {
        synchronized(subscribers) { subscribers.remove(tag) }
    }

    private fun emit(new: Status) {
        if (new !is Downloading) new.progress = status.progress
        status = new
        if (new !is Deleted) recorder?.update(task, new)
        notificationCreator?.create(task, new)?.let {
            NotificationManagerCompat.from(ClarityPotion.clarityPotion).notify(task.hashCode(), it)
        }
        val listeners = synchronized(subscribers) { subscribers.values.toList() }
        AndroidSchedulers.mainThread().scheduleDirect { listeners.forEach { it(new) } }
    }

    internal companion object Pool {
        private val managers = HashMap<Task, TaskManager>()

        @Synchronized
        fun obtain(task: Task, creator: NotificationCreator?, recorder: TaskRecorder?) =
            managers.getOrPut(task) { TaskManager(task, creator, recorder) }

        @Synchronized
        fun find(url: String): TaskManager? = managers[Task(url)]
    }
}

fun Task.manager(notificationCreator: NotificationCreator? = null, recorder: TaskRecorder? = null): TaskManager =
    TaskManager.obtain(this, notificationCreator, recorder)

fun TaskManager.start() = innerStart()

fun TaskManager.stop() = innerStop()

fun TaskManager.delete() = innerDelete()

/** Calls [function] with the current status now and with every later one, on the main thread; returns a tag for [dispose]. */
fun TaskManager.subscribe(function: (Status) -> Unit): Any = innerSubscribe(function)

fun TaskManager.dispose(tag: Any) = innerDispose(tag)

fun TaskManager.currentStatus(): Status = status
