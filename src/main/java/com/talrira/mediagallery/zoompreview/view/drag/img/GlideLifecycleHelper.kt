/*
 * Keeps one Glide RequestManager per registered Context and the last thumbnail and full-image
 * Targets per View. Callers use it to cancel a view's loads and to drive the manager's pause,
 * resume, stop and destroy calls. registerContext must come first, because every other call looks
 * up its manager by Context and does nothing when none is stored. Each Glide call is wrapped so
 * that an exception is printed rather than thrown.
 */
package com.talrira.mediagallery.zoompreview.view.drag.img

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.Target
import com.talrira.commonsdk.extend.booleanOrDefault

/**
 *  禁止正在加载的图片的网络请求和解码
 */
object GlideLifecycleHelper {
    /**
     * Keys are held directly in these maps, so entries stay until destroy or re-registration
     * replaces them.
     */
    private val requestManagers = mutableMapOf<Context?, RequestManager>()
    private val loadTargets = mutableMapOf<View?, Target<*>>()
    private val thumbTargets = mutableMapOf<View?, Target<*>>()

    /**
     * A null context is ignored, and registering the same context again replaces its stored
     * manager.
     */
    fun registerContext(context: Context?) {
        context?.let {
            val requestManager = Glide.with(it)
            requestManagers[context] = requestManager
        }
    }

    fun putThumbTarget(view: View?, r: Target<*>) {
        thumbTargets[view] = r
    }

    fun putLoadTarget(view: View?, r: Target<*>) {
        loadTargets[view] = r
    }

    /**
     * Cancels the load through the manager of view.context; the Target itself stays in the map
     * until destroy.
     */
    fun clearThumbTarget(view: View?) {
        view ?: return
        thumbTargets[view]?.let {
            try {
                getRequestManager(view.context)?.clear(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun clearLoadTarget(view: View?) {
        view ?: return
        loadTargets[view]?.let {
            try {
                getRequestManager(view.context)?.clear(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getRequestManager(c: Context): RequestManager? {
        return requestManagers[c]
    }

    fun isPaused(context: Context?): Boolean {
        return requestManagers[context]?.isPaused().booleanOrDefault()
    }

    /**
     * Removes only this context's manager but empties both target maps, which drops the targets of
     * views under every context.
     */
    fun destroy(context: Context?) {
        try {
            requestManagers[context]?.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        requestManagers.remove(context)
        thumbTargets.clear()
        loadTargets.clear()
    }

    fun stop(context: Context?) {
        try {
            requestManagers[context]?.onStop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pauseRequests(context: Context?) {
        try {
            requestManagers[context]?.pauseRequests()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun resumeRequests(context: Context?) {
        try {
            requestManagers[context]?.resumeRequests()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
