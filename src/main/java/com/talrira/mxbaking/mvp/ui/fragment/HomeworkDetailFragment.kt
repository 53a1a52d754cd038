/*
 * Shows one homework post as a card list with comments, teacher review, sharing and deletion.
 * assembleHeaderCards turns the loaded PostInfo into cards in a fixed order and stores it in
 * mPostInfo. Most actions do nothing until mPostInfo has been set. insertTeacherComment later
 * finds that layout's transparent divider to refresh or insert the teacher block. The title-bar
 * share icon opens a dialog whose actions lead to onShare, group selection (answered in
 * onActivityResult), copying the link and clickDelete. shareModel is taken from the injected share
 * service in initParam, refreshed by onShare, and the service is released in onDestroy.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.runDelayed
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.base.h5URL
import com.talrira.commonservice.entity.MXShareModel
import com.talrira.commonservice.entity.PostComment
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.UserInfo
import com.talrira.commonservice.entity.event.PostEventModel
import com.talrira.commonservice.router.startSelectGroup
import com.talrira.commonservice.share.IShare
import com.talrira.commonservice.utils.showShareDialog
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.imsdk.IMConversationKit
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.HomeworkDetailPresenter
import com.talrira.mxbaking.mvp.ui.binder.HwDetailTeacherItemInfo
import com.talrira.mxbaking.mvp.ui.binder.HwDetailTeacherItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.HwListItemTitleInfo
import com.talrira.mxbaking.mvp.ui.binder.HwMoreImgItemInfo
import com.talrira.mxbaking.mvp.ui.binder.HwMoreImgItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.HwTextItemInfo
import com.talrira.mxbaking.mvp.ui.binder.HwTextItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.HwUserInfoItemInfo
import com.talrira.mxbaking.mvp.ui.binder.HwUserInfoItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.HwVideoOrOneImgItemInfo
import com.talrira.mxbaking.mvp.ui.binder.HwVideoOrOneImgItemInfoViewBinder
import com.blankj.utilcode.util.ClipboardUtils
import org.greenrobot.eventbus.EventBus
import com.talrira.mxbaking.di.FragmentComponent
import com.talrira.mxbaking.module.FragmentModule
import com.talrira.mxbaking.contract.HomeworkDetailView
import com.jess.arms.di.component.AppComponent

open class HomeworkDetailFragment : BasePostDetailFragment<HomeworkDetailPresenter>(), HomeworkDetailView {
    /**
     * Set by the ARouter syringe; it stays null if no IShare is found, and every share call then
     * does nothing.
     */
    @Autowired
    @JvmField
    var share: IShare? = null
    private var shareModel: MXShareModel? = null

    private var mTitleText: String = ""
    /**
     * Bound to the share dialog's delete action. The confirm dialog closes right after the request
     * starts, and the result comes back later in the callback; only a true result posts the delete
     * event and closes the screen.
     */
    private var clickDelete: () -> Unit = {
        mPostInfo?.let { post ->
            showMxDialog(com.talrira.log.R.string.delete_post_tip, com.talrira.log.R.string.cancel, com.talrira.log.R.string.btn_ensure2)?.let { dialog ->
                dialog.getCustomView()?.findViewById<View>(com.talrira.commonservice.R.id.right_button)
                        ?.setOnThrottleClickListener {
                            showOperateLoadingDialog()
                            mPresenter?.deletePostInfo(mPostId) {
                                dismissOperateLoadingDialog()
                                if (it) {
                                    ToastUtils.show("删除成功！")
                                    EventBus.getDefault().post(PostEventModel(PostEventModel.ACTION_DELETE, post, mPostId))
                                    killMyself()
                                }
                            }
                            dialog.dismiss()
                        }
            }
        }
    }

    /**
     * Adds at most one media card, and items of type 3 win over type 2. For example, one type-2
     * item and no type-3 item gives HwVideoOrOneImgItemInfo, while three type-2 items give
     * HwMoreImgItemInfo. With neither type, nothing is added.
     */
    private fun addMediaContent(info: PostInfo) {
        val resources = info.content ?: return
        val items = resources.filter { it.type == 3 }
        val images = resources.filter { it.type == 2 }
        when {
            items.isNotEmpty() -> {
                cardList.add(CardDividerItemInfo(10f, com.talrira.log.R.color.white))
                cardList.add(HwVideoOrOneImgItemInfo(info))
            }
            images.isNotEmpty() -> {
                cardList.add(CardDividerItemInfo(10f, com.talrira.log.R.color.white))
                if (images.size == 1) {
                    cardList.add(HwVideoOrOneImgItemInfo(info))
                } else {
                    cardList.add(HwMoreImgItemInfo(info))
                }
            }
        }
    }

    /**
     * Adds the title, the teacher card and a transparent 10f divider. That last divider is what
     * insertTeacherComment matches on, so these three must stay in this order.
     */
    private fun addTeacherComment(postInfo: PostInfo) {
        if (postInfo.teacher_comment == null) {
            return
        }
        cardList.add(HwListItemTitleInfo(R.string.teacher_comment))
        cardList.add(HwDetailTeacherItemInfo(postInfo))
        cardList.add(CardDividerItemInfo(10f, com.talrira.log.R.color.transparent))
    }

    /**
     * Only the first content element is checked. If the first element is not type 1, no text card
     * is added, even if type-1 elements come later.
     */
    private fun addTextContent(info: PostInfo) {
        val postContentInfo = info.content?.firstOrNull() ?: return
        if ((postContentInfo.type) != 1) return
        cardList.add(CardDividerItemInfo(10f, com.talrira.log.R.color.white))
        cardList.add(HwTextItemInfo(info))
    }

    override fun getTitleText() = mTitleText
    override fun initParam() {
        super.initParam()
        // Both keys are optional and default to no keyboard and an empty title.
        mIsShowKeyboard = arguments?.getBoolean("extra_bool") ?: false
        mTitleText = arguments?.getString("text") ?: ""

        // These defaults apply until onShare replaces subject, desc, html and picUrl with server
        // data.
        shareModel = share?.setShareType(1)?.getShareModel()
        shareModel?.run {
            subject = "甜语VIP学员作品，快来查看"
            desc = "甜语VIP，开通即享七大特权 · 畅学全部课程"
            picUrl = "http://cdn.example/vip2.png"
            html = h5URL.buildUrl(mPostId.orDefault())
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mTitleBar?.run {
            setRightImgRes(R.drawable.share_icon)
            setRightButtonRightMargin(SizeUtils.dp2px(17f))
            rightImg.setOnThrottleClickListener {
                // The dialog opens only once the post has loaded. The delete action is offered
                // only when can_delete is non-zero.
                mPostInfo?.let { postInfo ->

                    this@HomeworkDetailFragment.showShareDialog(
                            { onShare() },
                            { onShare(false) },
                            { this@HomeworkDetailFragment.context.startSelectGroup(REQ_GROUP_SELECT) },
                            { ClipboardUtils.copyText(h5URL.buildUrl(postInfo.id)) },
                            if (postInfo.can_delete != 0) clickDelete else null)
                }

            }
        }
    }

    /**
     * Looks for the first transparent 10f divider and treats the cards after it as the teacher
     * block. If the divider is at 5, a teacher card at 7 is rebound in place. Otherwise the title,
     * card and divider are inserted at 6, 7 and 8, and the adapter is notified of three items from
     * 6. With no such divider, indexOfFirst is -1 and the insert starts at 0.
     */
    override fun insertTeacherComment() {
        val postInfo = mPostInfo ?: return
        val indexOfFirst = cardList.indexOfFirst { it is CardDividerItemInfo && it.dividerColorRes == com.talrira.log.R.color.transparent && it.height == 10f }
        val itemInfo = cardList.getOrNull(indexOfFirst + 2)
        if (itemInfo is HwDetailTeacherItemInfo) {
            itemInfo.postInfo = postInfo
            findHolderForProcess(indexOfFirst + 2) { holder: HwDetailTeacherItemInfoViewBinder.ViewHolder ->
                holder.bindView(itemInfo, this@HomeworkDetailFragment)
            }
        } else {
            val rangeFrom = indexOfFirst + 1
            cardList.add(rangeFrom, HwListItemTitleInfo(R.string.teacher_comment))
            cardList.add(indexOfFirst + 2, HwDetailTeacherItemInfo(postInfo))
            cardList.add(indexOfFirst + 3, CardDividerItemInfo(10f, com.talrira.log.R.color.transparent))
            multiTypeAdapter.notifyItemRangeInserted(rangeFrom, 3)
        }
    }

    /**
     * Builds the header cards only on the first page; load-more pages and non-PostInfo headers add
     * nothing. The card order matters because insertTeacherComment depends on where the
     * transparent divider sits.
     */
    override fun assembleHeaderCards(header: Any?, isLoadMore: Boolean, list: List<PostComment>?) {
        if (isLoadMore) {
            return
        }
        val info = header as? PostInfo ?: return
        this.mPostInfo = info
        this.mShowTeacherCommentIcon = info.can_score == 1
        // The flag is cleared after posting, so the comment update is sent once per request.
        if (mNeedUpdateComment) {
            EventBus.getDefault().post(PostEventModel(PostEventModel.ACTION_UPDATE_COMMENT, info))
            mNeedUpdateComment = false
        }
        cardList.add(CardDividerItemInfo(10f, com.talrira.log.R.color.white))
        cardList.add(HwUserInfoItemInfo(info))
        addTextContent(info)
        addMediaContent(info)
        addLikeItem(info)
        cardList.add(CardDividerItemInfo(10f, com.talrira.log.R.color.transparent))
        addTeacherComment(info)

        if (mIsShowKeyboard) {
            LogUtil.log(this, "第一次弹起软键盘")
            // mIsShowKeyboard is cleared inside the delayed block, so later rebuilds take the else
            // branch and keep the keyboard hidden.
            runDelayed(50L) {
                mIsShowKeyboard = false
                updateBottomView(true)
                showSoftInput("请输入评论内容")
            }
        } else {
            updateBottomView(false)
        }
    }

    /**
     * A true first callback argument with non-null info is needed before anything is shared.
     * Otherwise the call only closes the loading dialog. The share model is filled before the
     * share call is made.
     */
    fun onShare(isWechat: Boolean = true) {
        val presenter = this.mPresenter ?: return
        showOperateLoadingDialog()
        presenter.getShareInfo(mPostId) { boolean, info ->
            dismissOperateLoadingDialog()
            if (boolean) {
                info?.run {
                    shareModel?.run {
                        subject = getShareSubject()
                        desc = getShareDesc()
                        html = h5URL.buildUrl(this@HomeworkDetailFragment.mPostId)
                        picUrl = program_detail?.cover.orDefault()
                    }
                    if (isWechat) {
                        share?.shareToWechat(requireContext())
                    } else {
                        share?.shareToMoments(requireContext())
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.log(this,"onActivityResult:===requestCode:==$requestCode===resultCode:==$resultCode")
        if (requestCode == REQ_GROUP_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                // Sends a group message only when selection succeeded and returned at least one
                // item under "select_list", and the post has loaded.
                val arrayList = data?.getParcelableArrayListExtra<Parcelable>("select_list")
                if (!arrayList.isNullOrEmpty()) {
                    mPostInfo?.let {
                        IMConversationKit.sendCusMsg20003ToGroups(it, arrayList)
                    }
                }
            }
        }
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        super.onCardItemClick(position, which, *arg)
        // For action 163, teacher mode clears any @ target and prefills the input with the
        // existing non-blank teacher comment. Other users get a reply aimed at the UserInfo passed
        // as the first argument; without one, nothing happens.
        if (which == 163) {
            if (mShowTeacherCommentIcon) {
                mAtPassport = ""
                mAtPos = 0
                mIsTeacherComment = true
                mPostInfo?.teacher_comment?.teacher_comment?.takeUnless { it.isBlank() }?.let {
                    view?.findViewById<EditText>(R.id.et_send)?.run {
                        setText(it)
                        setSelection(it.length)
                    }
                }
                showSoftInput("请输入点评内容")
            } else {
                val info = arg.firstOrNull() as? UserInfo ?: return
                mAtPassport = info.passport.orEmpty()
                mAtPos = position
                showSoftInput("回复：" + info.nickname.orEmpty())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the share service after the base class has finished its own teardown.
        share?.release()
    }

    companion object {
        const val REQ_GROUP_SELECT = 0
        /**
         * The bundle becomes the arguments that initParam reads.
         */
        fun newInstance(bundle: Bundle?) = HomeworkDetailFragment().apply { arguments = bundle }
    }

    /**
     * Every card class that this fragment adds gets its binder here, on top of the base class
     * registrations.
     */
    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(HwUserInfoItemInfo::class.java, HwUserInfoItemInfoViewBinder(this))
        multiTypeAdapter.register(HwTextItemInfo::class.java, HwTextItemInfoViewBinder(this))
        multiTypeAdapter.register(HwVideoOrOneImgItemInfo::class.java, HwVideoOrOneImgItemInfoViewBinder(this))
        multiTypeAdapter.register(HwMoreImgItemInfo::class.java, HwMoreImgItemInfoViewBinder(this))
        multiTypeAdapter.register(HwDetailTeacherItemInfo::class.java, HwDetailTeacherItemInfoViewBinder(this))
    }

    /**
     * Builds the Dagger component for this fragment before injectFragment runs.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        FragmentComponent.builder()
                .appComponent(appComponent)
                .fragmentModule(FragmentModule(this))
                .build()
                .inject(this)
        injectFragment()
    }

    override fun onBottomNavigatorChange(showNavigator: Boolean, navigatorHeight: Int) {
    }
}
