/*
 * Shows a paged list of the viewers in a live room and lets the host act on each one. newIntance
 * stores uiCase and the room id in the arguments and attaches the event delegate in memory.
 * initParam reads these back and makes this fragment the helper's callback view. Each fetch asks
 * MemberListHelper for a page, and the reply comes back through onMemberListReturn. That method
 * updates the header and pushes the online count and users to the delegate, then hands the viewers
 * to processDataList, which leads to assembleCardListWithData building one LiveMemberCard per
 * profile.
 */
package com.talrira.mxbaking.stream.host

import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonservice.entity.UserInfo
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.model.entity.MemberListData
import com.talrira.mxbaking.mvp.model.entity.UserProfile
import com.talrira.mxbaking.stream.binder.LiveMemberCard
import com.talrira.mxbaking.stream.binder.LiveMemberViewBinder
import com.talrira.mxbaking.stream.presenter.MemberListHelper
import com.talrira.mxbaking.stream.presenter.MemberListView
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate

class ViewerListFragment : UIViewSmartFragment<UserProfile>(), MemberListView, LiveMemberViewBinder.OnMemberActionListener {


    /**
     * Null when the argument was blank or missing; it is passed to getMemberList unchanged.
     */
    private var mRoomId: String? = null
    /**
     * Stays -1 until initParam reads the argument; it is forwarded to ProfileCardFragment.display.
     */
    override var uiCase = -1
    /**
     * Created with the fragment, linked to this view in initParam and released in onDestroyView.
     */
    private val mMemberListHelper: MemberListHelper? = MemberListHelper()
    /**
     * Held only in memory, never in the arguments; every use goes through ?. so calls are skipped
     * while it is null.
     */
    private var mMultiLiveEventBusDelegate: MultiLiveEventBusDelegate? = null

    // layout resource of the viewer list
    override fun getContentViewId(): Int = R.layout.fragment_viewer_list

    companion object {
        const val TAG = "BaseMemberListFragment"
        @JvmStatic
        fun newIntance(eventDelegate: MultiLiveEventBusDelegate?, roomId: String?, uiCase: Int): ViewerListFragment {
            val fragment = ViewerListFragment()
            val bundle = Bundle()
            bundle.putInt("extra_int", uiCase)
            if (!StringUtils.isTrimEmpty(roomId)) {
                bundle.putString("extra_string", roomId)
            }
            fragment.arguments = bundle
            if (eventDelegate != null) {
                fragment.bindEventDelegate(eventDelegate)
            }
            return fragment
        }
    }

    fun bindEventDelegate(delegate: MultiLiveEventBusDelegate?){
        mMultiLiveEventBusDelegate = delegate
    }

    override fun initParam() {
        super.initParam()

        isToggleOnSmartBlankErrorCard = false

        // Throws if the fragment has no arguments; newIntance always sets a bundle.
        val bundle = requireArguments()
        mRoomId = bundle.getString("extra_string", null)
        uiCase = bundle.getInt("extra_int", -1)

        // Must be set before the first fetch, or onMemberListReturn would not reach this fragment.
        mMemberListHelper!!.mMemberListView = this

        LogUtil.log(this, "roomId: $mRoomId, uiCase: $uiCase")
    }

    override fun initView(view: View) {
        super.initView(view)

        // Top padding equal to the status bar height keeps the content below the status bar.
        view.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        this.view!!.findViewById<TextView>(R.id.tv_online_people).text = ""
        mSmartBlankErrorMaskCard.emptyDrawableRes = 0
    }

    override fun initListener() {
        super.initListener()

        // The click dismisses only when the parent is a MemberListFloatFragment; with any other
        // parent it does nothing.
        view!!.findViewById<View>(R.id.iv_back_last_dialog).setOnThrottleClickListener {
            var container = parentFragment
            (container as? MemberListFloatFragment)?.dismissContainerFragment(true)
        }

    }
    override fun onDestroyView() {
        super.onDestroyView()
        if (mMemberListHelper != null) {
            mMemberListHelper.onDestroy()
        }
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // Loading stays visible until onMemberListReturn calls hideLoading, on success or failure.
        showLoading()
        mMemberListHelper!!.getMemberList(requestType, mRoomId, offset, pageSize)
    }

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        errorMaskView?.setLoadingStyle(0)
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(LiveMemberCard::class.java, LiveMemberViewBinder(this))
    }

    @SuppressLint("SetTextI18n")
    override fun onMemberListReturn(type: HttpRequestType, isSucc: Boolean, member: MemberListData?) {
        hideLoading()
        // Load-more pages only append rows, so the header, online count and user list change only
        // on successful non-load-more replies.
        if (isSucc && member != null && type != HttpRequestType.GET_LIST_LOAD_MORE) {
            view!!.findViewById<TextView>(R.id.tv_online_people).text = "在线成员列表（共" + member.viewer_num + "人）"

            mMultiLiveEventBusDelegate?.setOnlineNum(member.viewer_num)

            // onlines stays null when viewers is null, so the delegate gets null rather than an
            // empty list, and it holds null entries for profiles without a user.
            var onlines: MutableList<UserInfo?>? = null
            val viewers = member.viewers
            if (viewers != null) {
                onlines = ArrayList(10)
                for (profile in viewers) {
                    onlines.add(profile.user)
                }
            }
            mMultiLiveEventBusDelegate?.updateOnlineUsers(onlines)
        }

        // Called for every reply, including failures and load-more, with null when member is null.
        processDataList(type, isSucc, if (member != null) member.viewers else null)
    }

    /**
     * The base runs first, then the scan checks whether any LiveMemberCard already exists. Only
     * the first profile of a batch is flagged, and only if none does: a first page of 3 gives card
     * 0 the true flag, while a later page appended after it flags none.
     */
    override fun assembleCardListWithData(list: List<UserProfile>) {
        super.assembleCardListWithData(list)
        var hasLiveMember = false
        for (card in cardList) {
            if (card is LiveMemberCard) {
                hasLiveMember = true
                break
            }
        }

        for ((j, profile) in list.withIndex()) {
            if (j == 0 && !hasLiveMember) {
                cardList.add(LiveMemberCard(profile, true))
            } else {
                cardList.add(LiveMemberCard(profile))
            }
        }
    }

    override fun onAvatarClick(pos: Int, card: UserProfile) {
        // Opens the profile card in this fragment's child fragment manager, using the uiCase from
        // the arguments.
        ProfileCardFragment.display(childFragmentManager, getLiveEventDelegate(), card, uiCase, false)
    }

    override fun onBlockMemberClick(pos: Int, card: UserProfile) {
        // Without a user there is no passport or nickname, so nothing is sent.
        if (card.user == null) {
            return
        }
        var msg: String?
        val passport = card.user!!.passport
        // isGaged picks the string resource and the code. Both branches format the nickname into
        // the text and send it with the user's passport.
        if (card.isGaged) {
            msg = String.format(getString(R.string.live_room_forbiden_desc), card.user!!.nickname)
            mMultiLiveEventBusDelegate?.sendC2GMessage(10004, msg, passport, true)
        } else {
            msg = String.format(getString(R.string.live_room_unforbiden_desc), card.user!!.nickname)
            mMultiLiveEventBusDelegate?.sendC2GMessage(10009, msg, passport, true)
        }
    }
}
