/*
 * Runs a group-report screen: a RecyclerView driven by a MultiTypeAdapter shows a text card and a
 * media card, and the publish button checks the text before finishing the host activity with a
 * success toast. Media picked through Matisse or captured by the camera comes back in
 * onActivityResult. It is turned into WrapperImageModel entries and handed to the media card's
 * current view holder, while mCurrentMode records whether images or a video were added. Card
 * clicks arrive in onCardItemClick keyed by a which code, and the upload callbacks chain a
 * finished video upload into an image upload and then into publishing. Back presses with entered
 * text or media open a confirm dialog.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.UriUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.dialog.MultiSelctionListener
import com.talrira.commonres.dialog.MultiSelectionBottomSheet
import com.talrira.commonres.ex.setTextResource
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.util.listen.FragmentBackKeyListener
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.utils.RxPermissionUtil
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.IUploadPictureView
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.imsdk.IMConversationKit
import com.talrira.imsdk.sendDisable
import com.talrira.mxbaking.MXAPP
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.ReportPublishPresenter
import com.talrira.mxbaking.mvp.ui.binder.AddMediaGroupItemInfo
import com.talrira.mxbaking.mvp.ui.binder.AddMediaGroupItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.SyncToClassGroupItemInfo
import com.talrira.mxbaking.mvp.ui.binder.SyncToClassGroupItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.TextEditItemInfo
import com.talrira.mxbaking.mvp.ui.binder.TextEditItemInfoViewBinder
import com.talrira.mxbaking.upload.UploadImageListHelper
import com.talrira.mxbaking.upload.UploadVideoHelper
import com.talrira.mxbaking.util.openImagePicker
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.internal.entity.Item
import com.talrira.mxbaking.di.DaggerReportPublishComponent
import com.talrira.mxbaking.contract.ReportPublishView
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.ui_fragment_report_publish.*
import com.talrira.mxbaking.module.ReportPublishModule
import com.zhihu.matisse.Matisse
import com.talrira.mxbaking.upload.PicListUploadListener
import com.talrira.mxbaking.upload.VideoUploadListener

/**
 * Implements the card-click, both upload-listener and back-key interfaces so that the binders and
 * upload helpers, which are all built with this, call back into the fragment.
 */
class ReportPublishFragment : MxBaseFragment<ReportPublishPresenter>(),ReportPublishView,ICardItemClickListener,PicListUploadListener,VideoUploadListener,FragmentBackKeyListener {

    /**
     * The three request codes pick the branch taken in onActivityResult.
     */
    companion object {
        private const val REQUEST_CODE_SELECT_IMG = 0x01
        private const val REQUEST_CODE_SELECT_VIDEO = 0x02
        private const val REQUEST_CODE_RECORD_VIDEO = 0x03// 直接录制
        const val TAG = "ReportPublishFragment"
        /**
         * The bundle becomes the fragment's arguments, which initParam later hands to the
         * presenter.
         */
        fun newInstance(bundle: Bundle?): ReportPublishFragment {
            return ReportPublishFragment().apply { arguments = bundle }
        }
    }

    @JvmField
    @Autowired(name = "group_id")
    var groupId: Long = 0L

    /**
     * Null until assembleCardList runs, so the publish and back checks both use safe calls on it.
     */
    private var textItemInfo:TextEditItemInfo?= null

    private val contentViewId = R.layout.ui_fragment_report_publish

    private var mIsSync = true

    override fun getContentViewId(): Int {
        return contentViewId
    }
    override fun initListener() {
        super.initListener()

        // If textItemInfo is still null the content is null, the blank check is not true and
        // publishing goes ahead; an empty or whitespace-only string is blocked with a warning.
        tv_publish.setOnThrottleClickListener {
            val content = textItemInfo?.content
            if (content?.isBlank() == true) {
                ToastUtils.showWarning("请输入举报内容!")
                return@setOnThrottleClickListener
            }
            onClickPublishBtn()
        }
        tv_title.setTextResource(com.talrira.imsdk.R.string.group_report)
        tv_cancel.setOnThrottleClickListener { activity?.onBackPressed() }
    }

    override fun initParam() {
        super.initParam()
        // Starts as true only when the group conversation is not send-disabled; the sync switch in
        // onCardItemClick updates it later.
        mIsSync = !IMConversationKit.conversationWithGroupId(groupId).sendDisable(false)

        mPresenter?.initArguments(arguments)

        // Every binder is given this as its listener, so clicks inside any card reach
        // onCardItemClick.
        mMultiTypeAdapter.register(TextEditItemInfo::class.java, TextEditItemInfoViewBinder(this))
        mMultiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder(this))
        mMultiTypeAdapter.register(SyncToClassGroupItemInfo::class.java, SyncToClassGroupItemInfoViewBinder(this))
        mMultiTypeAdapter.register(AddMediaGroupItemInfo::class.java, AddMediaGroupItemInfoViewBinder(this))

    }

    override fun initView(view: View) {
        super.initView(view)
        recycler_view.adapter = mMultiTypeAdapter
        recycler_view.layoutManager = LinearLayoutManager(context)
    }

    override fun onResume() {
        super.onResume()
        // Adapter position 1 is the text card (see assembleCardList). The 300 ms delay and the
        // safe calls cover a holder that is not bound yet or a view that is already gone; in
        // either case no keyboard is shown.
        recycler_view?.postDelayed({ recycler_view?.findViewHolderForAdapterPosition(1)?.let{ (it as? TextEditItemInfoViewBinder.ViewHolder)?.editText?.let{ editText->
            KeyboardUtils.showSoftInput(editText)
        } }},300L)
    }

    /**
     * Stays -1 until assembleCardList records the media card's index.
     */
    private var mMediaItemPosition = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        assembleCardList()
    }

    /**
     * Builds the rows in this order: divider (index 0), text card (1), divider (2), media card
     * (3), divider (4). onResume depends on the text card being at 1, and mMediaHolder depends on
     * the index stored here.
     */
    private fun assembleCardList(){
        mCardList.add(CardDividerItemInfo(20f, com.talrira.log.R.color.white))
        textItemInfo = TextEditItemInfo("", getString(R.string.input_report_hint), 140)
        mCardList.add(textItemInfo!!)
        mCardList.add(CardDividerItemInfo(20f, com.talrira.log.R.color.white))
        // The size is read before the add, so it equals the index the media card lands on, which
        // is 3.
        mMediaItemPosition = mCardList.size
        // The media card receives mMediaList itself, the same list that onBackKeyPressed checks
        // for pending media.
        mCardList.add(AddMediaGroupItemInfo(mMediaList, model = mDefaultMode))
        mCardList.add(CardDividerItemInfo(39f, com.talrira.log.R.color.white))
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // Builds the Dagger component with a module bound to this view and injects the fragment,
        // then runs injectFragment.
        DaggerReportPublishComponent.builder().appComponent(appComponent).reportPublishModule(ReportPublishModule(this)).build().inject(this)
        injectFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_SELECT_IMG -> {
                    // The mode changes to image mode only when at least one item came back; an
                    // empty pick leaves the mode and the card as they were.
                    val uriList = Matisse.obtainResult(data).map { getMediaInfoByUrl(it) }
                    if (uriList.isNotEmpty()) {
                        mCurrentMode = "model_add_image"
                        mMediaHolder?.addMedialByMediaList(mCurrentMode, *uriList.toTypedArray())
                    }
                }
                REQUEST_CODE_SELECT_VIDEO -> {
                    val obtainResult = Matisse.obtainResult(data)
                    // Only the first selected item is used; an empty result ends the handling with
                    // no change.
                    val obtainedVideo = obtainResult.firstOrNull() ?: return
                    dealWithVideo(obtainedVideo)
                }
                REQUEST_CODE_RECORD_VIDEO -> {
                    val videoFilePath = data?.data ?: return
                    // Converts the returned content URI to a file path; a blank path ends the
                    // handling before any thumbnail work.
                    val videoPath = UriUtils.uri2File(videoFilePath).absolutePath
                    if (videoPath.isNullOrBlank()) return
                    val mMediaInfo = getVideoInfo(videoPath)
                    mCurrentMode = "model_add_video"
                    mMediaHolder?.addMedialByMediaList(mCurrentMode, mMediaInfo)
                }
            }
        }
    }

    private fun dealWithVideo(videoUrl: Item) {
        val mediaInfoByUrl = getMediaInfoByUrl(videoUrl, true)
        mCurrentMode = "model_add_video"
        mMediaHolder?.addMedialByMediaList(mCurrentMode, mediaInfoByUrl)
    }

    /**
     * For a video, the picker's thumbnail becomes the image URI and the file path becomes the
     * video URI; for an image, the path is the image URI and no video URI is set.
     */
    private fun getMediaInfoByUrl(item: Item, isVideo: Boolean = false): WrapperImageModel {
        val mediaInfo = WrapperImageModel()
        if (isVideo) {
            //视频
            mediaInfo.width = item.width
            mediaInfo.height = item.height
            mediaInfo.localImageUri = item.thumb
            mediaInfo.localVideoUri = item.path
        } else {
            mediaInfo.width = item.width
            mediaInfo.height = item.height
            mediaInfo.localImageUri = item.path
        }
        return mediaInfo
    }

    /**
     * Asks the camera for a capture limited to 1024 * 1024 * 1000 = 1,048,576,000 bytes and 60
     * seconds; the result comes back under REQUEST_CODE_RECORD_VIDEO.
     */
    private fun jumpRecordVideo() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
            putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 1000L)
            putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60) //秒
        }
        startActivityForResult(intent, REQUEST_CODE_RECORD_VIDEO)
    }

    private fun getVideoInfo(path: String): WrapperImageModel {
        val videoInfo = WrapperImageModel()
        //获取截图
        val videoThumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
        // Naming the file by the current time in milliseconds gives each capture its own file
        // under selectImageCache.
        val videoThumbPath = MXAPP.getInstance().filesDir.absolutePath + "/selectImageCache/" + System.currentTimeMillis() + ".png"
        ImageUtils.save(videoThumb, videoThumbPath, Bitmap.CompressFormat.PNG)
        videoInfo.width = videoThumb?.width ?: 0
        videoInfo.height = videoThumb?.height ?: 0
        videoInfo.localImageUri = videoThumbPath
        videoInfo.localVideoUri = path
        return videoInfo
    }

    /**
     * The mode that card click 6 restores.
     */
    protected var mDefaultMode = "model_nothing"

    /**
     * Set to "model_add_image" or "model_add_video" when media is added; card click 8 uses it to
     * choose between the bottom sheet and the image picker.
     */
    protected var mCurrentMode: String = "model_nothing"

    /**
     * Looked up on each use, so it is the media row's current view holder; it is null only while
     * the row is not laid out, and a media add at that moment is dropped.
     */
    private val mMediaHolder: AddMediaGroupItemInfoViewBinder.ViewHolder?
        get() = recycler_view.findViewHolderForAdapterPosition(mMediaItemPosition) as? AddMediaGroupItemInfoViewBinder.ViewHolder

    private val permissions by lazy {
        RxPermissions(this)
    }

    private val mUploadImageHelper by lazy {
        UploadImageListHelper(this)
    }

    private val mVideoUploadHelper by lazy {
        UploadVideoHelper(this)
    }

    /**
     * Reached from the publish button and from onPicListUploadSucc; it shows loading, shows the
     * success toast and finishes the host activity.
     */
    private fun onClickPublishBtn() {
        showLoading()
        ToastUtils.showSuccess("提交成功!")
        activity?.finish()
    }

    override fun onDestroyView() {
        // Both helpers are lazy, so calling reset here creates any helper that has not been used
        // yet before resetting it.
        mUploadImageHelper.reset()
        mVideoUploadHelper.reset()
        super.onDestroyView()
    }

    /**
     * A null model ends the chain by dismissing loading; otherwise the video's model is passed on
     * as a one-item list to the image upload helper, whose success callback publishes.
     */
    override fun onVideoUploadSuccess(wrapperMediaModels: WrapperImageModel?) {
        if (wrapperMediaModels == null) {
            dismissLoadingView()
            return
        }
        mUploadImageHelper.uploadMediaList(mutableListOf(wrapperMediaModels))
    }

    override fun onVideoUploadFailure(wrapperMediaModels: WrapperImageModel?) {
        dismissLoadingView()
    }

    override fun onVideoUploadCanceled(wrapperMediaModels: WrapperImageModel?) {
        dismissLoadingView()
    }

    override fun onVideoUploadProgress(progress: Int) {
    }

    /**
     * Loading is dismissed here and then shown again by onClickPublishBtn just before the activity
     * finishes.
     */
    override fun onPicListUploadSucc(args: MutableList<IUploadPictureView>) {
        dismissLoadingView()
        onClickPublishBtn()
    }

    override fun onPicListUploadFailure(args: MutableList<IUploadPictureView>) {
        dismissLoadingView()
    }

    override fun onPicListUploadCanceled(args: MutableList<IUploadPictureView>) {
        dismissLoadingView()
    }

    override fun onPicListUploadProgress(args: MutableList<IUploadPictureView>, progress: Int) {
    }

    private fun updateMedia(medialList: MutableList<WrapperImageModel>) {
    }

    private val mMediaList = ArrayList<WrapperImageModel>()

    private val mCardList: MutableList<Any> = mutableListOf()

    private val mMultiTypeAdapter by lazy {
        MultiTypeAdapter(mCardList)
    }

    private fun showBottomSheet() {
        // The sheet has a single action, so index 0 is the only case handled, and cancelling does
        // nothing.
        MultiSelectionBottomSheet.Builder().actions(intArrayOf(R.string.select_image_and_video)).actionColors(com.talrira.log.R.color.text_color_333333).listener(object : MultiSelctionListener {
            override fun onAction(which: Int) {
                when (which) {
                    0 -> {
                        // The picker is opened after the permission request with 5 as the size,
                        // whereas the add-more path in onCardItemClick passes the size supplied by
                        // the card.
                        RxPermissionUtil.requestWithLifecycle(permissions, this@ReportPublishFragment) { openImagePicker(REQUEST_CODE_SELECT_IMG, 5, true) }
                    }
                }
            }

            override fun onCancel() {
            }
        }).build().display(fragmentManager)

    }

    /**
     * The which codes are 5 for the sync switch, 6 to restore the default mode and 8 to add media;
     * any other code is ignored.
     */
    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        when (which) {
            // 同步开关点击
            5 ->  {
                arg.getOrNull(0)?.let { item ->
                    if (item is SyncToClassGroupItemInfo) {
                        arg[1].let { itemView ->
                            if (itemView is SyncToClassGroupItemInfoViewBinder.ViewHolder) {
                                // Turning sync off is always allowed, but turning it on only works
                                // when the conversation is not send-disabled; either way mIsSync
                                // is then copied from the item.
                                if (item.isSync) {
                                    item.isSync = false
                                    itemView.updateView(false)
                                } else {
                                    if(!IMConversationKit.conversationWithGroupId(groupId).sendDisable()) { // 判断下是否为被禁言的
                                        item.isSync = true
                                        itemView.updateView(true)
                                    }
                                }
                                mIsSync = item.isSync
                                LogUtil.info(this, "当前开关状态: $mIsSync")
                            }
                        }
                    }
                }
            }
            // 恢复默认模式
            6 -> {
                mCurrentMode = mDefaultMode
            }
            // 添加媒体
            8 -> {
                // In video mode this branch does nothing, so no further media can be added once a
                // video is present.
                if(mCurrentMode == "model_nothing"){
                    showBottomSheet()
                }
                else if (mCurrentMode == "model_add_image") {
                    // The remaining picker size comes from the second argument when it is an Int;
                    // otherwise it defaults to 1.
                    val size = arg.getOrNull(1) as? Int ?: 1
                    RxPermissionUtil.requestWithLifecycle(permissions, this) {
                        openImagePicker(REQUEST_CODE_SELECT_IMG, size, true)
                    }
                }
            }

        }
    }

    override fun killMyself() {
        // Calls the ReportPublishView implementation of killMyself by naming that supertype
        // explicitly.
        super<ReportPublishView>.killMyself()
    }

    override fun onBackKeyPressed(): Boolean {
        // True when there is non-blank text or the shared media list has entries; when nothing was
        // entered, false is returned and no dialog appears.
        val result = !textItemInfo?.content.isNullOrBlank() || mMediaList.isNotEmpty()
        if(!result){
            return result
        }
        // 弹出对话框
        showMxDialog(com.talrira.log.R.string.program_edit_draft_abandon_content, com.talrira.log.R.string.program_edit_draft_continue, com.talrira.log.R.string.program_edit_draft_abandon, leftColorRes = com.talrira.log.R.color.c_e5131e, rightColorRes = com.talrira.log.R.color.c_999999)?.apply {
            // The left button keeps the user editing by only dismissing the dialog; the right
            // button finishes the host activity and then dismisses the dialog.
            getCustomView()?.findViewById<View>(com.talrira.commonservice.R.id.left_button)?.setOnThrottleClickListener {
                this.dismiss()
            }
            getCustomView()?.findViewById<View>(com.talrira.commonservice.R.id.right_button)?.setOnThrottleClickListener {
                activity?.finish() // 抛弃则返回
                this.dismiss()
            }
        }
        // Returns true once the dialog has been offered, whatever the user picks afterwards.
        return result
    }

}
