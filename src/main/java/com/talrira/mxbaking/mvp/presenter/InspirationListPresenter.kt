/*
 * Supplies inspiration categories and paged inspirations to the list screen. Categories come from
 * the Common cache when it holds any; otherwise they come from InspirationService, whose
 * successful result refills the cache. Inspirations always come from ContentApi. Callbacks receive
 * the response's inner data, and every network request is registered as a disposable.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.alibaba.fastjson.JSON
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.SP.Common
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.Category
import com.talrira.commonservice.entity.Inspiration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.talrira.mxbaking.contract.InspirationListDataSource
import com.talrira.mxbaking.contract.InspirationListView
import com.talrira.mxbaking.mvp.model.api.ContentApi
import com.talrira.mxbaking.mvp.model.api.InspirationService

class InspirationListPresenter(model: InspirationListDataSource, rootView: InspirationListView) :
    MxBasePresenter<InspirationListDataSource, InspirationListView>(model, rootView) {

    /**
     * 灵感分类
     */
    fun getInspirationCategories(cb: (isSuc: Boolean, categories: MutableList<Category>?) -> Unit) {
        // The cache read runs on the IO dispatcher, and the callback and network call run back on
        // Main.
        GlobalScope.launch(Dispatchers.IO) {
            // 从缓存中读取
            val cache = Common.inspirationCategories
            // A null or empty cache becomes an empty list, which falls through to the network load
            // below.
            val newList: MutableList<Category>? = if (cache.isNullOrEmpty()) {
                java.util.ArrayList()
            } else {
                // Serializing and re-parsing turns the cached value into a fresh list of Category
                // objects.
                JSON.parseArray(JSON.toJSONString(cache), Category::class.java)
            }
            withContext(Dispatchers.Main) {
                if (!newList.isNullOrEmpty()) {
                    cb.invoke(true, newList)
                    return@withContext
                }
                // 从接口加载
                val disposable =
                    NET.getService(InspirationService::class.java)?.getCategories()?.let {
                        it.requestResp { isSuc, categories, err ->
                            if (isSuc && categories != null) {
                                // Only a success with a non-null body and data overwrites the
                                // cache; failures leave it untouched.
                                categories.data?.let { data ->
                                    Common.inspirationCategories = JSON.parseArray(
                                        JSON.toJSONString(data),
                                        Category::class.java
                                    )
                                }
                            }
                            // Called on failure too, with isSuc false and possibly null data.
                            cb.invoke(isSuc, categories?.data)
                        }
                    }
                addDisposable(disposable)
            }
        }
    }

    /**
     * 灵感
     */
    fun getInspirations(
        categoryId: Long,
        page: Int,
        pageSize: Int,
        cb: (isSuc: Boolean, list: MutableList<Inspiration>?) -> Unit
    ) {
        val disposable =
            NET.getService(ContentApi::class.java)?.getInspirations(categoryId, page, pageSize)
                ?.let {
                    // page and pageSize pass through unchanged, so the caller keeps the paging
                    // state.
                    it.requestResp { isSuc, data, err ->
                        cb.invoke(isSuc, data?.data)
                    }
                }
        addDisposable(disposable)
    }
}
