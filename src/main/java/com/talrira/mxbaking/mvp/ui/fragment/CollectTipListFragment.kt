/*
 * Shows the user's collected column tips in a two-column grid and keeps that list in step with
 * collect changes posted elsewhere. Pages are fetched through a CollectionPresenter that initParam
 * creates and onDestroy releases. Each result entry is unwrapped to a ColumnTip and handed to
 * processDataList, and assembleCardListWithData appends the tips to cardList. CollectEvt posts
 * arrive on the main thread. Once the list has rendered successfully, they add a newly collected
 * tip at the top or drop an uncollected one.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonservice.entity.ColumnTip
import com.talrira.commonservice.entity.event.CollectEvt
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.CollectionPresenter
import com.talrira.mxbaking.mvp.presenter.MyTipsListPresenter
import com.talrira.mxbaking.mvp.ui.binder.ColumnTipBinder
import com.talrira.mxbaking.di.CollectTipListComponent
import com.talrira.mxbaking.contract.MyTipsListView
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.CollectTipListModule
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectTipListFragment
    : BaseSmartListFragment<MyTipsListPresenter, ColumnTip>(), MyTipsListView, ColumnTipBinder.Event {

    // Created in initParam rather than injected, so it stays null before that point. While it is
    // null, the safe call in fetchDataWithCusPresenter does nothing.
    private var mCollectionPresenter : CollectionPresenter? = null

    companion object {
        private const val TAG = "CollectTipListFragment"

        fun newInstance(bundle: Bundle? = null): CollectTipListFragment {
            val fragment = CollectTipListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Appends without clearing, so each loaded page is added after the tips already in cardList.
    override fun assembleCardListWithData(list: List<ColumnTip>) {
        cardList.addAll(list)
    }

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        errorMaskView?.setEmptyDrawableId(R.drawable.icon_img_empty)
        errorMaskView?.setEmptyTextId(R.string.main_tips_no_collect_toast)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // 3: collected column tips
        mCollectionPresenter?.getCollectionList(3, offset){ succ, list ->
            val mixImgList = list?.map { collectionInfo ->
                collectionInfo.obj_content as ColumnTip
            }?.toMutableList()
            processDataList(requestType, succ, mixImgList)
        }
    }

    override fun getTipList(): MutableList<ColumnTip> {
        // Copies only the ColumnTip entries, so any other card types held in cardList are left out
        // of the returned list.
        return cardList.filterIsInstance<ColumnTip>().toMutableList()
    }

    override fun initLayoutManager(): RecyclerView.LayoutManager {
        // The grid has two spans per row. A ColumnTip takes one span, so two tips sit side by
        // side. Any other card, or a position past the end of cardList (getOrNull returns null),
        // takes both spans and fills the row.
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = cardList.getOrNull(position)
                if (item is ColumnTip) {
                    return 1
                }
                return 2
            }
        }
        val gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.spanSizeLookup = spanSizeLookup
        return gridLayoutManager
    }

    override fun initParam() {
        super.initParam()
        mCollectionPresenter = CollectionPresenter()
    }

    override fun initView(view: View) {
        super.initView(view)
        fixRecyclerTopPadding(
            13.5f,
            10.0f,
            13.5f,
            20.0f
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        mCollectionPresenter?.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCollectUpdate(evt: CollectEvt) {
        val obj = evt.obj
        // Events are ignored until the UI has rendered successfully, and ignored for objects that
        // are not a ColumnTip. Tips are matched by id.
        if (isUiHasSuccRendered() && obj is ColumnTip) {
            // 1: collected, otherwise uncollected
            if (evt.status == 1) {
                val index = cardList.indexOfFirst {
                    (it as? ColumnTip)?.id == obj.id
                }
                // Inserts at index 0 only when no tip with that id is present, so a repeated
                // collect event never creates a duplicate.
                if (index < 0) {
                    addToCardsAtIndex(0, obj)
                }
            } else {
                val index = cardList.indexOfFirst {
                    (it as? ColumnTip)?.id == obj.id
                }
                // Removes only the first tip with a matching id. Nothing happens when the tip is
                // not in the list.
                if (index >= 0) {
                    removeIndexFromCards(index)
                }
            }
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(ColumnTip::class.java,ColumnTipBinder(this) as ItemViewDelegate<ColumnTip, *>)
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        CollectTipListComponent.builder()
            .appComponent(appComponent)
            .collectTipListModule(CollectTipListModule(this))
            .build()
            .inject(this)
    }

    override fun getTipsCId(): Long {
        return -1L
    }

    override fun getTipsType(): Int {
        return 3
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
