/*
 * Loads the commodity links of a live room into a landscape card list and highlights the link that
 * was last pushed to the room. Data flows from AssociateCommodityLinkPresenter through
 * fetchDataWithCusPresenter into processDataList, and assembleCardListWithData wraps each link in
 * a LiveCommodityLinkCard. The MultiLiveEventBusDelegate is the shared state. It supplies the
 * object id and type for the request, sets the teacher flag on each card, sends push messages, and
 * calls back into onLiveCommodityLinkPush. It must be bound, as newIntance does, before
 * initListener runs, or no pushes are received.
 */
package com.talrira.mxbaking.stream.host

import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonservice.action.processAction
import com.talrira.commonservice.entity.LiveCommodityLink
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.AssociateCommodityLinkPresenter
import com.talrira.mxbaking.mvp.ui.binder.LiveCommodityLinkCard
import com.talrira.mxbaking.mvp.ui.binder.LiveCommodityLinkViewBinder
import com.talrira.mxbaking.stream.presenter.ILiveCommodityLinkPushView
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate

class CommodityLinksLandscapeFragment :
    UIViewSmartFragment<LiveCommodityLink>(),
    LiveCommodityLinkViewBinder.Event,
    ILiveCommodityLinkPushView {
    private var mMultiLiveEventBusDelegate: MultiLiveEventBusDelegate? = null
    private var mRoomId: String? = null
    override fun getContentViewId(): Int = R.layout.fragment_livestreaming_commodity_landscape

    private val presenter = AssociateCommodityLinkPresenter()
    /**
     * Index of the card highlighted by the last push, or -1 when there is none.
     * onLiveCommodityLinkPush uses it to clear the old highlight.
     */
    private var preIndex = -1

    /**
     * 更新指定位置卡片的选中状态，并刷新对应holder的按钮
     */
    private fun updateViewHolder(index: Int, select: Boolean) {
        // A negative index, such as the -1 that indexOfFirst returns when nothing matches, is
        // skipped. An index past the end yields null from getOrNull and does nothing.
        if (index >= 0) {
            (cardList.getOrNull(index) as? LiveCommodityLinkCard)?.let { card ->
                card.selected = select
                // The flag is stored on the card before the holder is refreshed, so updateRightBtn
                // reads the new state.
                findHolderForProcess(index) { vh: LiveCommodityLinkViewBinder.ViewHolder ->
                    vh.updateRightBtn(card)
                }
            }
        }
    }

    override fun assembleCardListWithData(list: List<LiveCommodityLink>) {
        // Cards are appended to cardList. With no delegate, the teacher flag takes
        // booleanOrDefault's default.
        list.forEach {
            cardList.add(
                LiveCommodityLinkCard(
                    it,
                    mMultiLiveEventBusDelegate?.selfIsTeacher()
                        .booleanOrDefault(),
                    it.selected.booleanOrDefault()
                )
            )
        }
    }

    fun bindEventDelegate(multiLiveEventBusDelegate: MultiLiveEventBusDelegate?) {
        mMultiLiveEventBusDelegate = multiLiveEventBusDelegate
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        showLoading()
        // If the delegate info is missing, the defaults from longOrDefault and intOrDefault are
        // sent as the id and type.
        presenter.getLiveCommodityLinkList(
            mMultiLiveEventBusDelegate?.delegateInfo?.info?.obj_id.longOrDefault(),
            mMultiLiveEventBusDelegate?.delegateInfo?.info?.obj_type.intOrDefault()
        ) { success, list ->
            hideLoading()
            // Loading is hidden before the result is passed on, on both success and failure.
            processDataList(requestType, success, list?.toMutableList())
        }
    }

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        errorMaskView?.setLoadingStyle(0)
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<View>(R.id.iv_back_last_dialog).setOnThrottleClickListener {
            (parentFragment as? CommodityLinksFloatFragment)?.dismissContainerFragment(true)
        }
        // Registers this fragment for push callbacks. onDestroyView removes the registration, so
        // it is added once per view lifetime.
        mMultiLiveEventBusDelegate?.addLiveCommodityLinkPushView(this)
    }

    override fun initParam() {
        super.initParam()
        setToggleOnSmartBlankErrorCard(false)
        mRoomId = requireArguments().getString("extra_string", null)
    }

    override fun initView(view: View) {
        super.initView(view)
        view.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        // 0 clears the drawable shown in the empty state.
        mSmartBlankErrorMaskCard.emptyDrawableRes = 0
    }

    override fun onClickCommodityLink(position: Int, card: LiveCommodityLinkCard) {
        context?.let {
            processAction(it, card.action)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mMultiLiveEventBusDelegate?.removeLiveCommodityLinkPushView(this)
        presenter.onDestroy()
    }

    override fun onLiveCommodityLinkPush(link: LiveCommodityLink?) {
        // 推送到一条商品链接消息
        val index = cardList.indexOfFirst {
            (it as? LiveCommodityLinkCard)?.match(link).booleanOrDefault()
        }
        // The old card is cleared before the new one is selected, so a repeated push for the same
        // link ends selected. For example, with preIndex 2 and index 2, the card is set false and
        // then true. If no card matches, index is -1, nothing is selected and preIndex becomes -1.
        updateViewHolder(preIndex, false)
        updateViewHolder(index, true)
        preIndex = index
    }

    override fun onSwitchPushCommodityLink(position: Int, card: LiveCommodityLinkCard) {
        // 推送一条商品链接消息
        mMultiLiveEventBusDelegate?.iMManager()
            ?.sendCommodityLinkMessage(card.link)
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(
            LiveCommodityLinkCard::class.java,
            LiveCommodityLinkViewBinder(this, true)
        )
    }

    override fun killMyself() {
        super.killMyself()
    }

    companion object {
        @JvmStatic
        fun newIntance(
            multiLiveEventBusDelegate: MultiLiveEventBusDelegate?,
            direction: Int
        ): CommodityLinksLandscapeFragment {
            val fragment = CommodityLinksLandscapeFragment()
            val args = Bundle()
            args.putInt("extra_int", direction)
            val roomId = multiLiveEventBusDelegate?.room_id.stringOrDefault()
            // The room id is stored only when it is not blank, so otherwise initParam reads null.
            if (!StringUtils.isTrimEmpty(roomId)) {
                args.putString("extra_string", roomId)
            }
            fragment.arguments = args
            // The delegate is kept on the instance and not in the bundle, so it is lost if the
            // system recreates the fragment.
            multiLiveEventBusDelegate?.let {
                fragment.bindEventDelegate(it)
            }
            return fragment
        }
    }
}
