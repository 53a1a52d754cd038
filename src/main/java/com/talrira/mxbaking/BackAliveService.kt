/*
 * Service that enters the foreground through startForegroundCompat when created and leaves it on
 * destroy. onBind returns null, so clients cannot bind to it.
 */
package com.talrira.mxbaking

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.talrira.commonservice.startForegroundCompat
import com.talrira.commonservice.stopForegroundCompat

class BackAliveService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        startForegroundCompat(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForegroundCompat(this)
    }
}
