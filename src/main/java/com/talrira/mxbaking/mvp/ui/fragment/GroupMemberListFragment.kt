/*
 * Shows a paged list of a group's members, or of its blocked members when uiType is 2, on top of a
 * smart list base fragment. Routing arguments fill groupId, groupRole, uiType and
 * groupMemberCount, and Dagger injects the presenter. The presenter's callbacks feed
 * processDataList, which then calls assembleHeaderCards and assembleCardListWithData to build
 * cardList. In the normal list, managers are tagged templateType 1 and placed ahead of members
 * tagged 2, and the adapter's counts drive the sticky headers and which dividers are hidden.
 * Tapping an avatar opens a profile dialog, and an invite-success event marks the list for refresh
 * on resume.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.ColorUtils
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonres.view.errormask.PullRefreshLayoutErrorMaskViewController
import com.talrira.commonres.view.sticky.StickyRecyclerHeadersDecoration
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.R
import com.talrira.commonservice.entity.WrapUserInfo
import com.talrira.commonservice.entity.event.GroupEvt
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.imsdk.entity.GroupMembersData
import com.talrira.mxbaking.mvp.presenter.GroupMemberListPresenter
import com.talrira.mxbaking.mvp.ui.binder.GroupMemberBinderViewBinder
import com.talrira.mxbaking.mvp.ui.binder.GroupMembersAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.jess.arms.di.component.AppComponent

import com.talrira.mxbaking.di.DaggerGroupMemberComponent

import com.talrira.mxbaking.module.GroupMemberModule

import com.talrira.mxbaking.contract.GroupMemberListView

import kotlin.jvm.JvmField

class GroupMemberListFragment : BaseSmartListFragment<GroupMemberListPresenter, Any>(), GroupMemberListView, GroupMemberBinderViewBinder.Event {
    companion object {
        fun newInstance(bundle: Bundle?): GroupMemberListFragment {
            val fragment = GroupMemberListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null for the blocked list because initItemDecoration sets it only when sticky headers
     * are used.
     */
    private var decortion: StickyRecyclerHeadersDecoration? = null

    @JvmField
    @Autowired
    var groupId: Long = 0

    /**
     * 1 counts as owner and 2 as manager, as read by isOwner and isManager.
     */
    @JvmField
    @Autowired
    var groupRole: Int = 0

    @JvmField
    @Autowired
    var uiType: Int = 0

    /**
     * Total member count that the adapter's membersCount is derived from;
     * fetchDataWithCusPresenter only ever raises it.
     */
    @JvmField
    @Autowired
    var groupMemberCount: Int = 0

    override fun initParam() {
        super.initParam()
        // The adapter is built over the same cardList that the assemble methods fill.
        multiTypeAdapter = GroupMembersAdapter(cardList)
        viewCreatedDataLoading = true
        setToggleOnListRemoval(true)
        setToggleOnSmartBlankErrorCard(true)
    }

    override fun initView(view: View) {
        super.initView(view)

        mTitleBar?.run {
            ViewUtils.setViewVisibility(this, 0)
            // && binds tighter than ||, so an owner gets the invite button even on the blocked
            // list, while a manager gets it only on the normal list.
            if (isOwner() || isManager() && !isBlockList) {
                ViewUtils.setViewVisibility(rightTextView, 0)
                rightTextView.setText(com.talrira.log.R.string.invite)
                rightTextView.setTextColor(ColorUtils.getColor(com.talrira.log.R.color.text_color_666666))
                rightTextView.setOnThrottleClickListener {
                    ArouterUtils.startGroupInvite(this@GroupMemberListFragment.context, groupId)
                }
            }
            middleTextView.setText(if (isBlockList) com.talrira.imsdk.R.string.conversation_setting_discussion_block_members else
                com.talrira.imsdk.R.string.conversation_setting_discussion_members)
        }
    }

    private val isBlockList: Boolean
        get() = uiType() == 2

    /**
     * The row is removed only inside the presenter's callback, so p must still point at the same
     * card when the kick finishes.
     */
    fun onClickKick(p: Int, card: WrapUserInfo) {
        mPresenter?.kickGroupMember(groupId, card.user?.passport) {
            removeIndexFromCards(p)
        }
    }

    /**
     * Block and unblock leave cardList unchanged; the avatar handler redraws the row itself.
     */
    override fun onClickBlock(p: Int, card: WrapUserInfo) {
        mPresenter?.blockGroupMember(groupId, card.user?.passport)
    }

    override fun onClickUnBlock(p: Int, card: WrapUserInfo) {
        mPresenter?.unblockGroupMember(groupId, card.user?.passport)
    }

    override fun onClickAvatar(p: Int, card: Any, vh: GroupMemberBinderViewBinder.ViewHolder) {
        if (card is WrapUserInfo) {
            // Kick and block actions are offered only to an owner or manager; the first lambda
            // confirms a kick, and the trailing lambda toggles the block.
            ProfileDetailDialog.show(childFragmentManager, card, isOwner() || isManager(), false, false, false, {
                this@GroupMemberListFragment.showMxDialog(com.talrira.imsdk.R.string.chat_group_kick_tip,
                        com.talrira.log.R.string.cancel, com.talrira.log.R.string.btn_ensure2)?.run {
                    // Only the dialog's right button performs the kick, and it then dismisses the
                    // dialog.
                    getCustomView()?.findViewById<View>(R.id.right_button)?.let { v ->
                        v.setOnThrottleClickListener {
                            onClickKick(p, card)
                            dismiss()
                        }
                    }
                }
            }) {
                // The current is_block value picks the action, so a blocked member is unblocked
                // and any other member is blocked.
                if (card.is_block) {
                    onClickUnBlock(p, card)
                } else {
                    onClickBlock(p, card)
                }
                // read for its side effect on the block state
                card.reverseblockStatus
                // Redraws this row's block indicator without reloading the list.
                vh.updateBlockView(card)
            }
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // This must run before any data request, because it is what sets mPresenter.
        DaggerGroupMemberComponent.builder()
                .appComponent(appComponent)
                .groupMemberModule(GroupMemberModule(this))
                .build()
                .inject(this)
        injectFragment()
    }

    override fun registMultiType() {
        super.registMultiType()
        // Registering against Any sends every card type through this one binder.
        multiTypeAdapter.register(Any::class.java, GroupMemberBinderViewBinder(this))
    }

    override fun afterAssembleCardListNotify(isLoadMore: Boolean) {
        // Headers are cached by the decoration, so they are invalidated after each assembly; in
        // the blocked list decortion is null and this does nothing.
        decortion?.invalidateHeaders()
    }

    override fun assembleHeaderCards(header: Any?, isLoadMore: Boolean, cmds: List<Any>?) {
        ((header as? GroupMembersData)?.masters)?.run {
            //除去已存在的管理列表，避免出现管理列表重复
            cardList.removeAll { it is WrapUserInfo && it.templateType == 1 }
            // Inserting at index 0 keeps managers ahead of the regular members that
            // assembleCardListWithData appends.
            cardList.addAll(0, this)
            (multiTypeAdapter as? GroupMembersAdapter)?.apply {
                mangersCount = this@run.size
                // For example, a groupMemberCount of 20 with 3 managers gives membersCount 17.
                membersCount = groupMemberCount - mangersCount
            }
        }
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // The blocked list passes no header, so assembleHeaderCards sees null and adds no manager
        // section.
        if (isBlockList) {
            mPresenter?.getGroupBlockMemberList(groupId, offset, pageSize) { isSucc, eui ->
                processDataList(requestType, isSucc, eui?.members)
            }
        } else {
            mPresenter?.getGroupMemberList(groupId, offset, pageSize) { isSucc, eui ->
                eui?.run {
                    // templateType 1 is the value assembleHeaderCards removes before re-inserting
                    // managers.
                    masters?.forEach {
                        it.templateType = 1
                    }
                    members?.forEach {
                        it.templateType = 2
                    }
                    // For example, a stored count of 10 with a page of 2 masters and 12 members
                    // becomes 14, and a larger stored count is kept.
                    this@GroupMemberListFragment.groupMemberCount = this@GroupMemberListFragment.groupMemberCount.coerceAtLeast(masters?.size.orDefault() + members?.size.orDefault())
                }
                // eui goes in as the header for assembleHeaderCards, while only members are
                // appended as list data.
                processDataList(requestType, isSucc, eui?.members, eui)
            }
        }
    }

    override fun assembleCardListWithData(dataList: List<Any>) {
        cardList.addAll(dataList)
    }

    override fun initItemDecoration(): RecyclerView.ItemDecoration? {
        // Sticky section headers are used only in the normal member list.
        return (if (isBlockList) null else StickyRecyclerHeadersDecoration(multiTypeAdapter as? GroupMembersAdapter)).also {
            decortion = it
        }
    }

    /**
     * Outside the blocked list, a divider is also hidden when the next row has a different header
     * id, meaning the row ends its section.
     */
    override fun dividerGone(pos: Int, cardClazz: Class<*>): Boolean {
        return super.dividerGone(pos, cardClazz).run {
            if (isBlockList) {
                return@run this
            }
            if (this) {
                true
            } else {
                val gAdapter = (multiTypeAdapter as? GroupMembersAdapter)
                if (gAdapter != null) {
                    return@run gAdapter.getHeaderId(pos) != gAdapter.getHeaderId(pos + 1)
                } else {
                    return@run this
                }
            }
        }
    }

    override fun isOwner(): Boolean {
        return groupRole == 1
    }

    override fun isManager(): Boolean {
        return groupRole == 2
    }

    override fun uiType(): Int {
        return uiType
    }

    /**
     * The text argument is ignored, and loading is shown as the list's mask state.
     */
    override fun showLoadingView(text: String?) {
        showViewControllerStatus(PullRefreshLayoutErrorMaskViewController.ListViewState.STATE_EMPTY_LOADING)
    }

    override fun dismissLoadingView() {
        showViewControllerStatus(PullRefreshLayoutErrorMaskViewController.ListViewState.STATE_HIDE_MASK)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGroupInfo(event: GroupEvt) {
        // A refresh is requested only after the list has rendered successfully, and it is deferred
        // to resume instead of reloading now.
        if (event.action == GroupEvt.ACTION_INVITE_SUCC && isUiHasSuccRendered()) {
            isNeedRefreshOnResume = true
        }
    }

    override fun killMyself() {
        super<BaseSmartListFragment>.killMyself()
    }

    /**
     * The empty-state text is the blocked-members string in both list modes.
     */
    override fun customErrorMask(mEmptyErrorMaskView: CustomErrorMaskView?) {
        mEmptyErrorMaskView?.run {
            setEmptyDrawableId(R.mipmap.empty_img)
            setEmptyTextId(com.talrira.imsdk.R.string.empty_block_member_list)
        }
    }
}
