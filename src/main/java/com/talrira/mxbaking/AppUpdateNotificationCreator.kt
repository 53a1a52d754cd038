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
import zlc.season.rxdownload4.manager.a
import zlc.season.rxdownload4.manager.c_2
import zlc.season.rxdownload4.manager.f_2
import zlc.season.rxdownload4.manager.g_2
import zlc.season.rxdownload4.manager.h_2
import zlc.season.rxdownload4.manager.i_2
import zlc.season.rxdownload4.manager.j_2
import zlc.season.rxdownload4.manager.l_2
import zlc.season.rxdownload4.manager.m_2
import zlc.season.rxdownload4.notification.NotificationActionService
import zlc.season.rxdownload4.task.Task
import zlc.season.rxdownload4.utils.b_2

/**
 * a() must run before b(), because the helper reads the lateinit task on first use.
 */
class AppUpdateNotificationCreator : h_2 {
    private val channelId = "MXBakingRxDownload"
    private val channelName = "MXBakingRxDownload"
    private val channelDesc = "MXBakingRxDownload"

    private lateinit var task: Task

    /**
     * The lazy helper captures the task given to the first a() call. Later a() calls reassign
     * task, but this helper stays bound to the first one.
     */
    private val builderHelper: AppUpdateNotificationCreator.BuilderHelper by lazy {
        AppUpdateNotificationCreator.BuilderHelper(channelId, task)
    }

    override fun b(task: Task, status: m_2): Notification? {
        return builderHelper.buildNotification(status).build()
    }

    override fun a(task: Task) {
        this.task = task
        // Disabled notifications do not stop setup; the channel is still created.
        if (isNotificationEnabled().not()) {
            b_2.b("Notification not enable", null, 1, null)
        }
        createNotificationChannel(channelId, channelName, channelDesc)
    }


    class BuilderHelper(
        private val channelId: String,
        private val task: Task
    ) {
        /**
         * One builder per status value. Repeated updates for an equal status reuse it, so only
         * progress changes.
         */
        private val builderCache = mutableMapOf<m_2, NotificationCompat.Builder>()

        private val startedContent: String by lazy {
            ClarityPotion.d.a().getString(R.string.rx_download_notify_started_content)
        }
        private val pausedContent: String by lazy {
            ClarityPotion.d.a().getString(R.string.rx_download_notify_paused_content)
        }
        private val pendingContent: String by lazy {
            ClarityPotion.d.a().getString(R.string.rx_download_notify_pending_content)
        }
        private val failedContent: String by lazy {
            ClarityPotion.d.a().getString(R.string.rx_download_notify_failed_content)
        }
        private val completedContent: String by lazy {
            ClarityPotion.d.a().getString(R.string.rx_download_notify_completed_content)
        }

        /**
         * Each action list is built on first use, then shared by every later notification for this
         * task.
         */
        private val startedActions by lazy {
            val service = NotificationActionService.d
            listOf(service.g(task), service.a(task))
        }

        private val downloadingActions by lazy {
            val service = NotificationActionService.d
            listOf(service.g(task), service.a(task))
        }

        private val pendingActions by lazy {
            val service = NotificationActionService.d
            listOf(service.f(task), service.a(task))
        }

        private val pausedActions by lazy {
            val service = NotificationActionService.d
            listOf(service.f(task), service.a(task))
        }

        private val failedActions by lazy {
            val service = NotificationActionService.d
            listOf(service.f(task), service.a(task))
        }

        /**
         * Unknown status subtypes throw instead of showing a notification.
         */
        private fun createBuilder(status: m_2): NotificationCompat.Builder {
            return builderCache[status] ?: run {
                val (content, actions, smallIcon) = when (status) {
                    is g_2 -> {
                        Triple("", emptyList<NotificationCompat.Action>(), R.mipmap.app_icon)
                    }
                    is l_2 -> {
                        Triple(startedContent, startedActions, R.drawable.icon_download)
                    }
                    is c_2 -> {
                        Triple("", downloadingActions, R.drawable.icon_download)
                    }
                    is i_2 -> {
                        Triple(pausedContent, pausedActions, R.drawable.icon_downloaded)
                    }
                    is f_2 -> {
                        Triple(failedContent, failedActions, R.drawable.icon_downloaded)
                    }
                    is a -> {
                        Triple(completedContent, emptyList<NotificationCompat.Action>(), R.drawable.icon_download_completed)
                    }
                    is zlc.season.rxdownload4.manager.b_2 -> {
                        Triple("", emptyList<NotificationCompat.Action>(), R.mipmap.app_icon)
                    }
                    is j_2 -> {
                        Triple(pendingContent, pendingActions, R.drawable.icon_downloaded)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Only the a status gets a tap action; every other status passes a null intent.
                var clickIntent: PendingIntent? = null

                if (status is a) {
                    ActivityUtils.getTopActivity()

                    // Tapping the finished download opens the installer for the downloaded APK
                    clickIntent = PendingIntent.getActivity(ActivityUtils.getTopActivity(),
                        0, ApkInstallUtils.getInstallAppIntent(m.a.a.b_2.e(task, null, 1, null)),
                        PendingIntent.FLAG_UPDATE_CURRENT)
                }

                val builder = buildStatusNotification(
                    channelId,
                    task.taskName,
                    content,
                    smallIcon,
                    clickIntent,
                    subActions = actions
                )
                // Caching happens after building, so the content, icon and actions for a status
                // are fixed on first use.
                builderCache[status] = builder
                builder
            }
        }

        /**
         * Progress is set on every call because the cached builder is reused. setProgress takes
         * max, current and indeterminate, in that order.
         */
        fun buildNotification(status: m_2): NotificationCompat.Builder {
            return createBuilder(status).also {
                when (status) {
                    is c_2 -> it.setProgress(
                        status.a().b().toInt(),
                        status.a().a().toInt(),
                        status.a().c()
                    )
                    else -> Unit
                }
            }
        }
    }
}
