// Stands in for RxDownload4 (zlc.season:rxdownload4-notification) NotificationActionService: the start, stop and
// cancel buttons of a download notification.
package zlc.season.rxdownload4.notification

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import zlc.season.claritypotion.ClarityPotion
import zlc.season.rxdownload4.manager.TaskManager
import zlc.season.rxdownload4.manager.delete
import zlc.season.rxdownload4.manager.start
import zlc.season.rxdownload4.manager.stop
import zlc.season.rxdownload4.task.Task

class NotificationActionService : Service() {
    companion object {
        private const val ACTION_START = "start"
        private const val ACTION_STOP = "stop"
        private const val ACTION_CANCEL = "cancel"
        private const val EXTRA_URL = "url"

        fun startAction(task: Task) = action(task, ACTION_START, android.R.drawable.ic_media_play, "Start")

        fun stopAction(task: Task) = action(task, ACTION_STOP, android.R.drawable.ic_media_pause, "Pause")

        fun cancelAction(task: Task) = action(task, ACTION_CANCEL, android.R.drawable.ic_delete, "Cancel")

        private fun action(task: Task, action: String, icon: Int, title: String): NotificationCompat.Action {
            val ctx = ClarityPotion.clarityPotion
            val intent = Intent(ctx, NotificationActionService::class.java).setAction(action).putExtra(EXTRA_URL, task.url)
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0)
            val pending = PendingIntent.getService(ctx, (task.url + action).hashCode(), intent, flags)
            return NotificationCompat.Action(icon, title, pending)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = intent?.getStringExtra(EXTRA_URL)?.let { TaskManager.find(it) }
        when (intent?.action) {
            ACTION_START -> manager?.start()
            ACTION_STOP -> manager?.stop()
            ACTION_CANCEL -> manager?.delete()
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
