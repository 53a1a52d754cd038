package com.talrira.mxbaking.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import zlc.season.claritypotion.ClarityPotion

/**
 * Whether the user lets this app post notifications.
 */
fun isNotificationEnabled(): Boolean =
    NotificationManagerCompat.from(ClarityPotion.clarityPotion).areNotificationsEnabled()

/**
 * Creates (or updates) the channel on 8.0+; earlier systems have no channels.
 */
fun createNotificationChannel(channelId: String, channelName: String, channelDesc: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
        channel.description = channelDesc
        val manager = ClarityPotion.clarityPotion.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
    }
}

/**
 * A silent status notification: title, text, small icon, an optional tap intent and its actions.
 */
fun buildStatusNotification(
    channelId: String,
    title: String,
    content: String,
    smallIcon: Int,
    intent: PendingIntent? = null,
    subActions: List<NotificationCompat.Action> = emptyList()
): NotificationCompat.Builder {
    val builder = NotificationCompat.Builder(ClarityPotion.clarityPotion, channelId)
        .setContentTitle(title)
        .setContentText(content)
        .setSmallIcon(smallIcon)
        .setContentIntent(intent)
        .setOnlyAlertOnce(true)
        .setAutoCancel(false)
    subActions.forEach { builder.addAction(it) }
    return builder
}
