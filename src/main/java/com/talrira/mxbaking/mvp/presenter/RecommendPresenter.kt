/*
 * Loads home content and VIP lessons from the content API and caches the last successful home
 * response as JSON in MMKV. The cache key depends on the user's VIP status. getHomeV3 writes the
 * cache and getCachedHomeV3 reads it back under the key for the current status, so a cached copy
 * is found only while that status matches the one at write time.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.google.gson.Gson
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.User
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.HomeV3
import com.talrira.commonservice.entity.Lesson
import com.talrira.mxbaking.contract.RecommendDataSource
import com.talrira.mxbaking.contract.RecommendView
import com.talrira.mxbaking.mvp.model.api.ContentApi
import com.tencent.mmkv.MMKV

class RecommendPresenter(
    model: RecommendDataSource,
    rootView: RecommendView,
) : MxBasePresenter<RecommendDataSource, RecommendView>(model, rootView) {

    private val gson by lazy {
        Gson()
    }

    private fun getHomeCacheKey(): String {
        return if (User.isActiveVip()) "home_v3_vip" else "home_v3_normal"
    }

    private fun storeHomeV3(v: HomeV3) {
        try {
            val mmkv = MMKV.defaultMMKV()
            // Any write failure is swallowed, so caching never affects the callback.
            mmkv?.encode(getHomeCacheKey(), gson.toJson(v))
        } catch (e: Throwable) {
            // a failed cache write is ignored
        }
    }

    fun getHomeV3(cb: (success: Boolean, home: HomeV3?) -> Unit) {
        val observable =  NET.getService(ContentApi::class.java)?.getHome()
        // A missing service reports failure at once instead of silently dropping the call.
        if (observable == null) {
            cb.invoke(false, null)
            return
        }
        addDisposable(
            observable.requestResp { success, data, error ->
                data?.data?.let { if (success) storeHomeV3(it) }
                // Success needs both the flag and a non-null payload, so cb never receives true
                // with null.
                cb.invoke(success && (data?.data != null), data?.data)
            })
    }

    fun getVipLessons(page: Int, size: Int, cb: (get: Boolean, shareFile: MutableList<Lesson>?) -> Unit) {
        addDisposable(NET.getService(ContentApi::class.java)?.getVipLessons(page, size)
            ?.requestResp { success, data, error ->
                cb.invoke(success, data?.data?.toMutableList())
            })
    }

    fun getCachedHomeV3(): HomeV3? {
        return try {
            val mmkv = MMKV.defaultMMKV()
            val c = mmkv?.decodeString(getHomeCacheKey())
            // A missing key gives null, as does any exception from reading or parsing.
            if (c != null) gson.fromJson(c, HomeV3::class.java) else null
        } catch (e: Throwable) {
            null
        }
    }
}
