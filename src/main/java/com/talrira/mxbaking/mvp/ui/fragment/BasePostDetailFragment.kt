/*
 * Shows one post as a refreshable card list, with a bottom bar for liking, commenting, teacher
 * review and replying to other commenters. Post data enters through initParam, then through
 * fetchDataWithCusPresenter: a first load or refresh fetches the whole post, and load-more fetches
 * further comments, which assembleCardListWithData appends. Click handlers, presenter callbacks
 * and the keyboard callbacks onSoftKeyShow and onSoftKeyDismiss all read and write the shared
 * fields: mPostInfo, mCommentText, the reply target, the teacher flag and the saved draft. Like
 * and comment changes go to the presenter, patch the card list in place and are posted on EventBus
 * as PostEventModel. initListener needs the view to exist, and onDestroyView removes what it
 * registers.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.KeyboardUtils
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.dialog.MultiSelctionListener
import com.talrira.commonres.dialog.MultiSelectionBottomSheet
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.DrawableTextView
import com.talrira.commonres.view.keyboard.ISoftKeyNavigatorView
import com.talrira.commonres.view.keyboard.SoftKeyNavigatorListener
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.PostComment
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.event.PostEventModel
import com.talrira.log.R as LogR
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.PostPresenter
import com.talrira.mxbaking.mvp.ui.binder.HwDetailLikeItemInfo
import com.talrira.mxbaking.mvp.ui.binder.HwDetailLikeItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.HwListItemTitleInfo
import com.talrira.mxbaking.mvp.ui.binder.HwListItemTitleInfo2
import com.talrira.mxbaking.mvp.ui.binder.HwListItemTitleInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.HwListItemTitleInfoViewBinder2
import com.talrira.mxbaking.mvp.ui.binder.PostCommentItemInfo
import com.talrira.mxbaking.mvp.ui.binder.PostCommentItemInfoViewBinder

import org.greenrobot.eventbus.EventBus

import kotlin.math.min

/**
 * Subclasses supply the title text and can override the teacher-icon flag and the comment
 * insertion hooks.
 */
abstract class BasePostDetailFragment<P : PostPresenter> : BaseSmartListFragment<P, PostComment>(),
        ISoftKeyNavigatorView, ICardItemClickListener {
    protected var mPostInfo: PostInfo? = null
    /**
     * Resolved in initParam and used as the id for every presenter call here.
     */
    protected var mPostId = 0L
    protected var mTextWatcher: TextWatcher? = null
    protected var mIsTeacherComment = false
    /**
     * Card position the list scrolls to when the keyboard opens. A value of 0 means no reply
     * target, so onSoftKeyShow computes the end of the comment section and stores it here.
     */
    protected var mAtPos = 0
    /**
     * Passport of the commenter being replied to. It is sent with commentPost and reset to "" when
     * a plain or teacher comment starts.
     */
    protected var mAtPassport = ""
    /**
     * Set to true after each successful comment add or delete.
     */
    protected var mNeedUpdateComment = true
    protected open var mShowTeacherCommentIcon = false
    /**判断是否可评分*/
    protected var mCanGiveScore = false
        get() {
            // The getter ignores the backing field and is true only when the post's can_score
            // equals 1.
            return mPostInfo?.can_score == 1
        }
    protected open var mIsShowKeyboard = false
    /**
     * Plain-comment draft saved when the keyboard closes and put back when it opens. It is cleared
     * after a successful send.
     */
    protected var mTempInputComment: String? = null
    /**
     * Created in initListener and attached to the root view's global layout, so keyboard show and
     * hide reach onSoftKeyShow and onSoftKeyDismiss.
     */
    private var mOnGlobalLayoutListener: SoftKeyNavigatorListener<BasePostDetailFragment<P>>? = null

    override fun getContentViewId(): Int = R.layout.fragment_base_post_detail

    override fun initParam() {
        super.initParam()
        mPostId = arguments?.getLong("post_id").orDefault()
        mPostInfo = arguments?.getParcelable("post_info")
        // A positive post_id argument wins. A missing or non-positive one falls back to the id of
        // the parcelled post.
        mPostId = if (mPostId <= 0) mPostInfo?.id.orDefault() else mPostId
    }

    override fun initListener() {
        super.initListener()
        mTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Send is enabled only for non-blank text. mCommentText mirrors the field so that
                // comment() and updateBottomView can read it without the EditText.
                view!!.findViewById<TextView>(R.id.tv_send).setEnabled(!s?.toString().isNullOrBlank())
                mCommentText = s?.toString() ?: ""
            }
        }
        view!!.findViewById<EditText>(R.id.et_send).addTextChangedListener(mTextWatcher)
        view!!.findViewById<TextView>(R.id.tv_send).setOnThrottleClickListener {
            if (mCommentText.isNullOrBlank()) {
                return@setOnThrottleClickListener
            }
            comment(mCommentText)
        }
        view!!.findViewById<DrawableTextView>(R.id.dtv_like).setOnThrottleClickListener {
            // The like state is flipped locally and the list is patched before the request
            // returns. Nothing waits for the presenter's result.
            mPostInfo ?: return@setOnThrottleClickListener
            mPostInfo?.run {
                if (is_praised == 1) { //需取消点赞
                    cancelLike()
                    this@BasePostDetailFragment.view!!.findViewById<DrawableTextView>(R.id.dtv_like).isSelected = false
                    mPresenter?.cancelLike(id)
                    updatePraiseAboutView(false)
                } else {
                    addLike()
                    this@BasePostDetailFragment.view!!.findViewById<DrawableTextView>(R.id.dtv_like).isSelected = true
                    mPresenter?.giveALike(id)
                    updatePraiseAboutView(true)
                }
                // The same PostInfo instance, now updated, is broadcast so other screens can sync
                // their like state.
                EventBus.getDefault().post(PostEventModel(PostEventModel.ACTION_UPDATE_LIKE, this))
            }
        }
        view!!.findViewById<DrawableTextView>(R.id.dtv_comment).setOnThrottleClickListener {
            // Clearing the reply target (mAtPos 0) makes onSoftKeyShow scroll to the end of the
            // comment section.
            mIsTeacherComment = false
            showSoftInput("请输入评论内容")
            mAtPassport = ""
            mAtPos = 0
        }
        view!!.findViewById<DrawableTextView>(R.id.dtv_teacher_comment).setOnThrottleClickListener {
            val teacherContent = mPostInfo?.teacher_comment?.teacher_comment
            LogUtil.log(this, "老师点评内容为: $teacherContent")
            // Any existing teacher review is prefilled, with the cursor placed at its end so it
            // can be edited.
            if (teacherContent != null && !teacherContent.isNullOrBlank()) {
                view!!.findViewById<EditText>(R.id.et_send).setText(teacherContent)
                view!!.findViewById<EditText>(R.id.et_send).setSelection(teacherContent.length)
            }
            // Set before the keyboard callback fires, so onSoftKeyShow scrolls to the teacher
            // section and onSoftKeyDismiss discards this text instead of saving it as a draft.
            mIsTeacherComment = true
            showSoftInput("请输入点评内容")
            mAtPassport = ""
            mAtPos = 0
        }
        // Tapping the mask that covers the list while typing closes the keyboard.
        view!!.findViewById<View>(R.id.v_input_mask).setOnThrottleClickListener {
            hideSoftInput()
            view!!.findViewById<View>(R.id.v_input_mask).visibility = View.GONE
        }
        mOnGlobalLayoutListener = SoftKeyNavigatorListener(this)
        addGlobalLayoutListener()
    }

    override fun initView(view: View) {
        super.initView(view)
        showTitleBarText(getTitleText())
        updateBottomView()
        // The input bar stays hidden until post info loads successfully.
        this.view!!.findViewById<ConstraintLayout>(R.id.layout_input).visibility = View.GONE
    }

    abstract fun getTitleText(): String

    open fun showTitleBarText(text: String) {
        mTitleBar?.let {
            it.visibility = View.VISIBLE
            it.middleTextView.text = text
        }
    }

    protected fun updateCommentCountView() {
        val postInfo = mPostInfo
        // For example, a comment_count of 3 shows "3", while 0 shows the text label.
        val text = if (postInfo != null && postInfo.comment_count > 0) postInfo.comment_count.toString() else "评论"
        view!!.findViewById<DrawableTextView>(R.id.dtv_comment).text = text
    }

    /**
     * @param isAdd true 代表新增，false 代表删除
     * */
    private fun updatePraiseAboutView(isAdd: Boolean) {
        val postInfo = mPostInfo ?: return
        // The card just before the first transparent, 10f-high divider is treated as the like
        // slot. For example, in [header, slot, divider(10f)] the divider is at 2, so the slot is
        // at 1.
        var firstSectionIdx = -1
        for ((idx, item) in cardList.withIndex()) {
            if (item is CardDividerItemInfo && item.dividerColorRes == LogR.color.transparent
                    && item.height == 10f) {
                firstSectionIdx = idx
                break
            }
        }
        val firstSection = firstSectionIdx - 1
        val targetCard = cardList.getOrNull(firstSection)
        if (isAdd) {
            // An existing like card is rebound through its holder, which avoids a full item
            // change. Otherwise the spacer in the slot is replaced and notified.
            if (targetCard is HwDetailLikeItemInfo) {
                targetCard.postInfo = postInfo
                findHolderForProcess(firstSection) { holder: HwDetailLikeItemInfoViewBinder.ViewHolder ->
                    holder.bindView(targetCard)
                }
            } else {
                cardList[firstSection] = HwDetailLikeItemInfo(postInfo)
                multiTypeAdapter.notifyItemChanged(firstSection)
            }
        } else if (targetCard is HwDetailLikeItemInfo) {
            targetCard.postInfo = postInfo
            //根据点赞数来确定是否需要移除头像列表
            if (postInfo.praise_count == 0) {
                cardList[firstSection] = CardDividerItemInfo(20f, LogR.color.white)
                multiTypeAdapter.notifyItemChanged(firstSection)
            } else {
                findHolderForProcess(firstSection) { holder: HwDetailLikeItemInfoViewBinder.ViewHolder ->
                    holder.bindView(targetCard)
                }
            }
        }
        view!!.findViewById<DrawableTextView>(R.id.dtv_like).text = if (postInfo.praise_count == 0) "点赞" else postInfo.praise_count.toString()
    }

    override fun assembleCardListWithData(list: List<PostComment>) {
        // The title is added only while the list holds no comment cards, so a first page gets the
        // title followed by its comments and later pages append only comments.
        var hasCommentTitle = cardList.indexOfFirst { it is PostCommentItemInfo } != -1
        if (!hasCommentTitle) {
            // 评论列表标题
            cardList.add(HwListItemTitleInfo2(R.string.post_detail_comment_title))
        }
        list.forEach {
            cardList.add(PostCommentItemInfo(mPostId, it))
        }
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // Load-more pages from the adapter's offset. Every other request type refetches the post
        // and hands its embedded comments, together with the post itself, to processDataList.
        if (requestType == HttpRequestType.GET_LIST_LOAD_MORE) {
            mPresenter?.getPostMoreComment(mPostId, offset) { result, data ->
                processDataList(requestType, result, data?.toMutableList())
            }
        } else {
            mPresenter?.getPostInfo(mPostId) { result, postInfo ->
                if (result && postInfo != null) {
                    // The input bar appears only on a successful load that returned a post.
                    view!!.findViewById<ConstraintLayout>(R.id.layout_input).visibility = View.VISIBLE
                }
                this.mPostInfo = postInfo
                val authorName = mPostInfo?.author?.nickname
                // The title uses the author's nickname, or a fixed label when it is blank.
                showTitleBarText(if (authorName.isNullOrBlank()) "作业详情" else "${authorName}的作业")
                processDataList(requestType, result, postInfo?.comments?.toMutableList(), postInfo)
            }
        }
    }

    /**
     * Kept in sync by the text watcher, and read by the send button and updateBottomView.
     */
    private var mCommentText = ""
    private fun comment(content: String) {
        if (mCommentText.isNullOrBlank()) {
            return
        }

        mPresenter?.run {
            // The loading dialog is dismissed in both callbacks, whether the request succeeded or
            // not.
            showOperateLoadingDialog()
            if (mIsTeacherComment) {
                // A teacher review needs only a true result. Any returned review replaces the
                // post's review before the subclass hook inserts it.
                teacherComment(mPostId, content) { result, postData ->
                    dismissOperateLoadingDialog()
                    if (result) {
                        onCommentSuccess()
                        if (postData != null) {
                            this@BasePostDetailFragment.mPostInfo?.teacher_comment = postData
                        }
                        insertTeacherComment()
                        this@BasePostDetailFragment.mNeedUpdateComment = true
                    }
                }
            } else {
                // A plain comment needs both a true result and the created comment, which is added
                // to the post, inserted at the top of the comment section and counted.
                commentPost(mPostId, content, this@BasePostDetailFragment.mAtPassport) { result, postData ->
                    dismissOperateLoadingDialog()
                    if (result && postData != null) {
                        onCommentSuccess()
                        this@BasePostDetailFragment.mAtPassport = ""
                        this@BasePostDetailFragment.mAtPos = 0
                        this@BasePostDetailFragment.mPostInfo?.addComment(postData)
                        insertCommonComment(postData)
                        updateCommentCountView()
                        this@BasePostDetailFragment.mPostInfo?.run {
                            EventBus.getDefault().post(PostEventModel(PostEventModel.ACTION_UPDATE_COMMENT, this))
                        }
                        this@BasePostDetailFragment.mNeedUpdateComment = true
                    }
                }
            }
        }
    }

    private fun onCommentSuccess() {
        // The field is emptied before the keyboard closes, so the dismiss callback saves an empty
        // draft rather than the sent text.
        mTempInputComment = null
        view!!.findViewById<EditText>(R.id.et_send).setText("")
        hideSoftInput()
        mPostInfo?.let { EventBus.getDefault().post(PostEventModel(PostEventModel.ACTION_NEED_REFRESH, it)) }
    }

    override fun onCardItemClick(cardPosition: Int, viewType: Int, vararg arg: Any?) {
        when (viewType) {
            // 点击评论项
            9 -> {
                // Only view type 9 is handled, and its first argument must be a PostComment.
                val item = arg.firstOrNull() as? PostComment ?: return
                val author = item.commenter?.passport.orEmpty()
                if (User.passport == author) { //评论的作者是自己，需要删除弹窗
                    MultiSelectionBottomSheet.Builder().title(2131820839)
                            .actions(intArrayOf(LogR.string.btn_ensure)).actionColors(LogR.color.c_e5131e)
                            .listener(object : MultiSelctionListener {
                                override fun onAction(actionIndex: Int) {
                                    // Index 0 is the single confirm action in the sheet.
                                    if (actionIndex == 0) {
                                        mPresenter?.deleteCommentInfo(item.id) { result ->
                                            if (result) {
                                                removeIndexFromCards(cardPosition)
                                                var listHasCmtTitle = cardList.indexOfFirst { it is
                                                        PostCommentItemInfo } != -1
                                                // When no comment cards are left, the two cards
                                                // before the deleted one are removed. If a comment
                                                // at p had a title at p-1 and another card at p-2,
                                                // removing p-1 twice drops both of them.
                                                if (!listHasCmtTitle) { // 列表里面没有评论了，需移除title
                                                    removeIndexFromCards(cardPosition - 1)
                                                    removeIndexFromCards(cardPosition - 1)
                                                }
                                                mPostInfo?.deleteComment(item)
                                                updateCommentCountView()
                                                this@BasePostDetailFragment.mPostInfo?.run {
                                                    EventBus.getDefault().post(PostEventModel(PostEventModel.ACTION_UPDATE_COMMENT, this))
                                                }
                                                mNeedUpdateComment = true
                                            }
                                        }
                                    }
                                }

                                override fun onCancel() {}
                            }).build().display(childFragmentManager)
                } else { //评论的作者是别人，需要@他
                    // Tapping someone else's comment makes it the reply target, so the keyboard
                    // opening scrolls to that card.
                    mAtPassport = author
                    mAtPos = cardPosition
                    showSoftInput("回复：${item.commenter?.nickname.orEmpty()}")
                }
            }
        }
    }

    /**
     * The last transparent 10f divider marks the start of the comment section, and the title is
     * expected right after it. With the divider at 5, a missing title is inserted at 6 and a
     * refresh of 2 items starts there. Otherwise only the new comment at 7 is refreshed. The new
     * comment always goes to sectionIdx + 2, the top of the list.
     */
    open fun insertCommonComment(postComment: PostComment) {
        mPostInfo ?: return

        val sectionIdx = cardList.indexOfLast { item ->
            item is CardDividerItemInfo && item.dividerColorRes == LogR.color.transparent
                && item.height == 10f
        }
        // 评论标题不存在时先插入标题，刷新范围包含标题和新评论
        var notifyStart = sectionIdx + 1
        val notifyCount: Int
        if (cardList.getOrNull(notifyStart) !is HwListItemTitleInfo2) {
            cardList.add(notifyStart, HwListItemTitleInfo2(R.string.post_detail_comment_title))
            notifyCount = 2
        } else {
            notifyStart = sectionIdx + 2
            notifyCount = 1
        }
        addToCardsAtIndex(sectionIdx + 2, PostCommentItemInfo(mPostId, postComment), notifyRange = true,
                notifyStart = notifyStart, notifyCount = notifyCount)
    }

    /**
     * Hook for subclasses that show teacher reviews. It does nothing here.
     */
    open fun insertTeacherComment() {}

    /**平滑滚动到指定位置*/
    private fun scrollToLast(p: Int) {
        // SnapScroller aligns the target to the bottom of the viewport, so the card stays visible
        // above the input bar.
        val scroller = SnapScroller(context)
        scroller.targetPosition = p
        recyclerView.layoutManager?.startSmoothScroll(scroller)
    }

    override fun onSoftKeyDismiss() {
        LogUtil.log(this, "onSoftKeyDismiss")
        view!!.findViewById<View>(R.id.v_input_mask).visibility = View.GONE
        // Brings back the like and comment buttons and refreshes their counts.
        updateBottomView(false)
        view!!.findViewById<EditText>(R.id.et_send).maxLines = 1
        // Teacher text is dropped because it is prefilled from the post next time. Plain text is
        // kept as the draft.
        if (mIsTeacherComment) {
            mTempInputComment = null
        } else {
            mTempInputComment = view!!.findViewById<EditText>(R.id.et_send).text.toString()
        }
        view!!.findViewById<EditText>(R.id.et_send).setText(null)
        // Resets to plain-comment mode, so the next keyboard opening defaults to a normal comment.
        mIsTeacherComment = false
        view!!.findViewById<EditText>(R.id.et_send).hint = "请输入评论内容"
        view!!.findViewById<EditText>(R.id.et_send).clearFocus()
    }

    override fun onSoftKeyShow() {
        LogUtil.log(this, "onSoftKeyShow")
        if (!mTempInputComment.isNullOrBlank()) {
            view!!.findViewById<EditText>(R.id.et_send).setText(mTempInputComment)
        }
        view!!.findViewById<EditText>(R.id.et_send).maxLines = 5
        view!!.findViewById<View>(R.id.v_input_mask).visibility = View.VISIBLE
        updateBottomView(true)
        var sectionIdx: Int = -1
        // Teacher mode scrolls two cards past the first section divider, clamped to the last card.
        if (mIsTeacherComment) {
            sectionIdx = cardList.indexOfFirst { item ->
                item is CardDividerItemInfo && item.dividerColorRes == LogR.color.transparent
                    && item.height == 10f
            }
            sectionIdx += 2
            scrollToLast(min(sectionIdx, cardList.size - 1))
            return
        }
        // 普通评论或@的时候
        sectionIdx = cardList.indexOfLast { item ->
            item is CardDividerItemInfo && item.dividerColorRes == LogR.color.transparent
                && item.height == 10f
        }
        // Without a reply target, the target is two past the last divider, clamped. With the last
        // divider at 5 and 6 cards, the result is min(7, 5) = 5. The result is stored and reused
        // until the comment button or a tapped comment replaces it.
        if (mAtPos <= 0) {
            sectionIdx += 2
            mAtPos = min(sectionIdx, cardList.size - 1)
        }
        scrollToLast(mAtPos)
    }

    /**
     * 根据键盘是否弹起切换底部栏按钮的显示，键盘收起时刷新评论数、点赞数和选中状态
     * */
    protected fun updateBottomView(showKeyboard: Boolean = false) {
        view!!.findViewById<DrawableTextView>(R.id.dtv_like).visibility = if (showKeyboard) View.GONE else View.VISIBLE
        view!!.findViewById<DrawableTextView>(R.id.dtv_comment).visibility = if (showKeyboard) View.GONE else View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_send).visibility = if (showKeyboard) View.VISIBLE else View.GONE
        // The send button follows mCommentText, so a restored draft enables it.
        view!!.findViewById<TextView>(R.id.tv_send).isEnabled = !mCommentText.isNullOrBlank()
        // The teacher icon shows only when the keyboard is hidden and the subclass turns on
        // mShowTeacherCommentIcon.
        view!!.findViewById<DrawableTextView>(R.id.dtv_teacher_comment).visibility = if (showKeyboard || !mShowTeacherCommentIcon) View.GONE else View.VISIBLE
        if (!showKeyboard) {
            updateCommentCountView()
            val postInfo = mPostInfo
            view!!.findViewById<DrawableTextView>(R.id.dtv_like).text = if (postInfo != null && postInfo.praise_count > 0) postInfo.praise_count.toString() else "点赞"
            // The comment button's selected state reflects is_essential, not anything about
            // comments.
            view!!.findViewById<DrawableTextView>(R.id.dtv_comment).isSelected = postInfo?.is_essential == 1
            view!!.findViewById<DrawableTextView>(R.id.dtv_like).isSelected = postInfo?.is_praised == 1
        }
    }

    override fun getWatchRootView(): View? {
        // The root view whose layout changes are watched to detect the keyboard.
        return view?.findViewById(R.id.root_view)
    }

    /**注册键盘弹起收起的布局监听*/
    private fun addGlobalLayoutListener() {
        getWatchRootView()?.viewTreeObserver?.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(HwListItemTitleInfo::class.java, HwListItemTitleInfoViewBinder())
        multiTypeAdapter.register(HwListItemTitleInfo2::class.java, HwListItemTitleInfoViewBinder2())
        // Binders given `this` report taps to onCardItemClick.
        multiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder(this))
        multiTypeAdapter.register(PostCommentItemInfo::class.java, PostCommentItemInfoViewBinder(this))
        multiTypeAdapter.register(HwDetailLikeItemInfo::class.java, HwDetailLikeItemInfoViewBinder(this))
    }

    private fun hideSoftInput() {
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    private fun removeGlobalLayoutListener() {
        try {
            // Exceptions are caught and printed, so teardown goes on even if removal throws.
            getWatchRootView()?.viewTreeObserver?.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    protected fun showSoftInput(hint: String) {
        // The hint is set first. Callers then set the mode fields, which the keyboard callback
        // reads when it fires later.
        view!!.findViewById<EditText>(R.id.et_send).hint = hint
        KeyboardUtils.showSoftInput(view!!.findViewById<EditText>(R.id.et_send))
    }

    fun addLikeItem(postInfo: PostInfo, spaceColor: Int = LogR.color.white) {
        // A post with no likers gets a 20f spacer in the like slot, which updatePraiseAboutView
        // later swaps for a like card.
        if (postInfo.praise_peoples.isNullOrEmpty()) {
            cardList.add(CardDividerItemInfo(20f, spaceColor))
        } else {
            cardList.add(HwDetailLikeItemInfo(postInfo))
        }
    }

    override fun killMyself() {
        // Closing routes through the activity's back handling.
        this@BasePostDetailFragment.activity?.onBackPressed()
    }

    override fun onDestroyView() {
        // The watcher and layout listener registered in initListener are detached here, while the
        // view still exists. Both lookups tolerate a view that is already gone.
        mTextWatcher?.run { view?.findViewById<EditText>(R.id.et_send)?.removeTextChangedListener(this) }
        removeGlobalLayoutListener()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
