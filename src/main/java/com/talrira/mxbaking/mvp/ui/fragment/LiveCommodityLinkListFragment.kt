/*
 * Shows a single-page list of commodity links for a live session, each wrapped in a
 * LiveCommodityLinkCard. The list comes from AssociateCommodityLinkPresenter, queried with the
 * object id and type held by the MultiLiveEventBusDelegate, and the presenter's result is passed
 * to the base class's processDataList. The fragment registers with the delegate as a push view in
 * initListener and unregisters in onDestroyView; in between, a pushed link marks its matching card
 * as selected.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonres.NullFragPresenter
import android.view.View
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonservice.action.processAction
import com.talrira.commonservice.entity.LiveCommodityLink
import com.talrira.mxbaking.mvp.presenter.AssociateCommodityLinkPresenter
import com.talrira.mxbaking.mvp.ui.binder.GroupMembersAdapter
import com.talrira.mxbaking.mvp.ui.binder.LiveCommodityLinkCard
import com.talrira.mxbaking.mvp.ui.binder.LiveCommodityLinkViewBinder
import com.talrira.mxbaking.stream.presenter.ILiveCommodityLinkPushView
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate

class LiveCommodityLinkListFragment : BaseSmartListFragment<NullFragPresenter, LiveCommodityLink>(), LiveCommodityLinkViewBinder.Event, ILiveCommodityLinkPushView {

    /**
     * Set only through newInstance and cleared in onDestroyView; it supplies the query ids, the
     * teacher flag and the IM manager.
     */
    private var delegate: MultiLiveEventBusDelegate? = null
    private val presenter: AssociateCommodityLinkPresenter by lazy { AssociateCommodityLinkPresenter() }

    companion object Factory {
        fun newInstance(delegate: MultiLiveEventBusDelegate?) =
            LiveCommodityLinkListFragment().also {
                it.delegate = delegate
            }
    }

    override fun assembleCardListWithData(list: List<LiveCommodityLink>) {
        for (link in list) {
            // Each card gets the link, whether the current user is a teacher (the orDefault
            // fallback when there is no delegate), and the link's own selected flag.
            cardList.add(LiveCommodityLinkCard(link, delegate?.selfIsTeacher().orDefault(), link.selected.orDefault()))
        }
    }

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        errorMaskView?.apply {
            setEmptyTextId(com.talrira.mxbaking.R.string.live_commodity_link_empty)
        }
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // The callback's noMore flag and list go to processDataList along with the original
        // request type.
        presenter.getLiveCommodityLinkList(delegate?.delegateInfo?.info?.obj_id.orDefault(), delegate?.delegateInfo?.info?.obj_type.orDefault()) { noMore, dataList ->
            processDataList(requestType, noMore, dataList?.toMutableList())
        }
    }

    override fun getContentViewId(): Int {
        return com.talrira.mxbaking.R.layout.fragment_live_commodity_link_list
    }

    override fun initListener() {
        super.initListener()
        // Paired with the removal in onDestroyView, so pushes stop reaching this fragment once its
        // view is gone.
        delegate?.addLiveCommodityLinkPushView(this)
    }

    override fun initParam() {
        super.initParam()
        // The adapter wraps cardList itself, so the cards added in assembleCardListWithData are
        // the ones it displays.
        multiTypeAdapter = GroupMembersAdapter(cardList)
        viewCreatedDataLoading = true
    }

    override fun initView(view: View) {
        super.initView(view)
        fixRecyclerTopPadding(0f, 10f, 0f, 20f)
        enableSmartLoadMore(false)
        smartContainer.setEnableNestedScroll(false)
    }

    override fun onClickCommodityLink(p: Int, card: LiveCommodityLinkCard) {
        context?.processAction(card.action)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
        delegate?.removeLiveCommodityLinkPushView(this)
        delegate = null
    }

    override fun onLiveCommodityLinkPush(link: LiveCommodityLink?) {
        // Finds the first card whose match accepts the pushed link, and takeIf turns -1 into null.
        // With no match, getOrNull(-1) returns null and nothing changes. With a match at index 2,
        // card 2 is marked selected and only its right button is redrawn.
        val p = cardList.indexOfFirst { card -> (card as? LiveCommodityLinkCard)?.match(link).orDefault() }.takeIf { it >= 0 }
        (cardList.getOrNull(p ?: -1) as? LiveCommodityLinkCard)?.also { card ->
            card.selected = true
            findHolderForProcess(p ?: 0) { itemViewHolder: LiveCommodityLinkViewBinder.ViewHolder -> itemViewHolder.updateRightBtn(card) }
        }
    }

    override fun onSwitchPushCommodityLink(p: Int, card: LiveCommodityLinkCard) {
        // Sends the card's link as an IM message through the delegate; the list itself is not
        // changed here.
        delegate?.iMManager()?.sendCommodityLinkMessage(card.link)
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(LiveCommodityLinkCard::class.java, LiveCommodityLinkViewBinder(this))
    }

    override fun killMyself() {
        activity?.finish()
    }
}
