package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonres.NullFragPresenter
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.Titlebar
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonres.view.errormask.PullRefreshLayoutErrorMaskViewController
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.entity.GroupSignDetail
import com.talrira.commonservice.entity.UserInfo
import com.talrira.commonservice.entity.WrapUserInfo
import com.talrira.imsdk.IMNewMsgListener
import com.talrira.imsdk.MXUIKitImpl
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.entity.msg.ChatCusMsg20014
import com.talrira.imsdk.entity.msg.ChatCusMsg20015
import com.talrira.log.R
import com.talrira.mxbaking.mvp.presenter.GroupSignDetailPresenter
import com.talrira.mxbaking.mvp.ui.binder.GroupMemberBinderViewBinder
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage

/**
 * Shows a paged list of the users who signed in to one group, loaded through detailPresenter, and
 * keeps the title count, the list and the close button current from live group IM messages while
 * the view exists.
 */
class GroupSignDetailFragment : BaseSmartListFragment<NullFragPresenter, UserInfo>(), GroupMemberBinderViewBinder.Event, IMNewMsgListener {

    companion object {
        /**
         * The bundle, including a null one, is set unchanged as the fragment's arguments.
         */
        fun newInstance(bundle: Bundle?): GroupSignDetailFragment = GroupSignDetailFragment().apply {
            arguments = bundle
        }
    }

    @Autowired
    @JvmField
    var groupId: Long = 0

    @Autowired
    @JvmField
    var groupIMId: String? = null

    /**
     * Read only by isOwner (1) and isManager (2); any other value, including the default 0, hides
     * the close button and passes false for both management flags of the profile dialog.
     */
    @Autowired
    @JvmField
    var groupRole: Int = 0

    private val detailPresenter by lazy {
        GroupSignDetailPresenter()
    }

    /**
     * Total shown in the title: replaced by the count of each successful page load and raised by
     * one for each 20015 message for this group.
     */
    private var signCount: Int = 0

    override fun uiType(): Int = 0

    override fun registMultiType() {
        super.registMultiType()
        // Registered for Any, so every card, whatever its class, is drawn by
        // GroupMemberBinderViewBinder, with this fragment taking its click events.
        multiTypeAdapter.register(Any::class.java,
                GroupMemberBinderViewBinder(this))

    }

    override fun initParam() {
        super.initParam()
        viewCreatedDataLoading = true
    }

    override fun initView(view: View) {
        super.initView(view)

        mTitleBar?.let {
            ViewUtils.setViewVisibility(it, View.VISIBLE)
            updateTitleBar()
        }

        fixRecyclerTopPadding(0F, 0F, 0F, 20F)

        // Only owners (role 1) and managers (role 2) get the close button; everyone else has the
        // bottom bar hidden.
        if (isManager() || isOwner()) {
            ViewUtils.setViewVisibility(bottomContainerbar, View.VISIBLE)

            TextView(context).also {
                it.gravity = Gravity.CENTER
                it.text = "关闭签到"
                it.setTextColor(ColorUtils.getColor(R.color.white))
                it.setTypeface(Typeface.DEFAULT_BOLD)
                it.setBackgroundResource(R.drawable.bg_shape_rect_solid_e513_2dp)

                val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        SizeUtils.dp2px(45F)
                )
                params.leftMargin = SizeUtils.dp2px(17F)
                params.rightMargin = SizeUtils.dp2px(17F)
                params.topMargin = SizeUtils.dp2px(20F)
                params.bottomMargin = SizeUtils.dp2px(20F)
                bottomContainerbar?.addView(it, params)

                // The loading dialog is shown before the request and dismissed only in the
                // presenter callback. The bar itself is hidden elsewhere, when a loaded page has
                // status 0 or a 20014 message arrives with signStatus 0.
                it.setOnThrottleClickListener {
                    showOperateLoadingDialog()
                    detailPresenter.postGroupSignClose(
                            groupId, groupIMId
                    ) {
                        dismissOperateLoadingDialog()
                    }
                }
            }

        } else {
            ViewUtils.setViewVisibility(bottomContainerbar, View.GONE)
        }
    }

    override fun initListener() {
        super.initListener()
        // Paired with the removal in onDestroyView, so messages are handled only while the view
        // exists.
        MXUIKitImpl.addNewMsgListener(this)
    }

    /**
     * Pages by the base class's offset and pageSize. processDataList runs on success and on
     * failure alike, with a null list when no page came back.
     */
    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        //获取签到详情
        detailPresenter.getGroupSignDetail(groupId, offset, pageSize) { isSuccess, waterFallPage ->
            if (isSuccess && waterFallPage != null) {
                // Status 0 hides the bar even for owners and managers, so a closed sign-in shows
                // no close button.
                if (waterFallPage.status == 0) {
                    ViewUtils.setViewVisibility(bottomContainerbar, View.GONE)
                }
                signCount = waterFallPage.count
                updateTitleBar()
            }
            processDataList(requestType, isSuccess, waterFallPage?.users?.toMutableList())
        }
    }

    override fun assembleCardListWithData(list: List<UserInfo>) {
        // Each loaded page is appended after the rows already in cardList.
        cardList.addAll(list)
    }

    override fun showLoadingView(text: String?) {
        showViewControllerStatus(PullRefreshLayoutErrorMaskViewController.ListViewState.STATE_EMPTY_LOADING)
    }

    override fun dismissLoadingView() {
        showViewControllerStatus(PullRefreshLayoutErrorMaskViewController.ListViewState.STATE_HIDE_MASK)
    }

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        errorMaskView?.setEmptyDrawableId(R.drawable.cmn_empty_icon)
        errorMaskView?.setEmptyTextId(com.talrira.imsdk.R.string.empty_sign_list)
    }

    override fun onClickBlock(position: Int, card: WrapUserInfo) {

    }

    override fun onClickUnBlock(position: Int, card: WrapUserInfo) {

    }

    /**
     * Only UserInfo cards open the profile dialog. Owner-or-manager is passed in two of its flags.
     */
    override fun onClickAvatar(position: Int, card: Any, viewHolder: GroupMemberBinderViewBinder.ViewHolder) {
        if (card is UserInfo) {
            ProfileDetailDialog.show(
                    childFragmentManager,
                    card.copyToWrapperUser(),
                    false,
                    isOwner() || isManager(),
                    isOwner() || isManager(),
                    false,
                    null,
                    null
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is released when the view is destroyed, and the message listener is
        // dropped along with it.
        detailPresenter.onDestroy()
        MXUIKitImpl.removeNewMsgListener(this)
    }

    private fun updateTitleBar() {
        // For example, signCount 5 gives "签到详情（5人）", while 0 or less gives the plain title.
        val signCountText = if (signCount > 0) "签到详情（${signCount}人）" else "签到详情"
        mTitleBar?.middleTextView?.text = signCountText
    }

    override fun isOwner(): Boolean = groupRole == 1

    override fun isManager(): Boolean = groupRole == 2

    /**
     * A message counts only if it is from a group conversation whose peer equals groupIMId. Null
     * entries are dropped first.
     */
    override fun onNewMessages(timMessages: List<TIMMessage?>, chatMessages: List<ChatMessage?>) {
        chatMessages.filterNotNull().forEach {
            if (TIMConversationType.Group == it.message?.conversation?.type) {
                if (groupIMId == it.peer) {
                    if (it is ChatCusMsg20014) {
                        if (it.signStatus == 0) {
                            ViewUtils.setViewVisibility(bottomContainerbar, View.GONE)
                        }

                    } else if (it is ChatCusMsg20015) {
                        // The count rises before the user is checked, so a 20015 message with no
                        // user still raises the title count without adding a row.
                        signCount += 1
                        updateTitleBar()
                        it.user?.let { wrapUserInfo ->
                            addCard(wrapUserInfo)
                        }
                    }
                }
            }
        }
    }

    private fun addCard(card: UserInfo) {
        // The card goes into both mHttpDataList and cardList. Only the last position is notified,
        // since the card is always appended at the end.
        mHttpDataList.add(card)
        cardList.add(card)
        multiTypeAdapter.notifyItemInserted(cardList.size - 1)
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // Injection goes through injectFragment, and the passed appComponent is not used.
        injectFragment()
    }

}
