/*
 * Lists upcoming live sessions grouped by start day under sticky headers, with actions to enter a
 * live room or complete a live. The ComingLivePresenter's program list arrives in a single
 * request, because load-more is turned off. assembleCardListWithData rebuilds cardList by wrapping
 * each ComingLiveInfo in a ComingLiveItemInfo that carries its day number and an end-of-group
 * flag. initParam swaps in a ComingLiveAdapter, which initItemDecoration then needs for the sticky
 * header decoration. Headers are invalidated after each assembly.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.dpToPx
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.drakeet.multitype.ItemViewDelegate
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ex.setTextResource
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.sticky.StickyRecyclerHeadersDecoration
import com.talrira.commonservice.entity.ComingLiveInfo
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.showLiveRoleDialog
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.ComingLivePresenter
import com.talrira.mxbaking.mvp.ui.adapter.ComingLiveAdapter
import com.talrira.mxbaking.mvp.ui.binder.ComingLiveItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ComingLiveItemInfoViewBinder
import com.talrira.mxbaking.di.ComingLiveComponent
import com.talrira.mxbaking.contract.ComingLiveView
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.ComingLiveModule

class ComingLiveFragment : BaseSmartListFragment<ComingLivePresenter, Any>(), ComingLiveView, ICardItemClickListener {

    /**
     * Kept so the headers can be invalidated after each rebuild. It is null until
     * initItemDecoration runs.
     */
    private var decortion : StickyRecyclerHeadersDecoration? = null


    override fun afterAssembleCardListNotify(isLoadMore: Boolean) {
        decortion?.invalidateHeaders()
    }

    override fun assembleCardListWithData(list: List<Any>) {
        // The list is rebuilt from scratch because each group flag depends on the neighbouring
        // item across the whole list.
        cardList.clear()
        var index = 0
        var curTotal = 0L
        var nextTotal : Long
        list.forEach { item ->
            val comingLiveInfo = item as ComingLiveInfo
            // Only the first item computes its own day here. Each later item inherits the day
            // already computed as the previous item's nextTotal.
            if (curTotal == 0L) {
                // The day count comes from getTimeSpan between start_time and 0 in DAY units.
                // Items with equal day counts fall into one group.
                curTotal = TimeUtils.getTimeSpan(comingLiveInfo.start_time, 0, TimeConstants.DAY)
            }
            if (index + 1 <= list.size - 1) {
                nextTotal = TimeUtils.getTimeSpan((list[index + 1] as ComingLiveInfo).start_time, 0, TimeConstants.DAY)
            } else {
                nextTotal = 0L
            }
            // The flag is true when the next item falls on another day, or when this is the last
            // item (nextTotal 0), marking the end of a group. For example, day counts 5, 5, 6 give
            // false, true, true.
            cardList.add(ComingLiveItemInfo(
                comingLiveInfo,
                curTotal,
                curTotal != nextTotal
            ))
            curTotal = nextTotal
            index++
        }
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        mPresenter?.getProgramListInfo { b, list ->
            processDataList(requestType, b,list?.toMutableList())
        }
    }

    override fun hideLoading() {
        dismissOperateLoadingDialog()
    }

    override fun initItemDecoration(): RecyclerView.ItemDecoration? {
        // The cast requires the ComingLiveAdapter set in initParam. With any other adapter it
        // throws a ClassCastException.
        decortion = StickyRecyclerHeadersDecoration(multiTypeAdapter as ComingLiveAdapter)
        return decortion
    }

    override fun initParam() {
        super.initParam()
        setToggleOnSmartBlankErrorCard(true)
        setToggleOnListRemoval(true)
        multiTypeAdapter =
            ComingLiveAdapter(
                cardList
            )
    }

    override fun initView(view: View) {
        super.initView(view)
        // With clipToPadding off, cards scroll through the 20dp top gap instead of being clipped
        // at its edge.
        recyclerView.setPadding(0, dpToPx(20), 0, 0)
        recyclerView.clipToPadding = false

        mTitleBar?.let { titleBar ->
            titleBar.middleTextView.setTextResource(R.string.programs_coming_live_title)
            titleBar.visibility = View.VISIBLE
        }
        // Load-more is off, so the whole program list comes from one request.
        enableSmartLoadMore(false)
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        // Clicks whose first argument is not a ComingLiveInfo are ignored.
        val comingLiveItemInfo = arg.firstOrNull() as? ComingLiveInfo ?: return
        when (which) {
            // go into the live room, role 1 as anchor, role 2 as trainee
            4001 -> {
                // Both dialog choices open the same room with the same data and differ only in the
                // final role argument.
                showLiveRoleDialog(this@ComingLiveFragment, {
                    ArouterUtils.startLiveRoom(
                        context,
                        comingLiveItemInfo.name,
                        comingLiveItemInfo.obj_id,
                        comingLiveItemInfo.obj_type,
                        comingLiveItemInfo.obj_oth_id,
                        comingLiveItemInfo.room_id,
                        comingLiveItemInfo.chat_room_id,
                        1
                    )
                }, {
                    ArouterUtils.startLiveRoom(
                        context,
                        comingLiveItemInfo.name,
                        comingLiveItemInfo.obj_id,
                        comingLiveItemInfo.obj_type,
                        comingLiveItemInfo.obj_oth_id,
                        comingLiveItemInfo.room_id,
                        comingLiveItemInfo.chat_room_id,
                        2
                    )
                })
            }
            // complete the live
            4002 -> {
                mPresenter?.completeLive(comingLiveItemInfo.room_id) {
                    // The card is removed only when the presenter invokes this callback, using the
                    // position captured at click time.
                    removeIndexFromCards(position)
                }
            }
        }
    }

    override fun onResume() {
        // Only after the lazy load has happened does each resume request a full refresh. The
        // refresh is started before super.onResume runs.
        if (isLazyLoaded) {
            startRequest(HttpRequestType.GET_LIST_REFRESH)
        }
        super.onResume()
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(ComingLiveItemInfo::class.java, ComingLiveItemInfoViewBinder(
            this
        ) as ItemViewDelegate<ComingLiveItemInfo, *>
        )
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        ComingLiveComponent.builder().appComponent(appComponent).comingLiveModule(ComingLiveModule(this)).build().inject(this)
    }

    override fun showLoading() {
        // Loading state is shown through the operate loading dialog, and hideLoading dismisses the
        // same dialog.
        showOperateLoadingDialog()
    }

    companion object {
        private const val TAG = "ComingLiveFragment"

        fun newInstance(bundle: Bundle?):ComingLiveFragment {
            val fragment = ComingLiveFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
