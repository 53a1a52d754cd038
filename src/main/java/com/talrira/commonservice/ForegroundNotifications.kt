/*
 * Builds a notification on its own channel and uses it to move a service into or out of the
 * foreground, only on Android 8.0 (API 26) and above. On older versions, or with a null service,
 * both helpers do nothing. startForegroundCompat calls createForegroundNotification, which
 * registers the channel on every call before building the notification.
 */
package com.talrira.commonservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonsdk.base.APP

private val CHANNEL_ID = "10001"
private val CHANNEL_NAME = "示例服务"

/**
 * 创建通知,在实际场景中可以对其进一步包装，比如设置标题，文本，图标，点击事件等
 */
fun createForegroundNotification(context: Context): Notification {
    val pendingIntent = PendingIntent.getActivity(context, 0, Intent(Intent.ACTION_VIEW, Uri.parse("mx://main")), 0)
    // IMPORTANCE_NONE channel; registering a channel whose ID already exists is allowed, so
    // calling this again is not an error.
    val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE)
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.createNotificationChannel(channel)
    return Notification.Builder(APP.applicationContext, CHANNEL_ID)
            .setContentText(StringUtils.getString(R.string.service_foreground_title))
            .setContentTitle(StringUtils.getString(R.string.service_foreground_content))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
}

/**
 * 根据设备版本，为传入的 service 开启前台服务
 */
fun startForegroundCompat(service: Service?) {
    if (service == null) {
        return
    }
    // 8.0+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Id 10001 identifies this foreground notification.
        service.startForeground(10001, createForegroundNotification(service))
    }
}

/**
 * 根据设备版本，为传入的 service 关闭前台服务
 */
fun stopForegroundCompat(service: Service?) {
    if (service == null) {
        return
    }
    // 8.0+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Passing true also removes the notification when the service leaves the foreground.
        service.stopForeground(true)
    }
}
