/*
 * Shows a question-and-answer detail screen on top of BasePostDetailFragment. It uses the post id
 * to decide whether the consult has an answer yet. An unanswered consult is fetched by consultId
 * through getConsultInfo, and an answered one uses the base fetch. assembleHeaderCards turns the
 * returned PostInfo into cards (question, media, time or answer, like item, divider), stores it in
 * mPostInfo, and sets the title-bar icon and the input bar. The title-bar icon opens either a
 * share dialog with a delete option or the group picker, and picker results return through
 * onActivityResult under REQ_GROUP_SELECT.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.utils.ToastUtils
import android.os.Parcelable
import com.talrira.commonservice.entity.PostComment
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.event.PostEventModel
import com.talrira.commonservice.router.startSelectGroup
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.commonservice.utils.showShareDialog
import com.talrira.imsdk.IMConversationKit
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.AnswerDetailPresenter
import com.talrira.mxbaking.mvp.ui.binder.AnswerDetailAnswerViewBinder
import com.talrira.mxbaking.mvp.ui.binder.AnswerDetailItemInfo
import com.talrira.mxbaking.mvp.ui.binder.AnswerDetailQuestionItemInfo
import com.talrira.mxbaking.mvp.ui.binder.AnswerDetailQuestionItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.AnswerDetailQuestionTimeCard
import com.talrira.mxbaking.mvp.ui.binder.AnswerDetailQuestionTimeViewBinder
import com.talrira.mxbaking.mvp.ui.binder.HwMoreImgItemInfo
import com.talrira.mxbaking.mvp.ui.binder.HwMoreImgItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.HwVideoOrOneImgItemInfo
import com.talrira.mxbaking.mvp.ui.binder.HwVideoOrOneImgItemInfoViewBinder
import org.greenrobot.eventbus.EventBus
import com.talrira.mxbaking.di.DaggerAnswerDetailComponent
import com.talrira.mxbaking.module.AnswerDetailModule
import com.talrira.mxbaking.contract.AnswerDetailView
import com.jess.arms.di.component.AppComponent

/**
 * @description 问答详情页面
 */
class AnswerDetailFragment : BasePostDetailFragment<AnswerDetailPresenter>(), AnswerDetailView {

    companion object {
        /**
         * onActivityResult acts only on results carrying this request code together with
         * RESULT_OK.
         */
        private const val REQ_GROUP_SELECT: Int = 0
        /**
         * The bundle becomes the arguments unchanged, and initParam later reads "extra_bool" from
         * it.
         */
        fun newInstance(bundle: Bundle?): AnswerDetailFragment {
            val newInstance = AnswerDetailFragment()
            newInstance.arguments = bundle
            return newInstance
        }
    }

    /**
     * Kept so that a repeated tap dismisses the previous share dialog before a new one opens, and
     * so that onDestroy can dismiss it.
     */
    private var mShareDialog: Dialog? = null

    override fun getTitleText(): String {
        return getString(R.string.answer_question_detail)
    }

    /**
     * Used only while noAnswer is true, as the key for getConsultInfo; it stays 0 when nothing
     * sets it.
     */
    @JvmField
    @Autowired(name = "consult_id")
    var consultId: Long = 0

    override fun initParam() {
        // Set before super.initParam(). A missing bundle or key gives false, so the keyboard is
        // not opened automatically.
        mIsShowKeyboard = arguments?.getBoolean("extra_bool") ?: false
        super.initParam()
    }

    /**
     * True only when the flag equals 1. A null mPostInfo or any other value gives false.
     */
    private val canDeletePost: Boolean
        get() = mPostInfo?.can_delete == 1

    private val noAnswer: Boolean
        get() {
            // Once mPostInfo is set, its id decides instead of mPostId. For example, mPostInfo
            // null and mPostId 0 gives true, meaning no answer post exists yet.
            val postId = if (mPostInfo != null) mPostInfo?.id.longOrDefault() else mPostId
            return postId <= 0
        }

    /**
     * One icon slot serves two actions, and canDeletePost is checked again at click time. The show
     * flag only changes visibility; the click listener is attached either way.
     */
    private fun showShareIcon(show: Boolean = true) {
        mTitleBar?.run {
            if (canDeletePost) {
                setRightImgRes(R.drawable.ic_titlebar_delete)
            } else {
                setRightImgRes(R.drawable.ic_share_gray)
            }
            setRightButtonRightMargin(SizeUtils.dp2px(17f))
            rightImg.visibility = if (show) View.VISIBLE else View.GONE
            rightImg.setOnThrottleClickListener {
                if (canDeletePost) {
                    // Dismisses any earlier share dialog so two are never stacked.
                    mShareDialog?.dismiss()
                    mShareDialog = this@AnswerDetailFragment.showShareDialog(onShareGroup = {
                        this@AnswerDetailFragment.context.startSelectGroup(REQ_GROUP_SELECT)
                    }, onDelete = {
                        val deleteDialog = this@AnswerDetailFragment.showMxDialog(R.string.delete_question_post_tip, R.string.cancel, R.string.btn_ensure2)
                        deleteDialog?.let { dialog ->
                            dialog.getCustomView()?.findViewById<View>(R.id.right_button)?.setOnThrottleClickListener {
                                // The loading dialog stays up until the delete callback returns,
                                // while the confirm dialog is dismissed straight away.
                                showOperateLoadingDialog()
                                mPresenter?.deletePostInfo(mPostId) {
                                    dismissOperateLoadingDialog()
                                    // On success an ACTION_DELETE event carries the post and its
                                    // id to other listeners before the screen closes. On failure
                                    // only the loading dialog goes away.
                                    if (it) {
                                        ToastUtils.show("删除成功！")
                                        mPostInfo?.run {
                                            EventBus.getDefault().post(PostEventModel(PostEventModel.ACTION_DELETE, this, mPostId))
                                        }
                                        requireActivity().onBackPressed()
                                    }
                                }
                                dialog.dismiss()
                            }
                        }
                    })
                } else {
                    this@AnswerDetailFragment.context.startSelectGroup(REQ_GROUP_SELECT)
                }
            }
        }
    }

    override fun registMultiType() {
        // Base binders are registered first. Each card class added in assembleHeaderCards needs a
        // binder registered here.
        super.registMultiType()
        multiTypeAdapter.register(AnswerDetailQuestionItemInfo::class.java, AnswerDetailQuestionItemInfoViewBinder())
        multiTypeAdapter.register(HwVideoOrOneImgItemInfo::class.java, HwVideoOrOneImgItemInfoViewBinder(this))
        multiTypeAdapter.register(HwMoreImgItemInfo::class.java, HwMoreImgItemInfoViewBinder(this))
        multiTypeAdapter.register(AnswerDetailQuestionTimeCard::class.java, AnswerDetailQuestionTimeViewBinder())
        multiTypeAdapter.register(AnswerDetailItemInfo::class.java, AnswerDetailAnswerViewBinder())
        multiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder(this))
    }

    override fun assembleHeaderCards(header: Any?, isLoadMore: Boolean, list: List<PostComment>?) {
        // Load-more pages leave the header cards untouched, and a header that is not a PostInfo
        // adds nothing.
        if (isLoadMore) { // 加载更多列表
            return
        }

        val headerInfo = if (header is PostInfo) header else null
        if (headerInfo == null) {
            return
        }
        // check post comment by others ?
        if (mNeedUpdateComment) {
            // The flag is cleared right after posting, so one flag set produces one update event.
            EventBus.getDefault().post(PostEventModel(PostEventModel.ACTION_UPDATE_COMMENT, headerInfo))
            mNeedUpdateComment = false
        }

        // Stored before noAnswer is read below, so noAnswer reflects this header's id rather than
        // mPostId.
        mPostInfo = headerInfo
        //问题信息
        cardList.add(AnswerDetailQuestionItemInfo(headerInfo))
        //问题媒体：1个为视频或单图，多个为多图
        if (headerInfo.consult?.getMediaCount().intOrDefault() > 0) {
            // A media count of 1 adds a single video-or-image card, 3 adds a multi-image card, and
            // 0 adds no media card.
            when (headerInfo.consult?.getMediaCount().intOrDefault()) {
                1 -> {
                    cardList.add(HwVideoOrOneImgItemInfo(headerInfo, true))
                }
                else -> {
                    cardList.add(HwMoreImgItemInfo(headerInfo, true))
                }
            }
        }
        //未回答：提问时间
        if (noAnswer) {
            // An unanswered consult shows the question time instead of an answer. It also hides
            // the share icon, gets a transparent like-item background and hides the input bar.
            cardList.add(AnswerDetailQuestionTimeCard(headerInfo))
        } else {
            //回答
            cardList.add(AnswerDetailItemInfo(headerInfo))
        }
        //分享
        showShareIcon(!noAnswer)
        //处理点赞状态
        addLikeItem(headerInfo, if (noAnswer) R.color.transparent else R.color.white)
        //添加间隔view
        cardList.add(CardDividerItemInfo(10f, R.color.transparent))
        // Shown first, then hidden again just below when there is no answer.
        view!!.findViewById<ConstraintLayout>(R.id.layout_input).visibility = View.VISIBLE
        if (noAnswer) {
            view!!.findViewById<ConstraintLayout>(R.id.layout_input).visibility = View.GONE
        } else {
            if (mIsShowKeyboard) {
                view?.findViewById<EditText>(R.id.et_send)?.run {
                    // After 50 ms the field is looked up again, and the keyboard opens only if it
                    // still exists. Clearing mIsShowKeyboard stops later refreshes from reopening
                    // it.
                    postDelayed({
                        if (view?.findViewById<EditText>(R.id.et_send) != null) {
                            mIsShowKeyboard = false
                            updateBottomView(true)
                            showSoftInput("请输入评论内容")
                        }
                    }, 50)
                }
            } else {
                updateBottomView(false)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // The input bar starts hidden; assembleHeaderCards or a successful consult fetch shows it.
        this.view!!.findViewById<ConstraintLayout>(R.id.layout_input).visibility = View.GONE
        mPostInfo?.run {
            // If a PostInfo is already available here, its comments are rendered at once as an
            // initial list.
            processDataList(HttpRequestType.LIST_INIT, true, comments?.toMutableList(), this)
        }
        // The second flag follows noAnswer as it stands when the view is created.
        enablePullRefreshAndLoadMore(true, !noAnswer)
    }

    /**
     * Left empty, so bottom navigator changes do not affect this screen.
     */
    override fun onBottomNavigatorChange(showNavigator: Boolean, navigatorHeight: Int) {

    }

    override fun showTitleBarText(text: String) {
        // Any text passed in is ignored, and the fixed question-detail title is always shown.
        super.showTitleBarText(getTitleText())
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerAnswerDetailComponent.builder().appComponent(appComponent)
            .module(AnswerDetailModule(this))
            .build().inject(this)
        // The Dagger component injects first, then injectFragment runs.
        injectFragment()
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // An unanswered consult loads through consultId, and an answered one goes through the base
        // fetch.
        if (noAnswer) {
            mPresenter?.getConsultInfo(consultId) { success, data ->
                mPostInfo = data
                if (requestType != HttpRequestType.GET_LIST_LOAD_MORE) {
                    // 请求成功后显示底部输入栏
                    if(success && data != null) {
                        view!!.findViewById<ConstraintLayout>(R.id.layout_input).visibility = View.VISIBLE
                    }
                }
                // Adopting a positive id flips noAnswer to false, so later fetches go through the
                // base path.
                if (data?.id.longOrDefault() > 0) {
                    mPostId = data?.id.longOrDefault()
                }
                var curRequestType = requestType
                // Any non-null result is handled as a refresh, so even a load-more request
                // replaces the list instead of appending to it.
                if (mPostInfo != null) {
                    curRequestType = HttpRequestType.GET_LIST_REFRESH
                }
                processDataList(curRequestType, success, data?.comments?.toMutableList(), data)
            }
        } else {
            super.fetchDataWithCusPresenter(requestType)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.debug(this, "onActivityResult:===requestCode:==" + requestCode +"===resultCode:==" + resultCode)
        if ( requestCode == REQ_GROUP_SELECT && resultCode == Activity.RESULT_OK) {
            // The picker returns the selected groups under "select_list". A null or empty list
            // sends nothing.
            val joinedGroups = data?.getParcelableArrayListExtra<Parcelable>("select_list")
            if (joinedGroups != null && !joinedGroups.isEmpty()) {
                mPostInfo?.run {
                    // Sends the current post as a custom message to every selected group; nothing
                    // is sent if mPostInfo is null.
                    IMConversationKit.sendCusMsg20004ToGroups(this@run, joinedGroups)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed and cleared so the dialog does not outlive the fragment.
        mShareDialog?.dismiss()
        mShareDialog = null
    }
}
