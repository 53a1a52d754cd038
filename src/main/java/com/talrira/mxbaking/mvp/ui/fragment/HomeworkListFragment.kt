/*
 * Shows a homework's posts as a flat cardList bound through multiTypeAdapter: a header card for
 * the homework, an optional my-works section, then an other-works section. Each post expands into
 * dividers, author, text, media and an interaction bar. fetchDataWithCusPresenter picks a
 * presenter request by entry path and request type and passes the results to processDataList.
 * assembleHeaderCards and assembleCardListWithData append cards and share mIsShowMineTitle and
 * mIsShowOthersTitle, which must be reset before any full rebuild. EventBus PostEventModel events
 * patch single cards or rebuild, and headInfo and shareModel feed the share dialog.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.base.h5URL
import com.talrira.commonservice.entity.MXShareModel
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.WorkListInfo
import com.talrira.commonservice.entity.event.PostEventModel
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.router.startSelectGroup
import com.talrira.commonservice.share.IShare
import com.talrira.commonservice.utils.showShareDialog
import com.talrira.imsdk.IMConversationKit
import com.talrira.log.R
import com.talrira.mxbaking.mvp.presenter.HomeworkListPresenter
import com.talrira.mxbaking.mvp.ui.binder.HwContentItemInfo
import com.talrira.mxbaking.mvp.ui.binder.HwContentItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.HwInteractionItemInfo
import com.talrira.mxbaking.mvp.ui.binder.HwInteractionItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.HwListItemTitleInfo2
import com.talrira.mxbaking.mvp.ui.binder.HwListItemTitleInfoViewBinder2
import com.talrira.mxbaking.mvp.ui.binder.HwTextItemInfo
import com.talrira.mxbaking.mvp.ui.binder.HwTextItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.HwThreeOrMoreImgItemInfo
import com.talrira.mxbaking.mvp.ui.binder.HwThreeOrMoreImgItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.HwTwoImageItemInfo
import com.talrira.mxbaking.mvp.ui.binder.HwTwoImageItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.HwUserInfoItemInfo
import com.talrira.mxbaking.mvp.ui.binder.HwUserInfoItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.HwVideoOrOneImgItemInfo
import com.talrira.mxbaking.mvp.ui.binder.HwVideoOrOneImgItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.WorkErrorMaskViewItemInfo
import com.talrira.mxbaking.mvp.ui.binder.WorkErrorMaskViewItemInfoViewBinder
import com.talrira.commonsdk.utils.ToastUtils
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.talrira.mxbaking.di.FragmentComponent
import com.talrira.mxbaking.module.FragmentModule
import com.talrira.mxbaking.contract.HomeworkListView
import com.jess.arms.di.component.AppComponent

class HomeworkListFragment : BasePostListFragment<HomeworkListPresenter>(), HomeworkListView {

    companion object {
        /**
         * The bundle becomes the fragment arguments. initParam later reads "extra_from" from it
         * and, on the correcting-homework path, "workListInfo".
         */
        fun newInstance(bundle: Bundle?): HomeworkListFragment {
            val fragment = HomeworkListFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Used both when starting group selection from the share dialog and when matching the
         * result in onActivityResult.
         */
        const val REQ_GROUP_SELECT = 0
    }

    /**
     * Filled by the ARouter injector rather than by this class. Every use goes through ?., so a
     * null service skips sharing, and release is skipped too.
     */
    @JvmField
    @Autowired
    var share: IShare? = null

    /**
     * Created in initParam with the default VIP texts. onShare overwrites subject, desc and picUrl
     * from headInfo before each share.
     */
    private var shareModel: MXShareModel? = null
    /**
     * Set from the "workListInfo" argument on the correcting path, or from each non-load-more
     * response otherwise. It holds the homework, the user's own posts (mine) and the from_info
     * that sharing reads.
     */
    private var headInfo: WorkListInfo? = null

    //第一次插入我的作业时, 才加入title
    private var mIsShowMineTitle = false
    /**
     * Counterpart of the my-works flag for the other-works title. Both are set back to false
     * before every full rebuild.
     */
    private var mIsShowOthersTitle = false

    /**
     * Compared with CorrectingHomeworkFragment's simple name. A match switches both fetching and
     * header layout to the teacher path.
     */
    private var pageFrom: String? = null

    /**
     * The four callbacks, in order, share to WeChat, share to Moments, open group selection
     * (answered in onActivityResult) and toast the homework share URL.
     */
    private fun onClickShare() {
        showShareDialog({
            onShare(true)
        }, {
            onShare(false)
        }, {
            context.startSelectGroup(REQ_GROUP_SELECT, mPresenter?.getStageId().orDefault())
        }, {
            ToastUtils.show(h5URL.getHomeworkShareUrl(mPresenter?.postId.orDefault()))
        })
    }

    /**
     * 分享
     */
    private fun onShare(isWecaht: Boolean) {
        // Edits the model in place. With no from_info, or a program_detail whose program_id is -1,
        // the default VIP texts are used and html keeps the value set in initParam.
        shareModel?.let {
            val from_info = headInfo?.from_info
            if (from_info != null) {
                if (from_info.program_detail != null && from_info.program_detail!!.program_id == -1L) {
                    it.subject = "星厨VIP学员作品，快来查看"
                    it.desc = "星厨VIP，开通即享七大特权 · 畅学全部课程"
                    it.picUrl = "http://img.example/vip2.png"
                } else {
                    // Otherwise subject, desc and cover come from from_info, with orDefault used
                    // when the cover is missing. html is rebuilt from the current post id.
                    it.subject = from_info.getShareSubject()
                    it.desc = from_info.getShareDesc()
                    it.picUrl = from_info.program_detail?.cover.orDefault()
                    it.html = h5URL.getHomeworkShareUrl(mPresenter?.postId.orDefault())
                }
            } else {
                it.subject = "星厨VIP学员作品，快来查看"
                it.desc = "星厨VIP，开通即享七大特权 · 畅学全部课程"
                it.picUrl = "http://img.example/vip2.png"
            }
        }

        // With share null, neither branch sends anything.
        if (isWecaht) {
            share?.shareToWechat(requireContext())
        } else {
            share?.shareToMoments(requireContext())
        }
    }

    /**
     * Only the first post after a flag reset gets the 10f page-background divider and the
     * other-works title, and its lead divider is 3f. Example: three posts give divider, title,
     * post(3f), post(10f), post(10f).
     */
    override fun assembleCardListWithData(list: List<PostInfo>) {
        list.forEach {
            if (mIsShowOthersTitle) {
                assembleItemView(it)
            } else {
                mIsShowOthersTitle = true

                cardList.add(CardDividerItemInfo(10f, R.color.page_background_color))
                cardList.add(HwListItemTitleInfo2(R.string.title_other_works))
                assembleItemView(it, 3f)
            }
        }
    }

    /**
     * Runs after the base cards. It stops without a homework in the header or on load-more.
     * Otherwise it adds the homework content card, then either an empty-state mask or the user's
     * own posts.
     */
    override fun assembleHeaderCards(header: Any?, isLoadMore: Boolean, list: List<PostInfo>?) {
        super.assembleHeaderCards(header, isLoadMore, list)

        val headerinfo = header as? WorkListInfo
        val hwInfo = headerinfo?.homework ?: return
        if (isLoadMore)
            return
        cardList.add(HwContentItemInfo(hwInfo))

        // Teacher path: mine is never shown here, and the mask appears only when the incoming list
        // is null or empty.
        if (pageFrom == CorrectingHomeworkFragment::class.java.simpleName) {
            if (list == null || list.isEmpty()) {
                cardList.add(CardDividerItemInfo(10f, R.color.page_background_color))
                cardList.add(WorkErrorMaskViewItemInfo())
            }
        } else {
            val info = headerinfo as WorkListInfo
            // The mask is added only when both mine and the incoming list are empty. When only
            // mine is empty, nothing else is added here.
            if (info.mine.isNullOrEmpty() && (list == null || list.isEmpty())) {
                cardList.add(CardDividerItemInfo(10f, R.color.page_background_color))
                cardList.add(WorkErrorMaskViewItemInfo())
            } else {
                info.mine?.let {
                    // The first own post after a reset gets a divider, the my-works title and a
                    // 13f lead divider. Later posts use the default 10f.
                    it.forEach { info ->
                        if (mIsShowMineTitle) {
                            assembleItemView(info)
                        } else {
                            mIsShowMineTitle = true

                            cardList.add(CardDividerItemInfo(10f, R.color.page_background_color))
                            cardList.add(HwListItemTitleInfo2(R.string.title_my_works))
                            assembleItemView(info, 13f)
                        }
                    }
                }
            }
        }
    }

    override val mEmptyTextResId: Int = R.string.empty_str

    override val mTitleBarTextResId: Int = R.string.title_works

    override val mType: Int = 2


    /**
     * Hides the divider of the card at pos when it is the last card, or when the next card is the
     * 10f page-background section divider. Example: with 5 cards, pos 4 gives pos+1 = 5, which is
     * not < 5, so true.
     */
    override fun dividerGone(pos: Int, cardClazz: Class<*>): Boolean {
        val nextData = cardList.getOrNull(pos + 1)
        return if (pos + 1 < cardList.size) {
            nextData is CardDividerItemInfo && nextData.height == 10f && nextData.dividerColorRes == R.color.page_background_color
        } else {
            true
        }
    }

    /**
     * Each card class this fragment adds to cardList needs a binder registered here or in super,
     * since the adapter picks binders by item class.
     */
    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(
            HwListItemTitleInfo2::class.java,
            HwListItemTitleInfoViewBinder2()
        )

        multiTypeAdapter.register(
            HwContentItemInfo::class.java,
            HwContentItemInfoViewBinder(this)
        )
        multiTypeAdapter.register(
            HwUserInfoItemInfo::class.java,
            HwUserInfoItemInfoViewBinder(this)
        )
        multiTypeAdapter.register(
            HwVideoOrOneImgItemInfo::class.java,
            HwVideoOrOneImgItemInfoViewBinder(this)
        )
        multiTypeAdapter.register(
            HwTextItemInfo::class.java,
            HwTextItemInfoViewBinder(this)
        )
        multiTypeAdapter.register(
            HwTwoImageItemInfo::class.java,
            HwTwoImageItemInfoViewBinder()
        )
        multiTypeAdapter.register(
            HwThreeOrMoreImgItemInfo::class.java,
            HwThreeOrMoreImgItemInfoViewBinder(this)
        )
        multiTypeAdapter.register(
            HwInteractionItemInfo::class.java,
            HwInteractionItemInfoViewBinder(this, this)
        )


        multiTypeAdapter.register(
            WorkErrorMaskViewItemInfo::class.java,
            WorkErrorMaskViewItemInfoViewBinder()
        )
    }

    /**
     * Teacher path: always fetches by offset and maps each result to its homework, keeping
     * headInfo from arguments. Load more: appends others without a header. Any other request type:
     * replaces headInfo, resets both title flags, then processes.
     */
    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {

        if (pageFrom == CorrectingHomeworkFragment::class.java.simpleName) {
            mPresenter?.getPostListByIdForTeacher(offset) { result, others ->
                processDataList(requestType, result, others?.map {
                    it.homework!!
                }?.toMutableList(), headInfo)
            }
        } else {

            if (requestType == HttpRequestType.GET_LIST_LOAD_MORE) {
                mPresenter?.getPostListByIdMore(offset) { result, others ->
                    processDataList(
                        HttpRequestType.GET_LIST_LOAD_MORE,
                        result,
                        others?.toMutableList()
                    )
                }
            } else {
                mPresenter?.getPostListById { result, others ->
                    headInfo = others
                    // Reset before processDataList so the rebuilt list gets its section titles
                    // again.
                    mIsShowMineTitle = false
                    mIsShowOthersTitle = false

                    processDataList(
                        requestType,
                        result,
                        others?.others,
                        headInfo
                    )
                }
            }
        }


    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        FragmentComponent.builder()
            .appComponent(appComponent)
            .fragmentModule(FragmentModule(this))
            .build().inject(this)

        injectFragment()
    }

    /**
     * setShareType(1) is called first, and the model it returns gets the default VIP texts plus a
     * URL built from the current post id. On the teacher path, headInfo comes from arguments
     * instead of a response.
     */
    override fun initParam() {
        super.initParam()

        shareModel =
            share?.setShareType(1)?.getShareModel()?.apply {
                subject = "星厨VIP学员作品，快来查看"
                desc = "星厨VIP，开通即享七大特权 · 畅学全部课程"
                picUrl = "http://img.example/vip2.png"
                html = h5URL.getHomeworkShareUrl(mPresenter?.postId.orDefault())
            }

        pageFrom = arguments?.getString("extra_from").toString()
        // When arguments are missing, pageFrom is the text "null", which never matches, so the
        // normal path is taken.
        if (pageFrom == CorrectingHomeworkFragment::class.java.simpleName)
            headInfo = arguments?.getParcelable("workListInfo")
    }

    /**
     * 实例化视图控件
     * 初始化头部
     */
    override fun initView(view: View) {
        super.initView(view)

        // The title bar shows the list title and a share icon whose throttled click opens the
        // share dialog.
        mTitleBar?.run {
            this.middleTextView.setText(mTitleBarTextResId)
            this.setRightImgRes(R.drawable.ic_post_share_rival)
            this.setRightButtonRightMargin(SizeUtils.dp2px(17f))
            this.rightImg.setOnThrottleClickListener {
                onClickShare()
            }
        }

        //创建作业
        ViewUtils.setViewVisibility(getBottomContainerbar(), View.VISIBLE)
        val tv = TextView(context).apply {
            gravity = Gravity.CENTER
            setText(R.string.create_homework)
            setTextColor(ColorUtils.getColor(R.color.white))
            typeface = Typeface.DEFAULT_BOLD
            setBackgroundResource(R.drawable.bg_shape_rect_e5131e_30dp)
        }

        // Full-width 45dp button with 17dp side margins and 20dp top and bottom margins inside the
        // bottom bar. A click calls the presenter's openPostList.
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            SizeUtils.dp2px(45f)
        )
        lp.leftMargin = SizeUtils.dp2px(17f)
        lp.rightMargin = SizeUtils.dp2px(17f)
        lp.topMargin = SizeUtils.dp2px(20f)
        lp.bottomMargin = SizeUtils.dp2px(20f)

        getBottomContainerbar()?.addView(tv, lp)
        tv.setOnThrottleClickListener {
            mPresenter?.openPostList(getContext())
        }
    }

    /**
     * Only the group-selection result is handled. When the selection is non-empty and headInfo has
     * a homework, both go to IMConversationKit. A cancelled or empty selection does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_GROUP_SELECT && resultCode == Activity.RESULT_OK) {
            val list = data?.getParcelableArrayListExtra<PostInfo>("select_list")
            if (list != null && list.isNotEmpty()) {
                headInfo?.let {
                    it.homework?.let { postInfo ->
                        IMConversationKit.sendCusMsg20000ToGroups(postInfo, list)
                    }
                }
            }
        }
    }


    override fun useEventBus(): Boolean {
        return true
    }


    /**
     * arg[0] must be a PostInfo or the click is ignored. Only which codes 10, 12, 2 and 9 do
     * anything.
     */
    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        val info = arg.getOrNull(0) as? PostInfo ?: return
        when (which) {
            10 -> {
                if (info.is_praised == 1) {
                    mPresenter?.giveALike(info.id)
                } else {
                    mPresenter?.cancelLike(info.id)
                }
            }
            12 -> {
                mPresenter?.launchPost(getContext(), info)
            }
            2 -> {
                // With a non-blank nickname, the title is the nickname followed by 的作业; otherwise
                // the fixed fallback title is used. Example: nickname A gives A的作业.
                val title = let {
                    info.author?.nickname.let {
                        if (it.isNullOrBlank())
                            "作业详情"
                        else
                            "${it}的作业"
                    }
                }

                context?.run {
                    ArouterUtils.startWorkDetail(this, info.id, 0L, 0L, 0L, title, null)
                }
            }

            //打开作品详情，并显示虚拟键盘
            9 -> {
                // Opens the same detail screen as code 2 but with the extra true flag. A null
                // nickname gives a title that is just 的作业, not code 2's fallback.
                context?.run {
                    ArouterUtils.startWorkDetail(
                        this, info.id, 0L, 0L, 0L,
                        "${info.author?.nickname ?: ""}的作业",
                        null, true
                    )
                }
            }
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the share service together with the view.
        share?.release()
    }

    /**
     * Main-thread delivery matters because every branch mutates cardList or notifies the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostChange(model: PostEventModel) {
        if (model.action == PostEventModel.ACTION_DELETE) {
            //删除作业
            mutableListOf<PostInfo>().let {
                it.addAll(mHttpDataList)
                mHttpDataList.clear()
                mIsShowMineTitle = false
                mIsShowOthersTitle = false
                headInfo?.mine?.remove(model.info)
                processDataList(
                    HttpRequestType.LIST_INIT,
                    true,
                    it,
                    headInfo
                )
            }
        } else if (model.action == PostEventModel.ACTION_SETTING_HOMEWORK) {
            //作业post详情
            val postDetailId = model.info.id
            // Only the header homework is updated. If headInfo or its homework is missing, or the
            // ids differ, the event is ignored.
            val workDetailId = headInfo?.homework?.id
            if (postDetailId != workDetailId)
                return

            val itemPos =
                cardList.indexOfFirst {
                    it is HwContentItemInfo
                }

            if (itemPos < 0) {
                return
            }

            val item = cardList.getOrNull(itemPos) as? HwContentItemInfo ?: return

            // The header content card takes the event's post, and only that row is redrawn.
            item.postInfo = model.info

            multiTypeAdapter.notifyItemChanged(itemPos)
        } else if (model.action == PostEventModel.ACTION_UPDATE_LIKE) {
            //点赞
            val itemPos =
                cardList.indexOfFirst {
                    it is HwInteractionItemInfo && it.postInfo.id == model.info.id
                }

            if (itemPos == -1)
                return

            val item = cardList.getOrNull(itemPos) as? HwInteractionItemInfo ?: return

            // Only praise count, praising people and the praised flag are copied. The rest of the
            // card's postInfo keeps its old values.
            item.postInfo.praise_count = model.info.praise_count
            item.postInfo.praise_peoples = model.info.praise_peoples
            item.postInfo.is_praised = model.info.is_praised

            multiTypeAdapter.notifyItemChanged(itemPos)
        } else if (model.action == PostEventModel.ACTION_UPDATE_COMMENT) {
            //评论
            val itemPos =
                cardList.indexOfFirst {
                    it is HwInteractionItemInfo && it.postInfo.id == model.info.id
                }

            if (itemPos == -1)
                return

            val item = cardList.getOrNull(itemPos) as? HwInteractionItemInfo ?: return

            // Only comment count, comments and the essential flag are copied into the matching
            // interaction card.
            item.postInfo.comment_count = model.info.comment_count
            item.postInfo.comments = model.info.comments
            item.postInfo.is_essential = model.info.is_essential

            multiTypeAdapter.notifyItemChanged(itemPos)
        } else if (model.action == PostEventModel.ACTION_COMMIT_HOMEWORK) {
            //增加作业
            if (model.postId != mPresenter?.postId)
                return

            // Commits for another homework were dropped above. Here the new post joins headInfo's
            // mine list, and the list is rebuilt as a refresh from the already loaded others.
            mIsShowMineTitle = false
            mIsShowOthersTitle = false
            headInfo?.addMinePost(model.info)
            processDataList(
                HttpRequestType.GET_LIST_REFRESH,
                true,
                mHttpDataList.toMutableList(),
                headInfo
            )

        } else if (model.action == PostEventModel.ACTION_NEED_REFRESH) {
            //刷新list
            refreshRequest()
        }
    }

    /**
     * Card run for one post: lead divider of firstDividerHeight, user info, 4f divider, optional
     * text, optional media, interaction bar. Every divider carries clickType 2 with the post as
     * extr.
     */
    private fun assembleItemView(info: PostInfo, firstDividerHeight: Float = 10f) {
        cardList.add(
            CardDividerItemInfo(
                firstDividerHeight,
                R.color.white,
                clickType = 2,
                extr = info
            )
        )
        cardList.add(HwUserInfoItemInfo(info))
        cardList.add(
            CardDividerItemInfo(
                4f,
                R.color.white,
                clickType = 2,
                extr = info
            )
        )
        addTextContent(info)
        addMediaContent(info)
        cardList.add(HwInteractionItemInfo(info))
    }

    /**
     * Text is added only when the first content block has type 1. Text blocks elsewhere in content
     * are not added here.
     */
    private fun addTextContent(info: PostInfo) {
        val text = info.content?.firstOrNull() ?: return
        if (text.type != 1)
            return

        cardList.add(
            CardDividerItemInfo(
                16f,
                R.color.transparent,
                clickType = 2,
                extr = info
            )
        )


        cardList.add(
            HwTextItemInfo(info, true)
        )
    }

    /**
     * Type 3 blocks win: any present gives one HwVideoOrOneImgItemInfo. Otherwise the count of
     * type 2 blocks picks the card: 1 gives single, 2 gives two-image, 5 gives three-or-more. With
     * neither, no divider or media card is added.
     */
    private fun addMediaContent(info: PostInfo) {
        val full = info.content ?: return
        val cover = full.filter {
            it.type == 3
        }
        val images = full.filter {
            it.type == 2
        }

        if (cover.isNotEmpty()) {
            cardList.add(
                CardDividerItemInfo(
                    16f,
                    R.color.transparent,
                    clickType = 2,
                    extr = info
                )
            )
            cardList.add(
                HwVideoOrOneImgItemInfo(info)
            )
        } else if (images.isNotEmpty()) {
            cardList.add(
                CardDividerItemInfo(
                    16f,
                    R.color.transparent,
                    clickType = 2,
                    extr = info
                )
            )
            when (images.size) {
                1 -> {
                    cardList.add(
                        HwVideoOrOneImgItemInfo(info)
                    )
                }
                2 -> {
                    cardList.add(
                        HwTwoImageItemInfo(info)
                    )
                }
                else -> {
                    cardList.add(
                        HwThreeOrMoreImgItemInfo(info)
                    )
                }

            }
        }
    }

}
