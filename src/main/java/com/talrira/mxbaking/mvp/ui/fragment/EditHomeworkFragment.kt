/*
 * Hosts a homework editor: a RecyclerView with a MultiTypeAdapter shows a fixed card list of a
 * text box, a media group and a sync-to-class toggle, separated by dividers. Card clicks arrive in
 * onCardItemClick and open a bottom sheet, an image picker or the camera. Their results come back
 * in onActivityResult and are added to the media row's view holder, with mCurrentMode recording
 * what kind of media was added. Publishing first uploads media that lacks remote URLs, chaining
 * the video upload into the image-list upload, and only the image-list success callback calls the
 * presenter. mMediaList, textItemInfo and mIsSync are the state that publishing and the back-key
 * check both read.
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
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.talrira.commonservice.entity.event.PostEventModel
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.imsdk.IMConversationKit
import com.talrira.imsdk.sendDisable
import com.talrira.mxbaking.MXAPP
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.EditHomeworkPresenter
import com.talrira.mxbaking.mvp.ui.binder.AddMediaGroupItemInfo
import com.talrira.mxbaking.mvp.ui.binder.AddMediaGroupItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.SyncToClassGroupItemInfo
import com.talrira.mxbaking.mvp.ui.binder.SyncToClassGroupItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.TextEditItemInfo
import com.talrira.mxbaking.mvp.ui.binder.TextEditItemInfoViewBinder
import com.talrira.mxbaking.upload.UploadImageListHelper
import com.talrira.mxbaking.upload.UploadVideoHelper
import com.talrira.mxbaking.util.openImagePicker
import com.talrira.mxbaking.util.selectVideo
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.internal.entity.Item
import com.talrira.mxbaking.di.DaggerEditHomeworkComponent
import com.talrira.mxbaking.contract.EditHomeworkView
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.upload.PicListUploadListener
import com.talrira.mxbaking.upload.VideoUploadListener
import com.talrira.mxbaking.module.EditHomeworkModule
import org.greenrobot.eventbus.EventBus
import com.zhihu.matisse.Matisse

open class EditHomeworkFragment : MxBaseFragment<EditHomeworkPresenter>(), EditHomeworkView,
    ICardItemClickListener, PicListUploadListener, VideoUploadListener, FragmentBackKeyListener {

    companion object {
        const val TAG = "EditHomeworkFragment"
        /**
         * Request codes that onActivityResult switches on; each picker or camera launch passes
         * exactly one of them.
         */
        private const val REQUEST_CODE_SELECT_IMG = 1
        private const val REQUEST_CODE_SELECT_VIDEO = 2
        private const val REQUEST_CODE_RECORD_VIDEO  = 3

        /**
         * The bundle becomes the fragment's arguments, which the generated injector reads
         * "group_id" from and which initParam passes to the presenter.
         */
        fun newInstance(bundle: Bundle?): EditHomeworkFragment {
           return  EditHomeworkFragment().apply {
                arguments = bundle
            }
        }
    }

    @JvmField
    @Autowired(name = "group_id")
    var groupId: Long = 0
    /**
     * Created in assembleCardList; its content is the text that publishing sends and that the
     * empty-draft checks read, so it is null until the cards exist.
     */
    private var textItemInfo: TextEditItemInfo? = null
    override fun getContentViewId(): Int {
        // layout resource id of this page
        return R.layout.fragment_edit_homework
    }

    /**
     * Whether the post is also synced to the class group; initParam seeds it and the toggle click
     * keeps it in step with the toggle row.
     */
    private var mIsSync: Boolean = true

    /**
     * assembleCardList fixes the row order as divider, text, divider, media group, divider, sync
     * toggle; onResume's position 1 and mMediaItemPosition rely on that order.
     */
    private val mCardList: MutableList<Any> by lazy { mutableListOf<Any>() }
    private val mMultiTypeAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter(mCardList) }
    /**
     * The same instance is handed to AddMediaGroupItemInfo; the publish, back-key and upload
     * decisions all read it here.
     */
    private val mMediaList: MutableList<WrapperImageModel> by lazy { mutableListOf<WrapperImageModel>() }
    private val permissions: RxPermissions by lazy { RxPermissions(this) }
    private val mUploadImageHelper: UploadImageListHelper by lazy { UploadImageListHelper(this) }
    private val mVideoUploadHelper: UploadVideoHelper by lazy { UploadVideoHelper(this) }
    /**
     * Adapter position of the media row, -1 until assembleCardList sets it; with the current row
     * order it becomes 3.
     */
    private var mMediaItemPosition: Int = -1

    /**
     * With "model_nothing" a media-add tap opens the bottom sheet, with "model_add_image" it opens
     * the picker for more images, and with "model_add_video" it does nothing.
     */
    protected var mDefaultMode: String = "model_nothing"
    /**
     * Changed by pick and record results, and set back to the default by a click with which == 6.
     */
    protected var mCurrentMode: String = mDefaultMode

    /**
     * Looked up on each use, so it is the media row's current view holder; it is null only while
     * the row is not laid out, and a media add at that moment is dropped.
     */
    private val mMediaHolder: AddMediaGroupItemInfoViewBinder.ViewHolder?
        get() {
            val holder = requireView().findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(mMediaItemPosition)
            return if (holder is AddMediaGroupItemInfoViewBinder.ViewHolder) holder else null
        }

    override fun initListener() {
        super.initListener()

        // Publishing needs text or at least one media item; the media is then split by whether it
        // still lacks a remote URL.
        requireView().findViewById<View>(R.id.tv_publish).setOnThrottleClickListener {
            val isEmptyContent = textItemInfo?.content.isNullOrBlank()
            if (isEmptyContent && mMediaList.isEmpty()) {
                ToastUtils.showWarning("请输入内容再发布!")
                return@setOnThrottleClickListener
            }

            // An item needs upload only when both image_url and video_url are blank; for example,
            // one freshly picked photo lands here and sends the click through updateMedia.
            val needUploadImages = mMediaList.filter { it.image_url.isNullOrBlank() && it.video_url.isNullOrBlank() }


            // With nothing to upload, publish at once; otherwise publishing happens later, from
            // the upload success callbacks.
            if (needUploadImages.isEmpty()) {
                onClickPublishBtn()
            } else {
                updateMedia(needUploadImages.toMutableList())
            }
        }


        // page title string resource id
        requireView().findViewById<TextView>(R.id.tv_title).setTextResource(R.string.homework_edit_title)
        requireView().findViewById<View>(R.id.tv_cancel).setOnThrottleClickListener {
            activity?.onBackPressed()
        }
    }

    override fun initParam() {
        super.initParam()

        // Sync starts on unless the group's conversation reports sending as disabled.
        mIsSync = !IMConversationKit.conversationWithGroupId(groupId).sendDisable(
            defaultIfUnknown = false
        )

        mPresenter?.initArguments(arguments)

        // Registers a binder for each card model class that assembleCardList adds, each built with
        // this fragment.
        with(mMultiTypeAdapter) {
            register(TextEditItemInfo::class.java, TextEditItemInfoViewBinder(this@EditHomeworkFragment))
            register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder(this@EditHomeworkFragment))
            register(SyncToClassGroupItemInfo::class.java, SyncToClassGroupItemInfoViewBinder(this@EditHomeworkFragment))
            register(AddMediaGroupItemInfo::class.java, AddMediaGroupItemInfoViewBinder(this@EditHomeworkFragment))
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mMultiTypeAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cards are added only after super.onViewCreated has run.
        assembleCardList()
    }

    private fun assembleCardList() {
        mCardList.add(CardDividerItemInfo(20F, com.talrira.log.R.color.white))

        textItemInfo = TextEditItemInfo(content = "", textHint =  getString(R.string.input_homework_hint), maxCount = 140)
        mCardList.add(textItemInfo!!)

        mCardList.add(CardDividerItemInfo(20F, com.talrira.log.R.color.white))
        // Read before the add, so it equals the new row's index: three rows come before it, giving
        // 3.
        mMediaItemPosition = mCardList.size
        // The media row starts in mDefaultMode and holds mMediaList itself.
        mCardList.add(AddMediaGroupItemInfo(mMediaList, model = mDefaultMode))
        mCardList.add(CardDividerItemInfo(39F, com.talrira.log.R.color.white))
        // The toggle row starts from mIsSync as it stands at this point.
        mCardList.add(SyncToClassGroupItemInfo(mIsSync))
    }

    /**
     * A which of 8 is a tap on the media add control, 5 is the sync toggle and 6 resets the media
     * mode; any other value is ignored.
     */
    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        when (which) {
            8 ->
                if (mCurrentMode == "model_nothing") {
                    showBottomSheet()
                } else if (mCurrentMode == "model_add_image") {
                    // The picker limit is arg[1] when that is an Int, else 1.
                    val count = arg.getOrNull(1) as? Int ?: 1
                    RxPermissionUtil.requestWithLifecycle(permissions, this@EditHomeworkFragment) {
                        openImagePicker(REQUEST_CODE_SELECT_IMG, count, true)
                    }
                }

            5 -> {
                // The click is dropped unless arg[0] is the toggle's model and arg[1] is its view
                // holder.
                val itemInfo = arg.firstOrNull() as? SyncToClassGroupItemInfo ?: return
                val holder =
                    arg[1] as? SyncToClassGroupItemInfoViewBinder.ViewHolder ?: return
                // Switching off is always allowed; switching on works only while the group's
                // conversation does not report sending as disabled, otherwise nothing changes.
                if(itemInfo.isSync){
                    itemInfo.isSync = false
                    holder.updateView(false)
                } else if (!IMConversationKit.conversationWithGroupId(groupId).sendDisable()) {
                    itemInfo.isSync = true
                    holder.updateView(true)
                }
                // Copies the model's state back so that publishing uses it.
                mIsSync = itemInfo.isSync
                LogUtil.debug(this, "当前开关状态: $mIsSync")

            }

            6 -> {
                mCurrentMode = mDefaultMode
            }
        }
    }

    /**
     * Shows two actions in this order; onAction's 0 opens the image picker for up to 9 images, and
     * 1 requests storage and camera permission before recording.
     */
    private fun showBottomSheet() {
        MultiSelectionBottomSheet.Builder()
            .actions(
                // string resource ids: select images, record video
                intArrayOf(
                    R.string.homework_select_images,
                    R.string.homework_record_video
                )
            )
            .actionColors(textColor = com.talrira.log.R.color.text_color_333333, titleColor = com.talrira.log.R.color.text_color_333333)
            .listener(object : MultiSelctionListener {
                override fun onCancel() {
                }

                override fun onAction(which: Int) {
                    when (which) {
                        0 -> RxPermissionUtil.requestWithLifecycle(permissions, this@EditHomeworkFragment) {
                            openImagePicker(
                                REQUEST_CODE_SELECT_IMG,
                                maxCount = 9,
                                enableCapture = true
                            )
                        }
                        2 -> RxPermissionUtil.requestWithLifecycle(permissions, this@EditHomeworkFragment) {
                            selectVideo(REQUEST_CODE_SELECT_VIDEO)
                        }
                        1 -> RxPermissionUtil.requestStorageAndCameraWithLifecycle(permissions, this@EditHomeworkFragment){
                            jumpRecordVideo()
                        }

                    }
                }
            })
            .build().display(fragmentManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled pick or recording leaves the mode and media
        // unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                REQUEST_CODE_SELECT_IMG-> {
                    val mSelected = Matisse.obtainResult(data)
                    // Each picked item becomes an image model with its local path; if nothing was
                    // picked, the mode stays as it was.
                    val listModel = mSelected.map { getMediaInfoByUrl(it) }
                    if (listModel.isNotEmpty()) {
                        mCurrentMode = "model_add_image"
                        mMediaHolder?.addMedialByMediaList(mCurrentMode, *listModel.toTypedArray())
                    }
                }
                REQUEST_CODE_SELECT_VIDEO-> {
                    // Only the first picked video is used.
                    val videoModel = Matisse.obtainResult(data).firstOrNull() ?: return
                    dealWithVideo(videoUrl = videoModel)
                }
                REQUEST_CODE_RECORD_VIDEO -> {
                    val uri = data?.data
                    if(uri  == null){
                        return
                    }else{
                        // The recorder's URI is turned into a file path; a URI that gives no path
                        // ends the handling.
                        val file =  UriUtils.uri2File(uri)
                        val url = file?.absolutePath
                        if(url.isNullOrBlank()){
                            return
                        }else{
                           val model = getVideoInfo(url)
                            mCurrentMode = "model_add_video"
                            mMediaHolder?.addMedialByMediaList(mCurrentMode,model)
                        }
                    }
                }

            }
        }
    }

    private fun dealWithVideo(videoUrl: Item) {
        // The picked Item's thumbnail becomes the image and its path becomes the video.
        val media = getMediaInfoByUrl(videoUrl, true)
        mCurrentMode = "model_add_video"
        mMediaHolder?.addMedialByMediaList(mCurrentMode,media)
    }

    /**
     * Width and height always come from the Item; for a video the thumb is the image URI and the
     * path is the video URI, and for an image the path is the image URI.
     */
    private fun getMediaInfoByUrl(url: Item, isVideo: Boolean = false): WrapperImageModel {
        return WrapperImageModel().apply {
            if (isVideo) {
                width = url.width
                height = url.height
                localImageUri = url.thumb
                localVideoUri = url.path
            } else {
                width = url.width
                height = url.height
                localImageUri = url.path
            }
        }
    }

    private fun getVideoInfo(url: String) :WrapperImageModel{
        // Grabs a MINI_KIND frame of the local video and saves it as a PNG, named by the current
        // millisecond time, under filesDir/selectImageCache, so the model has a local image beside
        // the video.
        val bit = ThumbnailUtils.createVideoThumbnail(url,MediaStore.Images.Thumbnails.MINI_KIND)
        val imageUrl = "${MXAPP.getInstance().filesDir.absolutePath}/selectImageCache/${System.currentTimeMillis()}.png"
        ImageUtils.save(bit,imageUrl,Bitmap.CompressFormat.PNG)
        return WrapperImageModel().apply {
            // A null bitmap gives a width and height of 0.
            width = bit?.width?:0
            height = bit?.height?:0
            localImageUri = imageUrl
            localVideoUri = url
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // Builds the Dagger component with a module that wraps this fragment as the view, then
        // injects this instance.
        DaggerEditHomeworkComponent.builder().appComponent(appComponent).editHomeworkModule(EditHomeworkModule(this)).build()
            .inject(this)

        injectFragment()
    }

    /**
     * Returns false so the back press goes on when nothing has been entered; otherwise it shows a
     * confirm dialog and returns true to consume the press.
     */
    override fun onBackKeyPressed(): Boolean {
        if (textItemInfo?.content.isNullOrBlank() && mMediaList.isEmpty()) {
            return false
        } else {
            val dialog = showMxDialog(
                com.talrira.log.R.string.program_edit_draft_abandon_content,
                leftButtonRes = com.talrira.log.R.string.program_edit_draft_continue,
                rightButtonRes = com.talrira.log.R.string.program_edit_draft_abandon,
                leftColorRes = com.talrira.log.R.color.c_e5131e,
                rightColorRes = com.talrira.log.R.color.c_999999
            )?.apply {
                // The left button keeps editing by only closing the dialog; the right button
                // finishes the activity, which drops the draft.
                getCustomView()?.findViewById<View>(com.talrira.commonservice.R.id.left_button)
                    ?.setOnThrottleClickListener { this.dismiss() }
                getCustomView()?.findViewById<View>(com.talrira.commonservice.R.id.right_button)
                    ?.setOnThrottleClickListener {
                        activity?.finish()
                        this.dismiss()
                    }
            }

            return true
        }
    }

    private fun onClickPublishBtn() {
        // Sends the current media, the text (empty if none) and the sync flag; failure or a null
        // post leaves the page open and does nothing more.
        mPresenter?.publishHomework(
            mMediaList,
            textItemInfo?.content ?: "",
            mIsSync
        ) { success, postInfo ->
            if (success && postInfo != null) {
                // Broadcasts the new post with the presenter's post id, or -1 when the presenter
                // is absent.
                EventBus.getDefault()
                    .post(PostEventModel(PostEventModel.ACTION_COMMIT_HOMEWORK, postInfo, mPresenter?.getPostId() ?: -1L))
                ToastUtils.showSuccess("提交作业成功!")

                activity?.finish()
            }
        }
    }

    private fun jumpRecordVideo(){
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // Quality 1 asks for high quality, the size limit is 1024*1024*1000 = 1,048,576,000 bytes,
        // and the duration limit is 60 seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 1000L)
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,60)
        startActivityForResult(intent,REQUEST_CODE_RECORD_VIDEO)
    }

    /**
     * Picks the upload path: with no local video, all pending items go straight to the image-list
     * upload; otherwise the first video is uploaded and its success callback continues the chain.
     */
    private fun updateMedia(needUploadImages: MutableList<WrapperImageModel>) {
        showLoading()

        val uploadVideo = needUploadImages.filter { !it.localVideoUri.isNullOrBlank() }


        if (uploadVideo.isNullOrEmpty()) {
            mUploadImageHelper.uploadMediaList(needUploadImages)
            return
        }

        val videoModel = uploadVideo.firstOrNull()

        // A video model that already has a video_url skips the video step, and all pending items
        // go to the image-list upload.
        if (videoModel?.video_url.isNullOrBlank()) {
            mVideoUploadHelper.uploadVideo(videoModel)
        } else {
            mUploadImageHelper.uploadMediaList(needUploadImages)
        }
    }

    override fun onPicListUploadProgress(
        args: MutableList<IUploadPictureView>,
        progress: Int
    ) {
    }

    override fun onPicListUploadCanceled(args: MutableList<IUploadPictureView>) {
        dismissLoadingView()
    }

    /**
     * End of the upload chain: the loading view closes and publishing runs, reading mMediaList
     * again.
     */
    override fun onPicListUploadSucc(args: MutableList<IUploadPictureView>) {
        dismissLoadingView()

        onClickPublishBtn()
    }

    /**
     * On failure, as on cancel, only the loading view is closed and nothing is published.
     */
    override fun onPicListUploadFailure(args: MutableList<IUploadPictureView>) {
        dismissLoadingView()
    }

    override fun onResume() {
        super.onResume()

        // After 300 ms, position 1, the text row in assembleCardList's order, gets the soft
        // keyboard if its holder is laid out by then.
        view?.findViewById<ViewGroup>(R.id.recycler_view)?.postDelayed({
            (view?.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(
                1
            ) as? TextEditItemInfoViewBinder.ViewHolder)?.editText?.let { KeyboardUtils.showSoftInput(it) }
        }, 300)
    }

    override fun onVideoUploadSuccess(wrapperMediaModels: WrapperImageModel?) {
        // A null model ends the chain without publishing; otherwise only this video model goes
        // through the image-list upload, whose success publishes.
        if(wrapperMediaModels == null){
            dismissLoadingView()
            return
        }
        mUploadImageHelper.uploadMediaList(mutableListOf(wrapperMediaModels))
    }

    override fun onVideoUploadCanceled(wrapperMediaModels: WrapperImageModel?) {
        dismissLoadingView()
    }

    override fun onVideoUploadFailure(wrapperMediaModels: WrapperImageModel?) {
        dismissLoadingView()
    }

    override fun onVideoUploadProgress(progress: Int) {
    }

    override fun onDestroyView() {
        // Both helpers are reset before the base view teardown runs.
        mUploadImageHelper.reset()
        mVideoUploadHelper.reset()

        super.onDestroyView()
    }
}
