/*
 * Loads pages of inspiration and tip items for a list screen and submits favourite changes for
 * them. loadInspirations picks one of several private request helpers by streamType. Each helper
 * registers its network call with addDisposable and reports a success flag and items to one shared
 * listener. That listener may run the items through listRemoval against the view's current list,
 * then calls back and clears the loading flag. setStreamType should run before loading or
 * collecting, since both read streamType, and offset is set only by loadInspirations and read by
 * every helper.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.CollectParam
import com.talrira.commonservice.entity.CollectionInfo
import com.talrira.commonservice.entity.ColumnTip
import com.talrira.commonservice.entity.Inspiration
import com.talrira.commonservice.entity.event.CollectEvt
import com.talrira.commonservice.utils.listRemoval
import com.talrira.mxbaking.contract.InspirationStreamDataSource
import com.talrira.mxbaking.contract.InspirationStreamView
import com.talrira.mxbaking.mvp.model.api.CollectService
import com.talrira.mxbaking.mvp.model.api.ContentApi
import com.jess.arms.integration.EventBusManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 灵感/提示 列表页Presenter，继承 [MxBasePresenter] 适应MVP
 *
 */
class InspirationStreamPresenter(
    model: InspirationStreamDataSource,
    rootView: InspirationStreamView
) : MxBasePresenter<InspirationStreamDataSource, InspirationStreamView>(model, rootView) {

    /**
     *  流类型
     */
    private var streamType: Int = 0
    /**
     *  流偏移量
     */
    private var offset: Int = 0
    /**
     *  流每次加载的条数
     */
    private val pageSize = 20
    /**
     *  加载数据中标识
     */
    private val loading: AtomicBoolean = AtomicBoolean(false)

    /**
     *  请求收藏列表数据，过滤数据类型
     */
    private fun requestCollectionList(filterType: Int, callback: (Boolean, List<Inspiration>?) -> Unit) {
        // Each item's obj_content is cast to Inspiration. Only filterType and offset are sent
        // here; pageSize is not.
        addDisposable(
            NET.getService(CollectService::class.java)
                ?.getCollectionList(filterType, offset)
                ?.requestResp { isSuccess: Boolean, model: CommonDataListModel<CollectionInfo>?, _: Throwable? ->
                    callback.invoke(isSuccess, model?.data?.map { it.obj_content as Inspiration }?.toMutableList())
                }
        )
    }

    /**
     *  请求栏目下的灵感列表
     */
    private fun requestColumnInspirations(columnId: Long, callback: (Boolean, List<Inspiration>?) -> Unit) {
        addDisposable(
            NET.getService(ContentApi::class.java)
                ?.getInspirationsByColumn(columnId, offset, pageSize)
                ?.requestResp { isSuccess: Boolean, model: CommonDataListModel<Inspiration>?, _: Throwable? ->
                    callback.invoke(isSuccess, model?.data)
                }
        )
    }

    /**
     *  请求栏目定义的提示列表
     */
    private fun requestColumnTips(columnId: Long, callback: (Boolean, List<Inspiration>?) -> Unit) {
        addDisposable(
            NET.getService(ContentApi::class.java)?.getColumnTips(columnId, offset, pageSize)
                ?.requestResp { isSuccess: Boolean, model: CommonDataListModel<ColumnTip>?, _: Throwable? ->
                    callback.invoke(isSuccess, model?.data?.toMutableList())

                }
        )
    }

    /**
     *  请求灵感列表
     */
    private fun requestInspirations(id: Long, callback: (Boolean, List<Inspiration>?) -> Unit) {
        addDisposable(
            NET.getService(ContentApi::class.java)
                ?.getInspirations(id, offset, pageSize)
                ?.requestResp { isSuccess: Boolean, model: CommonDataListModel<Inspiration>?, _: Throwable? ->
                    callback.invoke(isSuccess, model?.data)

                }
        )
    }

    /**
     *  请求提示列表
     */
    private fun requestTips(callback: (Boolean, List<Inspiration>?) -> Unit) {
        addDisposable(
            NET.getService(ContentApi::class.java)?.getTipList(offset, pageSize)
                ?.requestResp { isSuccess: Boolean, model: CommonDataListModel<ColumnTip>?, _: Throwable? ->

                    callback.invoke(isSuccess, model?.data?.toMutableList())
                }
        )
    }

    /**
     *  加载灵感数据列表
     */
    fun loadInspirations(
        refresh: Boolean,
        id: Long,
        callback: (Boolean, List<Inspiration>?) -> Unit
    ) {
        // Allows one load at a time. A call made while a request is pending returns at once and
        // its callback is never invoked.
        if (!loading.compareAndSet(false, true)) {
            return
        }
        // With refresh true and 40 items already shown, the request starts at offset 40; with
        // refresh false it starts at 0.
        offset = if (refresh) mRootView?.getDataList()?.size.intOrDefault() else 0
        val listener: (Boolean, List<Inspiration>?) -> Unit = { isSuccess: Boolean,
                                                                dataList: List<Inspiration>? ->
            if (isSuccess) {
                // If the view or its list is null, a successful result is dropped without calling
                // back, but loading is still cleared below.
                mRootView?.getDataList()?.let {
                    // Items go through unchanged when nothing is shown yet, when this is the first
                    // page, or when the response is empty. Otherwise they pass through listRemoval
                    // with a copy of the shown items first.
                    if (it.isEmpty() || offset <= 0 || dataList.isNullOrEmpty()) {
                        callback.invoke(true, dataList)
                    } else {
                        listRemoval(it.toMutableList(), dataList, false) { filterList ->
                            callback.invoke(true, filterList)
                        }
                    }
                }
            } else {
                // On failure any returned data is discarded and the caller receives null.
                callback.invoke(false, null)
            }
            loading.set(false)
        }
        // 1 loads general tips, 2 and 3 load collections with that filter, 4 and 5 load the
        // column's inspirations or tips for id, and any other value, including the default 0,
        // loads inspirations for id.
        when (streamType) {
            1 -> {
                requestTips(listener)
            }
            2 -> {
                requestCollectionList(2, listener)
            }
            3 -> {
                requestCollectionList(3, listener)
            }
            4 -> {
                requestColumnInspirations(id, listener)

            }
            5 -> {
                requestColumnTips(id, listener)
            }
            else -> {
                requestInspirations(id, listener)
            }
        }
    }

    /**
     *  提交收藏/取消收藏
     *  @param card 灵感
     */
    fun postCollect(card: Inspiration) {
        // Odd stream types (1, 3, 5) send collect type 3 and even ones send 2, which matches the
        // filters used for stream types 3 and 2.
        val type: Int = if (streamType % 2 == 1) 3 else 2
        // The card's current is_favorite value is sent as 1 or 0.
        var ret: Int = if (card.is_favorite) 1 else 0
        val param = CollectParam(type, card.id, ret)
        addDisposable(
            NET.getService(CollectService::class.java)?.updateCollect(param)
                ?.requestResp { isSuccess, _, _ ->
                    if (isSuccess) {
                        // The event flag reads is_favorite again when the response arrives, not
                        // the value sent above.
                        EventBusManager.getInstance().post(CollectEvt(card, if (card.is_favorite) 1 else 0))
                    }

                }
        )
    }

    fun setStreamType(type: Int) {
        streamType = type
    }
}
