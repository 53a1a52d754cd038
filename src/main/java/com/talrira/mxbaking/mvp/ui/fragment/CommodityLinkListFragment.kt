/*
 * Shows a two-column staggered grid of MaterialInfo cards for one program and group, loading pages
 * through the presenter into the base list's cardList. A card's share action opens a dialog with
 * these options: WeChat chat, Moments, sending to IM groups, showing the URL, and, when canAdd is
 * set, deleting. Sending to groups takes two steps: the card is kept in selectCard while the group
 * picker runs, then sent once the picker returns RESULT_OK. A main-thread EventBus subscriber
 * moves added material of type 4 to the top of the list. The share listener is attached in
 * initListener and released in onDestroyView.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.commonservice.entity.event.MaterialEventModel
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.router.startSelectGroup
import com.talrira.commonservice.share.IShare
import com.talrira.commonservice.utils.showShareDialog
import com.talrira.imsdk.IMConversationKit
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.CommodityLinkListPresenter
import com.talrira.mxbaking.mvp.ui.binder.CommodityLinkViewBinder
import com.talrira.commonsdk.utils.ToastUtils
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.talrira.commonservice.share.ShareLoadingView
import com.talrira.mxbaking.di.DaggerFragmentComponent
import com.talrira.mxbaking.module.CommodityLinkListModule
import com.talrira.mxbaking.contract.CommodityLinkListView

class CommodityLinkListFragment :
    BaseSmartListFragment<CommodityLinkListPresenter, MaterialInfo>(),
    CommodityLinkListView, CommodityLinkViewBinder.Event, ShareLoadingView {

    @JvmField
    @Autowired
    var share : IShare? = null
    /**
     * Defaults to 0 when not injected; programId and groupId are both passed to the list request
     * and to the add-link screen.
     */
    @JvmField
    @Autowired(name = "program_id")
    var programId: Long = 0

    @JvmField
    @Autowired(name = "group_id")
    var groupId: Long = 0

    @JvmField
    @Autowired(name = "extra_bool")
    var canAdd: Boolean = false

    /**
     * pyq chooses Moments over a chat share. The model is cleared before it is filled, because
     * each call writes only one of the two field sets.
     */
    private fun onShareWx(card : MaterialInfo, pyq : Boolean) {
        val hasShortLink = !card.short_link.isNullOrBlank()
        share?.apply {
            // a short link is shared as plain text, otherwise the card is shared as a web page
            setShareType(if (hasShortLink) 5 else 1)
            getShareModel()?.apply {
                clear()
                if (!hasShortLink) {
                    subject = card.name
                    desc = card.content
                    html = card.url
                    picUrl = card.cover_url
                } else {
                    desc = card.short_link
                }
            }
            if (pyq) shareToMoments(requireContext()) else shareToWechat(requireContext())
        }
    }

    override fun assembleCardListWithData(list: List<MaterialInfo>) {
        cardList.addAll(list)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // offset and pageSize come from the base list. has_more and the items, still null if the
        // presenter gives null, go to processDataList together with the request type.
        mPresenter?.getCommodityLinkList(programId, groupId, offset, pageSize) { has_more, items ->
            processDataList(requestType, has_more, items?.toMutableList())
        }
    }

    override fun initLayoutManager(): RecyclerView.LayoutManager {
        return StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun initListener() {
        super.initListener()
        share?.setShareListener(this)
    }

    override fun initView(view: View) {
        super.initView(view)
        mTitleBar?.apply {
            setMiddleText("商品列表")
            // The add icon is set only when canAdd is true.
            if (canAdd) setRightImgRes(R.drawable.title_add_ic)
            visibility = View.VISIBLE
            rightImg.setOnThrottleClickListener { ArouterUtils.startAddCommodityLink(context, programId, groupId) }
        }
        fixRecyclerTopPadding(13.5f, 16.5f, 13.5f, 16.5f)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the group picker's OK result is handled. A null or empty selection, or a null
        // selectCard, sends nothing.
        if (requestCode == REQ_GROUP_SELECT && resultCode == Activity.RESULT_OK) {
            val list = data?.getParcelableArrayListExtra<MaterialInfo>("select_list")
            if (list.isNullOrEmpty()) return
            selectCard?.let { IMConversationKit.sendCusMsg20016ToGroups(it, list) }
        }
    }

    private var selectCard : MaterialInfo? = null
    override fun onClickCommodityLinkShare(p : Int, card : MaterialInfo) {
        // The card is removed from the local list before the presenter is asked to delete it. p is
        // the position the binder passes in.
        val onDelete: () -> Unit = {
            removeIndexFromCards(p)
            mPresenter?.deleteCommodityLinkById(groupId, card)
        }
        showShareDialog(
            { onShareWx(card, false) },
            { onShareWx(card, true) },
            {
                selectCard = card
                context.startSelectGroup(REQ_GROUP_SELECT)
            },
            { ToastUtils.show(card.url) },
            if (canAdd) onDelete else null
        )
    }

    override fun onDestroyView() {
        share?.release()
        super.onDestroyView()
    }

    override fun useEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMaterialEvent(evt : MaterialEventModel) {
        if (evt.info.type != 4) return
        if (evt.action == MaterialEventModel.ACTION_ADD) {
            // Gives -1 when the card is not in the list.
            val idx = cardList.indexOfFirst { it is MaterialInfo && it.id == evt.info.id }
            // For example, idx 0 replaces the top item in both cardList and mHttpDataList in
            // place. idx 3 removes that entry and inserts the card at 0. idx -1 only inserts it at
            // 0.
            if (idx == 0) { // 置顶数据被更新, 替换数据
                cardList[0] = evt.info
                this.mHttpDataList[0] = evt.info
                multiTypeAdapter.notifyDataSetChanged()
            } else {
                if (idx > 0) removeIndexFromCards(idx)
                addToCardsAtIndex(0, evt.info)
            }
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(MaterialInfo::class.java, CommodityLinkViewBinder(this))
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerFragmentComponent.builder().appComponent(appComponent)
                .commodityLinkListModule(CommodityLinkListModule(this))
                .build().inject(this)
        injectFragment()
    }

    companion object {
        /**
         * Request code the group picker returns with to onActivityResult.
         */
        private const val REQ_GROUP_SELECT = 0

        fun newInstance(bundle: Bundle?): CommodityLinkListFragment {
            val fragment = CommodityLinkListFragment()
            // A null bundle becomes an empty Bundle, so arguments are never null.
            fragment.arguments = bundle ?: Bundle()
            return fragment
        }
    }
}
