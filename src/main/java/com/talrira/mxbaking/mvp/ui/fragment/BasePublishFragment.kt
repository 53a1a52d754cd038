/*
 * Hosts a publish form as a RecyclerView of cards (text edit, divider, add-media group) shown by a
 * MultiTypeAdapter over mCardList, which subclasses fill in assembleCardList. A card click with
 * which 8 in "model_add_image" mode asks for permissions and opens the image picker. The picker
 * result is turned into WrapperImageModel items, handed to onImageSelected and pushed into the
 * media card's view holder. The back key asks canExit and shows the exit dialog when leaving is
 * not allowed. Upload helpers report to this fragment as listener and are reset when the view is
 * destroyed.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.jess.arms.mvp.IPresenter
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.util.listen.FragmentBackKeyListener
import com.talrira.commonsdk.utils.RxPermissionUtil
import com.talrira.commonservice.entity.IUploadPictureView
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.binder.AddMediaGroupItemInfo
import com.talrira.mxbaking.mvp.ui.binder.AddMediaGroupItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.TextEditItemInfo
import com.talrira.mxbaking.mvp.ui.binder.TextEditItemInfoViewBinder
import com.talrira.mxbaking.upload.UploadImageListHelper
import com.talrira.mxbaking.upload.UploadVideoHelper
import com.talrira.mxbaking.util.openImagePicker
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.Matisse
import com.talrira.mxbaking.upload.PicListUploadListener
import com.talrira.mxbaking.upload.VideoUploadListener

/**
 * Base page for publishing text with attached images or video.
 */
abstract class BasePublishFragment<P : IPresenter> : MxBaseFragment<P>(), ICardItemClickListener, PicListUploadListener, VideoUploadListener, FragmentBackKeyListener {
    companion object {
        const val REQUEST_CODE_SELECT_IMG = 101
    }

    /**
     * Mode string that decides what the media card's add action (which 8) does; which 6 sets it
     * back to mDefaultMode, and a non-empty picker result sets it to "model_add_image".
     */
    protected open val mDefaultMode: String = "model_nothing"
    protected open var mCurrentMode: String = mDefaultMode
    protected val mMediaList: MutableList<WrapperImageModel> = mutableListOf()
    protected val mCardList: MutableList<Any> = mutableListOf()
    /**
     * Adapter position of the media card; while it stays -1 no holder matches, so mMediaHolder is
     * null.
     */
    protected var mMediaItemPosition = -1
    /**
     * Both helpers get this fragment as their callback listener and are created on first use.
     */
    protected val mImageUploadHelper by lazy {
        UploadImageListHelper(this)
    }
    protected val mVideoUploadHelper by lazy {
        UploadVideoHelper(this)
    }
    /**
     * Built over mCardList itself, so items a subclass adds to mCardList are what the adapter
     * shows.
     */
    protected val mMultiTypeAdapter by lazy {
        MultiTypeAdapter(mCardList)
    }
    /**
     * Looked up on each read, so it is the media card's current view holder; it is null while
     * mMediaItemPosition does not point at the media card or the card is not laid out.
     */
    protected val mMediaHolder: AddMediaGroupItemInfoViewBinder.ViewHolder?
        get() = view!!.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(mMediaItemPosition) as? AddMediaGroupItemInfoViewBinder.ViewHolder?

    private val permissions by lazy {
        // Used by onCardItemClick to request permissions before opening the picker.
        RxPermissions(this)
    }

    // layout resource id
    override fun getContentViewId(): Int = R.layout.fragment_base_publish

    /**
     * Cancel goes through the activity's back press, so the back-key check in onBackKeyPressed can
     * apply; publish is left to the subclass.
     */
    override fun initListener() {
        super.initListener()
        view?.findViewById<View>(R.id.tv_cancel)?.setOnThrottleClickListener {
            activity?.onBackPressed()
        }
        view?.findViewById<View>(R.id.tv_publish)?.setOnThrottleClickListener {
            onClickPublish()
        }
    }

    /**
     * Binders are registered and the adapter is attached before the subclass assembles cards, so
     * every card type it adds already has a binder.
     */
    override fun initView(view: View) {
        super.initView(view)
        registerCardBinderView()
        initRecyclerView()
        assembleCardList()
    }

    /**
     * Relies on the fragment view existing, as it does when called from initView.
     */
    open fun initRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = mMultiTypeAdapter
        view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
    }

    open fun registerCardBinderView() {
        mMultiTypeAdapter.register(TextEditItemInfo::class.java, TextEditItemInfoViewBinder(this))
        mMultiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder(this))
        mMultiTypeAdapter.register(AddMediaGroupItemInfo::class.java, AddMediaGroupItemInfoViewBinder(this))
    }

    /**
     * content ui
     */
    abstract fun assembleCardList()

    /**
     * 点击发布
     */
    abstract fun onClickPublish()

    private fun showBottomSheet() {

    }

    /**
     * Called with every picker result, including an empty one, before the images reach the media
     * card.
     */
    open fun onImageSelected(list: List<WrapperImageModel>) {

    }

    /**
     * For a video the thumbnail becomes localImageUri and the file path localVideoUri; for an
     * image the path goes to localImageUri.
     */
    open fun getMediaInfoByUrl(item: Item, isVideo: Boolean = false): WrapperImageModel {
        return WrapperImageModel().apply {
            if (isVideo) {
                this.width = item.width
                this.height = item.height
                this.localImageUri = item.thumb
                this.localVideoUri = item.path
            } else {
                this.width = item.width
                this.height = item.height
                this.localImageUri = item.path
            }
        }
    }

    /**
     * Handles only RESULT_OK for REQUEST_CODE_SELECT_IMG; for example, picking three images yields
     * three models passed to onImageSelected and added to the media card in one call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_SELECT_IMG -> {
                    val imgList = mutableListOf<WrapperImageModel>()
                    Matisse.obtainResult(data).forEach {
                        imgList.add(getMediaInfoByUrl(it))
                    }
                    onImageSelected(imgList)
                    // An empty result leaves the mode and the media card unchanged; if the media
                    // card has no current holder, the images reach only onImageSelected.
                    if(imgList.isNotEmpty()){
                        mCurrentMode = "model_add_image"
                        mMediaHolder?.addMedialByMediaList(mCurrentMode, *imgList.toTypedArray())
                    }
                }
            }
        }
    }

    /**
     * which 6 resets the mode, which 8 acts on the current mode, and any other value is ignored.
     */
    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        when (which) {
            6 -> {
                mCurrentMode = mDefaultMode
            }
            8 -> {
                if (mCurrentMode == "model_nothing") {
                    showBottomSheet()
                } else if (mCurrentMode == "model_add_image") {
                    // The limit is the second vararg; a missing or non-Int value gives 1, so arg
                    // (x, 9) allows nine images.
                    val maxNum = arg.getOrNull(1) as? Int ?: 1
                    RxPermissionUtil.requestWithLifecycle(permissions, this) {
                        openImagePicker(REQUEST_CODE_SELECT_IMG, maxNum, true)
                    }
                }
            }
        }
    }

    /**
     * Returns true to consume the back key after showing the exit dialog when canExit is false;
     * false lets normal back handling run.
     */
    override fun onBackKeyPressed(): Boolean {
        return if (!canExit()) {
            showExitDialog()
            true
        } else {
            false
        }
    }

    abstract fun canExit(): Boolean

    abstract fun showExitDialog()

    /**
     * Helpers are reset before super tears down the view.
     */
    override fun onDestroyView() {
        mImageUploadHelper.reset()
        mVideoUploadHelper.reset()
        super.onDestroyView()
    }

    override fun onPicListUploadSucc(args: MutableList<IUploadPictureView>) {

    }

    /**
     * Canceled and failed picture uploads only hide the loading state; success and progress do
     * nothing here.
     */
    override fun onPicListUploadCanceled(args: MutableList<IUploadPictureView>) {
        hideLoading()
    }

    override fun onPicListUploadProgress(args: MutableList<IUploadPictureView>, progress: Int) {

    }

    override fun onPicListUploadFailure(args: MutableList<IUploadPictureView>) {
        hideLoading()
    }

    override fun onVideoUploadSuccess(wrapperMediaModels: WrapperImageModel?) {

    }

    override fun onVideoUploadCanceled(wrapperMediaModels: WrapperImageModel?) {

    }

    override fun onVideoUploadFailure(wrapperMediaModels: WrapperImageModel?) {

    }

    override fun onVideoUploadProgress(progress: Int) {

    }
}
