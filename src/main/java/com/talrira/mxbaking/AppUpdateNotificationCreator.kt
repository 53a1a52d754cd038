/*
 * Builds the download notifications for an rxdownload4 task, one look per download status. init
 * stores the task and creates the notification channel, and it must run before create, since the
 * lazy BuilderHelper reads the task on first use. create forwards each status to BuilderHelper.
 * The helper keeps a builder per status, choosing its text, small icon and action buttons, and
 * adding an install intent when the download completes. Downloading builders are reused and only
 * their progress bar is updated on each call.
 */
package com.talrira.mxbaking

import android.app.Notification
import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.ActivityUtils
import com.talrira.mxbaking.util.buildStatusNotification
import com.talrira.mxbaking.util.createNotificationChannel
import com.talrira.mxbaking.util.isNotificationEnabled
import com.xuexiang.xupdate.utils.ApkInstallUtils
import zlc.season.claritypotion.ClarityPotion
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.manager.Completed
import zlc.season.rxdownload4.manager.Deleted
import zlc.season.rxdownload4.manager.Downloading
import zlc.season.rxdownload4.manager.Failed
import zlc.season.rxdownload4.manager.Normal
import zlc.season.rxdownload4.manager.NotificationCreator
import zlc.season.rxdownload4.manager.Paused
import zlc.season.rxdownload4.manager.Pending
import zlc.season.rxdownload4.manager.Started
import zlc.season.rxdownload4.manager.Status
import zlc.season.rxdownload4.notification.NotificationActionService
import zlc.season.rxdownload4.task.Task
import zlc.season.rxdownload4.utils.logD

class AppUpdateNotificationCreator : NotificationCreator {
    private val channelId = "MXBakingRxDownload"
    private val channelName = "MXBakingRxDownload"
    private val channelDesc = "MXBakingRxDownload"

    /**
     * This is set by init and read when builderHelper is first created. Calling create before init
     * throws on the uninitialized property. A later init with another task does not rebuild the
     * already created helper.
     */
    private lateinit var task: Task

    private val builderHelper: AppUpdateNotificationCreator.BuilderHelper by lazy {
        AppUpdateNotificationCreator.BuilderHelper(channelId, task)
    }

    override fun create(task: Task, status: Status): Notification? {
        // The task parameter is not used here. The notification always reflects the task captured
        // by builderHelper.
        return builderHelper.buildNotification(status).build()
    }

    override fun init(task: Task) {
        this.task = task
        // A disabled-notification state is only logged. The channel is still created below.
        if (isNotificationEnabled().not()) {
            "Notification not enable".logD()
        }
        createNotificationChannel(channelId, channelName, channelDesc)
    }


    class BuilderHelper(
        private val channelId: String,
        private val task: Task
    ) {
        /**
         * The cache is keyed by Status value, so a status equal to an earlier one gets the same
         * builder back, with its original content, actions and click intent.
         */
        private val builderCache = mutableMapOf<Status, NotificationCompat.Builder>()

        private val startedContent: String by lazy {
            ClarityPotion.clarityPotion.getString(R.string.rx_download_notify_started_content)
        }
        private val pausedContent: String by lazy {
            ClarityPotion.clarityPotion.getString(R.string.rx_download_notify_paused_content)
        }
        private val pendingContent: String by lazy {
            ClarityPotion.clarityPotion.getString(R.string.rx_download_notify_pending_content)
        }
        private val failedContent: String by lazy {
            ClarityPotion.clarityPotion.getString(R.string.rx_download_notify_failed_content)
        }
        private val completedContent: String by lazy {
            ClarityPotion.clarityPotion.getString(R.string.rx_download_notify_completed_content)
        }

        /**
         * Started and Downloading offer stop and cancel. Pending, Paused and Failed offer start
         * and cancel. Normal, Completed and Deleted get no buttons.
         */
        private val startedActions by lazy {
            val service = NotificationActionService.Companion
            listOf(service.stopAction(task), service.cancelAction(task))
        }

        private val downloadingActions by lazy {
            val service = NotificationActionService.Companion
            listOf(service.stopAction(task), service.cancelAction(task))
        }

        private val pendingActions by lazy {
            val service = NotificationActionService.Companion
            listOf(service.startAction(task), service.cancelAction(task))
        }

        private val pausedActions by lazy {
            val service = NotificationActionService.Companion
            listOf(service.startAction(task), service.cancelAction(task))
        }

        private val failedActions by lazy {
            val service = NotificationActionService.Companion
            listOf(service.startAction(task), service.cancelAction(task))
        }

        private fun createBuilder(status: Status): NotificationCompat.Builder {
            return builderCache[status] ?: run {
                // Each status maps to (content text, actions, small icon). For example, Paused
                // gives the paused text, start and cancel buttons, and icon_downloaded, while
                // Downloading gives empty text because its progress bar carries the information.
                val (content, actions, smallIcon) = when (status) {
                    is Normal -> {
                        Triple("", emptyList<NotificationCompat.Action>(), R.mipmap.app_icon)
                    }
                    is Started -> {
                        Triple(startedContent, startedActions, R.drawable.icon_download)
                    }
                    is Downloading -> {
                        Triple("", downloadingActions, R.drawable.icon_download)
                    }
                    is Paused -> {
                        Triple(pausedContent, pausedActions, R.drawable.icon_downloaded)
                    }
                    is Failed -> {
                        Triple(failedContent, failedActions, R.drawable.icon_downloaded)
                    }
                    is Completed -> {
                        Triple(completedContent, emptyList<NotificationCompat.Action>(), R.drawable.icon_download_completed)
                    }
                    is Deleted -> {
                        Triple("", emptyList<NotificationCompat.Action>(), R.mipmap.app_icon)
                    }
                    is Pending -> {
                        Triple(pendingContent, pendingActions, R.drawable.icon_downloaded)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                var clickIntent: PendingIntent? = null

                if (status is Completed) {
                    ActivityUtils.getTopActivity()

                    // Tapping the finished download opens the installer for the downloaded APK
                    clickIntent = PendingIntent.getActivity(ActivityUtils.getTopActivity() ?: ClarityPotion.clarityPotion,
                        0, ApkInstallUtils.getInstallAppIntent(task.file()),
                        PendingIntent.FLAG_UPDATE_CURRENT)
                }

                // Only statuses that are not already cached reach this point, so each builder is
                // created once and stored before it is returned.
                val builder = buildStatusNotification(
                    channelId,
                    task.taskName,
                    content,
                    smallIcon,
                    clickIntent,
                    subActions = actions
                )
                builderCache[status] = builder
                builder
            }
        }

        /**
         * Progress is applied on every call, because the Downloading builder is cached. For
         * example, totalSize 1000 and downloadSize 250 draw the bar a quarter full. Sizes pass
         * through toInt, so values above Int.MAX_VALUE wrap. isChunked is used as the
         * indeterminate flag.
         */
        fun buildNotification(status: Status): NotificationCompat.Builder {
            return createBuilder(status).also {
                when (status) {
                    is Downloading -> it.setProgress(
                        status.progress.totalSize.toInt(),
                        status.progress.downloadSize.toInt(),
                        status.progress.isChunked
                    )
                    else -> Unit
                }
            }
        }
    }
}
