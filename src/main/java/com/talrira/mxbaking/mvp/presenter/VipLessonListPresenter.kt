/*
 * Supplies a VIP lesson screen with its category list and with pages of VIP lessons, reporting
 * each result through a callback from the caller. Categories come from the Common.categories cache
 * when it holds any; otherwise they come from ContentApi, and a successful reply refreshes that
 * cache. Lesson pages always go to ContentApi. Each network subscription is passed to
 * addDisposable from MxBasePresenter.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.alibaba.fastjson.JSON
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.SP.Common
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.Category
import com.talrira.commonservice.entity.Lesson
import com.talrira.mxbaking.mvp.model.api.ContentApi
import com.talrira.mxbaking.contract.VipLessonListDataSource
import com.talrira.mxbaking.contract.VipLessonListView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipLessonListPresenter(
        model: VipLessonListDataSource,
        rootView: VipLessonListView
) : MxBasePresenter<VipLessonListDataSource, VipLessonListView>(model, rootView) {

    fun getVipLessonCategoryList(cb: (suc: Boolean, datas: List<Category>?) -> Unit){
        // Cached categories are returned directly; otherwise they are requested and cached
        GlobalScope.launch(Dispatchers.IO) {
            val categories = Common.categories
            // The cached value is passed through fastjson and back to get a List<Category>. A null
            // or empty cache becomes an empty list, which sends the code down the network branch.
            val gson = if (categories.isNullOrEmpty()) ArrayList<Category>() else JSON.parseArray(JSON.toJSONString(categories), Category::class.java)
            // The cache check runs on the main thread, and so does the callback when the cache has
            // data.
            withContext(Dispatchers.Main) {
                if (gson.isNullOrEmpty()){
                    // If getService returns null, no request is sent, the disposable is null and
                    // cb is never called.
                    val disposable = NET.getService(ContentApi::class.java)?.getLessonCategories()?.let {
                        it.requestResp { suc, data, _ ->
                            if (suc) {
                                data?.data?.apply {
                                    // Only a successful reply with non-null data overwrites the
                                    // cache. A failure leaves the old value in place.
                                    Common.categories = JSON.parseArray(JSON.toJSONString(this), Category::class.java)
                                }
                            }
                            cb(suc, data?.data)
                        }
                    }
                    addDisposable(disposable)
                }else cb(true, gson)
            }
        }
    }

    fun getVipLessonList(lessonSeriesId: Long, categoryId: Long, pageNum: Int, pageSize: Int, cb: (suc: Boolean, datas: List<Lesson>?) -> Unit){
        addDisposable(
                NET.getService(ContentApi::class.java)?.getVipLessonList(
                    lessonSeriesId, categoryId, pageNum, pageSize
                )?.let {
                    it.requestResp { suc, data, _ ->
                        cb(suc, data?.data)
                    }
                }
        )
    }
}
