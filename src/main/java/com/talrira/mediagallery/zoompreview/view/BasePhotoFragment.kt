/*
 * Shows one image page of a zoomable preview. The page loads the full image through Glide with a
 * thumbnail request attached, and can play an enter animation from the thumbnail's bounds.
 * onViewCreated runs initParams, initView, initGlideTargets, loadImage and initListener in that
 * order; the listeners must exist before loadImage hands them to display. The two Glide listeners
 * share originStatus, thumbStatus, isTransPhoto, transformStatus and originBitmap, and each reads
 * the other's status to choose which of the image, failure, retry and loading views to show and
 * whether to start transformIn. Taps and drag gestures go to GPreviewActivity, which either
 * toggles its toolbar or runs the exit animation.
 */
package com.talrira.mediagallery.zoompreview.view

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mediagallery.R
import com.talrira.mediagallery.zoompreview.GPreviewActivity
import com.talrira.mediagallery.zoompreview.IThumbViewDescInfo
import com.talrira.mediagallery.zoompreview.IThumbViewInfo
import com.talrira.mediagallery.zoompreview.widget.SmoothImageView
import com.orhanobut.logger.Logger

/**
 * Open so that createFragment can build subclasses by reflection; a subclass therefore needs a
 * public no-argument constructor, or it is replaced by a plain BasePhotoFragment.
 */
open class BasePhotoFragment : Fragment() {

    /**
     * NONE before any enter animation, START while transformIn's animation runs, and END once its
     * callback fires. A full image that arrives during START is held in originBitmap instead of
     * being drawn.
     */
    enum class TransformStatus {
        NONE,
        START,
        END
    }

    /**
     * loadImage sets both statuses to LOADING on each load. Each listener then writes its own
     * status and reads the other's to decide what the UI shows.
     */
    enum class LoadImageStatus {
        LOAD_SUCCESS, LOAD_FAILED, LOADING
    }

    companion object FragmentFactory {


        private const val TAG = "BasePhotoFragment"
        protected const val KEY_PATH = "key_item"
        protected const val KEY_SING_FILING = "isSingleFling"
        const val KEY_DRAG = "isDrag"
        protected const val KEY_WATERMARK = "water_mark"
        protected const val KEY_PASSPORT_WATERMARK = "passport_water_mark"
        protected const val KEY_SOFT_KEY_HEIGHT = "soft_key_height"
        protected const val KEY_INDEX = "index"
        protected const val KEY_TRANS_PHOTO = "is_trans_photo"
        protected const val KEY_NEED_DECRYPT = "need_decrypt"

        /**
         * Keeps the RGB bits of color and replaces its alpha byte with factor scaled to 0..255 and
         * clamped. For example, factor 0.5 with 0xFF111420 gives 127, so the result is 0x7F111420,
         * and factor 1.5 clamps to 0xFF. The addition cannot carry, because the shifted alpha and
         * the masked RGB share no bits.
         */
        fun withAlpha(factor: Float, @ColorInt color: Int): Int {
            return ((0xFF * factor).toInt()
                .coerceAtLeast(0)
                .coerceAtMost(0xFF) shl 24) + (0x00FFFFFF and color)
        }

        /**
         * Everything except the item is passed only through arguments, which initParams and the
         * original-image listener read back, so the values survive the system recreating the
         * fragment.
         */
        fun createFragment(
            fragmentClass: Class<out BasePhotoFragment>,
            item: IThumbViewInfo,
            index: Int,
            isTransPhoto: Boolean,
            isSingleFling: Boolean,
            isDrag: Boolean,
            isShowWaterMark: Boolean,
            isShowPassportWaterMark: Boolean,
            softKeyHeight: Int,
            needDecrypt: Boolean
        ): BasePhotoFragment {
            // If newInstance throws, for example because the class has no accessible no-argument
            // constructor, a plain BasePhotoFragment is used instead.
            val fragment: BasePhotoFragment = try {
                fragmentClass.newInstance()
            } catch (e: Exception) {
                BasePhotoFragment()
            }
            val bundle = Bundle()
            bundle.putBoolean(KEY_TRANS_PHOTO, isTransPhoto)
            bundle.putBoolean(KEY_SING_FILING, isSingleFling)
            bundle.putBoolean(KEY_DRAG, isDrag)
            bundle.putBoolean(KEY_WATERMARK, isShowWaterMark)
            bundle.putBoolean(KEY_PASSPORT_WATERMARK, isShowPassportWaterMark)
            bundle.putInt(KEY_SOFT_KEY_HEIGHT, softKeyHeight)
            bundle.putInt(KEY_INDEX, index)
            bundle.putBoolean(KEY_NEED_DECRYPT, needDecrypt)
            // The item goes into arguments too, so a fragment the system recreates gets it back in
            // initParams.
            bundle.putParcelable(KEY_PATH, item)
            fragment.apply {
                arguments = bundle
                // Sets imageInfo directly as well, so it is there before initParams runs;
                // initParams then replaces it with the copy from the arguments.
                this.imageInfo = item
            }
            return fragment
        }
    }

    protected var isTransPhoto = false
    protected var isSingleFling = true
    /**
     * Opaque page background. The alpha listener derives translucent versions of it while the
     * image is dragged.
     */
    protected val bgColor = Color.parseColor("#FF111420")
    protected var softKeyBoardHeight = 0
    protected var mScreenWidth = 0
    protected var mScreenHeight = 0
    protected var index = 0
    protected var imageInfo: IThumbViewInfo? = null
    protected var localBroadcastManager: LocalBroadcastManager? = null
    /**
     * Holds a full image that finished loading while the enter animation was running. The
     * transformIn callback draws it, and release clears it.
     */
    protected var originBitmap: Bitmap? = null
    /**
     * Both lateinit statuses are first assigned in loadImage, so reading them earlier, for example
     * in transformOut, throws UninitializedPropertyAccessException.
     */
    lateinit var originStatus: LoadImageStatus
    lateinit var thumbStatus: LoadImageStatus
    var transformStatus = TransformStatus.NONE
    /**
     * Both listeners are assigned in initGlideTargets, which must run before loadImage passes them
     * to display.
     */
    protected lateinit var thumbListener: RequestListener<Bitmap>
    protected lateinit var targetListener: RequestListener<Bitmap>

    /**
     * Returning false from a Glide listener lets Glide put the resource into the ImageView itself,
     * and returning true means the listener has handled it. The thumbnail listener always returns
     * false, so Glide draws the thumbnail. The original's success callback returns true because it
     * sets the bitmap itself or defers it until the animation ends.
     */
    protected fun initGlideTargets() {
        thumbListener = object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                thumbStatus = LoadImageStatus.LOAD_FAILED
                Logger.t(TAG).d("\u52a0\u8f7d\u7f29\u7565\u56fe\u5931\u8d25")

                // If the original is still loading when the thumbnail fails, there is nothing to
                // show yet, so the failure icon and retry appear and the image is hidden.
                // Otherwise the original has already settled, so only the loading overlay is
                // removed, and isTransPhoto is cleared so that no enter animation starts later.
                if (originStatus == LoadImageStatus.LOADING) {
                    view?.findViewById<RelativeLayout>(R.id.rootView)!!.setBackgroundColor(bgColor)
                    view?.findViewById<FrameLayout>(R.id.loading_container)!!.visibility =
                        View.VISIBLE
                    view?.findViewById<ImageView>(R.id.iv_failure)?.visibility =
                        View.VISIBLE
                    view?.findViewById<TextView>(R.id.tv_retry)?.visibility =
                        View.VISIBLE
                    view?.findViewById<SmoothImageView>(R.id.iv_image)!!.visibility =
                        View.GONE
                } else {
                    isTransPhoto = false
                    view?.findViewById<FrameLayout>(R.id.loading_container)!!.visibility =
                        View.GONE
                }

                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                thumbStatus = LoadImageStatus.LOAD_SUCCESS
                Logger.t(TAG).d("\u52a0\u8f7d\u7f29\u7565\u56fe\u6210\u529f")
                // When the host is gone the UI is left alone, but false still lets Glide apply the
                // thumbnail.
                if (activity == null || activity?.isFinishing == true) {
                    return false
                }
                // In animated mode, a thumbnail that arrives before the original becomes the start
                // frame of transformIn. If the original has already settled, its listener has
                // handled the UI and only the overlay is hidden.
                if (isTransPhoto) {
                    when (originStatus) {
                        LoadImageStatus.LOADING -> {
                            view?.findViewById<SmoothImageView>(R.id.iv_image)!!.visibility =
                                View.VISIBLE
                            view?.findViewById<ImageView>(R.id.iv_failure)?.visibility =
                                View.GONE
                            view?.findViewById<TextView>(R.id.tv_retry)?.visibility =
                                View.GONE

                            transformIn()
                        }
                        LoadImageStatus.LOAD_SUCCESS, LoadImageStatus.LOAD_FAILED -> {
                            view?.findViewById<FrameLayout>(R.id.loading_container)!!.visibility =
                                View.GONE
                        }
                    }
                } else {
                    // Without animation, the loading overlay stays over the thumbnail on the
                    // opaque background until the original settles.
                    if (originStatus == LoadImageStatus.LOADING) {
                        view?.findViewById<RelativeLayout>(R.id.rootView)!!.setBackgroundColor(
                            bgColor
                        )
                        view?.findViewById<FrameLayout>(R.id.loading_container)!!.visibility =
                            View.VISIBLE
                    } else {
                        view?.findViewById<FrameLayout>(R.id.loading_container)!!.visibility =
                            View.GONE
                    }
                }

                return false
            }
        }

        targetListener = object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                originStatus = LoadImageStatus.LOAD_FAILED
                Logger.t(TAG).d("\u52a0\u8f7d\u539f\u56fe\u5931\u8d25")
                // A failed original is hidden when a thumbnail has loaded, because the thumbnail
                // stays on screen with no error views. With no thumbnail either, the failure icon
                // and retry button are shown. Both branches clear isTransPhoto, so no enter
                // animation starts afterwards.
                if (thumbStatus == LoadImageStatus.LOAD_SUCCESS) {
                    view?.findViewById<RelativeLayout>(R.id.rootView)!!.setBackgroundColor(bgColor)
                    view?.findViewById<FrameLayout>(R.id.loading_container)!!.visibility =
                        View.GONE
                    isTransPhoto = false
                    view?.findViewById<ImageView>(R.id.iv_failure)?.visibility =
                        View.GONE
                    view?.findViewById<TextView>(R.id.tv_retry)?.visibility =
                        View.GONE
                    view?.findViewById<SmoothImageView>(R.id.iv_image)!!.visibility =
                        View.VISIBLE
                } else {
                    view?.findViewById<RelativeLayout>(R.id.rootView)!!.setBackgroundColor(bgColor)
                    view?.findViewById<FrameLayout>(R.id.loading_container)!!.visibility =
                        View.GONE
                    isTransPhoto = false
                    view?.findViewById<ImageView>(R.id.iv_failure)?.visibility =
                        View.VISIBLE
                    view?.findViewById<TextView>(R.id.tv_retry)?.visibility =
                        View.VISIBLE
                    view?.findViewById<SmoothImageView>(R.id.iv_image)!!.visibility =
                        View.GONE

                }

                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                originStatus = LoadImageStatus.LOAD_SUCCESS
                Logger.t(TAG).d("\u52a0\u8f7d\u539f\u56fe\u6210\u529f")
                // Returning true here keeps Glide from setting the bitmap on a page whose activity
                // is closing.
                if (activity == null || activity?.isFinishing == true) {
                    return true
                }
                view?.findViewById<SmoothImageView>(R.id.iv_image)!!.visibility =
                    View.VISIBLE
                view?.findViewById<ImageView>(R.id.iv_failure)!!.visibility =
                    View.GONE
                view?.findViewById<TextView>(R.id.tv_retry)?.visibility =
                    View.GONE
                view?.findViewById<FrameLayout>(R.id.loading_container)!!.visibility =
                    View.GONE
                // In animated mode, a thumbnail that is still loading means the full image is
                // drawn and animated directly. Once the thumbnail has settled, an animation in
                // progress (START) defers the bitmap to originBitmap; otherwise the bitmap is
                // drawn now.
                if (isTransPhoto) {
                    when (thumbStatus) {
                        LoadImageStatus.LOADING -> {
                            view?.findViewById<SmoothImageView>(R.id.iv_image)!!
                                .setImageBitmap(resource)
                            transformIn()
                        }
                        LoadImageStatus.LOAD_SUCCESS, LoadImageStatus.LOAD_FAILED -> {
                            if (transformStatus == TransformStatus.START) {
                                originBitmap = resource
                            } else {
                                view?.findViewById<SmoothImageView>(R.id.iv_image)!!
                                    .setImageBitmap(resource)
                                view?.findViewById<RelativeLayout>(R.id.rootView)!!
                                    .setBackgroundColor(bgColor)
                            }
                        }
                    }
                } else {
                    view?.findViewById<SmoothImageView>(R.id.iv_image)!!.setImageBitmap(resource)
                    view?.findViewById<RelativeLayout>(R.id.rootView)!!.setBackgroundColor(bgColor)
                }
                // Dragging is turned on in initView, and from here on it follows KEY_DRAG.
                // requireArguments throws if the fragment has no arguments, which createFragment
                // always supplies.
                view?.findViewById<SmoothImageView>(R.id.iv_image)!!
                    .setDrag(requireArguments().getBoolean(KEY_DRAG))
                return true
            }
        }
    }

    /**
     * isSingleFling chooses between one view-tap listener and a pair of photo-tap and
     * outside-photo-tap listeners. Each tap path acts only when checkMinScale returns true; it
     * then toggles the toolbar when it is enabled, and otherwise starts the exit animation.
     */
    protected fun initListener() {
        if (isSingleFling) {
            view?.findViewById<SmoothImageView>(R.id.iv_image)!!
                .setOnViewTapListener { _, _, _ ->
                    if (view?.findViewById<SmoothImageView>(R.id.iv_image)!!.checkMinScale()) {
                        // This branch casts with as rather than as?, so it needs the host activity
                        // to be a GPreviewActivity.
                        if (isEnableToolbar()) {
                            (activity as GPreviewActivity).showOrHideToolbar()
                        } else {
                            (activity as GPreviewActivity).transformOut()
                        }
                    }
                }
        } else {
            view?.findViewById<SmoothImageView>(R.id.iv_image)!!
                .setOnPhotoTapListener { _, _, _ ->
                    if (view?.findViewById<SmoothImageView>(R.id.iv_image)!!.checkMinScale()) {
                        if (isEnableToolbar()) {
                            (activity as? GPreviewActivity)?.showOrHideToolbar()
                        } else {
                            (activity as? GPreviewActivity)?.transformOut()
                        }
                    }
                }

            view?.findViewById<SmoothImageView>(R.id.iv_image)!!
                .setOnOutsidePhotoTapListener { _ ->
                    if (view?.findViewById<SmoothImageView>(R.id.iv_image)?.checkMinScale() == true) {
                        if (isEnableToolbar()) {
                            (activity as? GPreviewActivity)?.showOrHideToolbar()
                        } else {
                            (activity as? GPreviewActivity)?.transformOut()
                        }
                    }
                }

        }

        // Dragging changes the image alpha, and the background follows it. Dividing by 255 maps
        // alpha 128 to a factor of about 0.502, which withAlpha turns into 0x80111420.
        view?.findViewById<SmoothImageView>(R.id.iv_image)!!
            .setAlphaChangeListener { alpha ->
                //按图片的透明度改变背景透明度
                val color = withAlpha(alpha.toFloat() / 255f, bgColor)
                Logger.t(TAG)
                    .d("setAlphaChangeListener color is  : $color===alpha:===$alpha====bgColor:===$bgColor")
                view?.findViewById<RelativeLayout>(R.id.rootView)?.setBackgroundColor(color)
                if (alpha.toFloat() > 0.3f && activity is GPreviewActivity) {
                    (activity as GPreviewActivity).dismissToolbarViews()
                }
            }
        // Called when a drag ends with the image asking to close; the exit runs only when
        // checkMinScale holds and the host is the preview activity.
        view?.findViewById<SmoothImageView>(R.id.iv_image)!!
            .setTransformOutListener {
                if (view?.findViewById<SmoothImageView>(R.id.iv_image)!!.checkMinScale() && activity is GPreviewActivity) {
                    (activity as GPreviewActivity).transformOut()
                }
            }

        view?.findViewById<SmoothImageView>(R.id.iv_image)!!.setOnMoveToOldPosListener {
        }

        // Taps on the root, outside the image view, follow the same rule as the tap listeners.
        view?.findViewById<RelativeLayout>(R.id.rootView)!!
            .setOnClickListener { _ ->
                if (view?.findViewById<SmoothImageView>(R.id.iv_image)!!.checkMinScale() && activity is GPreviewActivity) {
                    if (isEnableToolbar()) {
                        (activity as GPreviewActivity).showOrHideToolbar()
                    } else {
                        (activity as GPreviewActivity).transformOut()
                    }
                }
            }
        // Retry is throttled so that repeated taps do not start stacked loads. loadImage(true)
        // always shows the loading overlay, even in animated mode.
        view?.findViewById<View>(R.id.tv_retry)!!
            .setOnThrottleClickListener {
                loadImage(true)
            }

    }

    /**
     * Picks the first non-blank of encryptUrl, localUrl and url. For example, encryptUrl " " with
     * localUrl "/a.jpg" gives "/a.jpg". The result is an empty string when imageInfo or url is
     * null.
     */
    private fun getImageUrl(): String {
        return imageInfo?.let { item ->
            when {
                !item.encryptUrl.isNullOrBlank() -> item.encryptUrl
                !item.localUrl.isNullOrBlank() -> item.localUrl
                else -> item.url
            }
        }.orEmpty()
    }

    /**
     * Inside apply, this.thumbUrl is the item's property and the bare thumbUrl is the local
     * variable. The result is "" when imageInfo is null or its thumbUrl is blank.
     */
    protected fun getThumbUrl(): String {
        var thumbUrl = ""
        imageInfo?.apply {
            thumbUrl = (if (!this.thumbUrl.isNullOrBlank()) {
                this.thumbUrl
            } else {
                ""
            }) ?: ""
        }
        return thumbUrl
    }

    protected open fun loadImage(retry: Boolean = false) {
        view?.findViewById<ImageView>(R.id.iv_failure)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tv_retry)?.visibility = View.GONE
        // On a retry or a non-animated page, the overlay is shown over an opaque background. On a
        // first animated load, the overlay stays hidden so that the thumbnail animation is
        // visible, and the minimum zoom is pinned to 1.0.
        if (retry || !isTransPhoto) {
            view?.findViewById<RelativeLayout>(R.id.rootView)?.setBackgroundColor(bgColor)
            view?.findViewById<FrameLayout>(R.id.loading_container)?.visibility =
                View.VISIBLE
        } else {
            view?.findViewById<FrameLayout>(R.id.loading_container)?.visibility =
                View.GONE
            view?.findViewById<SmoothImageView>(R.id.iv_image)?.setMinimumScale(1.0f)
        }

        // Both statuses are reset before the requests start, so the listeners never read a status
        // left over from an earlier load.
        originStatus = LoadImageStatus.LOADING
        thumbStatus = LoadImageStatus.LOADING
        val imagePath = getImageUrl()
        val thumbPath = getThumbUrl()
        display(
            this,
            imagePath,
            thumbPath,
            false,
            thumbListener,
            targetListener,
            view?.findViewById<SmoothImageView>(R.id.iv_image)!!
        )
    }


    /**
     * Starts one request for the full image with a thumbnail request attached, each with its own
     * listener. dontTransform skips Glide's transformations, disallowHardwareConfig keeps the
     * decoded bitmaps out of the hardware configuration, and DiskCacheStrategy.DATA caches only
     * the fetched source data.
     */
    fun display(
        context: Fragment,
        imageUrl: String,
        thumbUrl: String,
        imageUseOriginSize: Boolean,
        thumbListener: RequestListener<Bitmap>,
        targetListener: RequestListener<Bitmap>,
        imageView: ImageView
    ) {
        Glide.with(context)
            .asBitmap()
            .dontAnimate()
            .load(imageUrl)
            .thumbnail(
                Glide.with(context)
                    .asBitmap().dontAnimate().load(thumbUrl)
                    .listener(thumbListener)
            )
            .dontTransform()
            .disallowHardwareConfig()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .listener(targetListener)
            .into(
                imageView
            )
    }

    /**
     * Sets the page background from outside; it does nothing once the view is gone.
     */
    fun changeBg(color: Int) {
        view?.findViewById<RelativeLayout>(R.id.rootView)?.setBackgroundColor(color)
    }

    override fun onStop() {
        Logger.t(TAG).d("onStop")
        super.onStop()
    }

    /**
     * Order matters here: arguments are read before the views are set up, and the listeners are
     * built before loadImage uses them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initParams()
        initView(view)
        initGlideTargets()
        loadImage()
        initListener()
        Logger.t(TAG).d("onViewCreated")

    }

    /**
     * getBoolean without a default returns false when the key is absent, which overrides
     * isSingleFling's initial true whenever arguments exist. The item from the arguments replaces
     * the one createFragment set directly.
     */
    protected open fun initParams() {
        //获得手机的宽高
        mScreenHeight = ScreenUtils.getScreenHeight()
        mScreenWidth = ScreenUtils.getScreenWidth()
        arguments?.apply {
            isSingleFling = getBoolean(KEY_SING_FILING)
            softKeyBoardHeight = getInt(KEY_SOFT_KEY_HEIGHT, 0)
            index = getInt(KEY_INDEX, 0)
            isTransPhoto = getBoolean(KEY_TRANS_PHOTO, false)
            imageInfo = getParcelable(KEY_PATH)
        }

    }

    /**
     * The view here is already the one onCreateView returned, so the !! lookups find it. In
     * animated mode the overlay is hidden, and setThumbRect gives the image view the item's
     * bounds; dragging starts enabled.
     */
    protected open fun initView(view: View) {
        this.view?.findViewById<RelativeLayout>(R.id.rootView)!!.isDrawingCacheEnabled = false
        this.view?.findViewById<SmoothImageView>(R.id.iv_image)!!.isDrawingCacheEnabled = false
        this.view?.findViewById<FrameLayout>(R.id.loading_container)!!.visibility =
            if (isTransPhoto) View.GONE else View.VISIBLE
        this@BasePhotoFragment.view?.findViewById<SmoothImageView>(R.id.iv_image)!!
            .setThumbRect(imageInfo?.bounds)
        this.view?.findViewById<SmoothImageView>(R.id.iv_image)!!
            .setSoftKeyHeight(softKeyBoardHeight)
        this.view?.findViewById<SmoothImageView>(R.id.iv_image)!!.setDrag(true)
        val tempInfo = imageInfo
        // Only an animated page whose item carries a description pushes that text to the toolbar,
        // and this casts the host with as.
        if (isTransPhoto && tempInfo is IThumbViewDescInfo) {
            (activity as GPreviewActivity).updateToolbarText(tempInfo.desc)
        }
    }

    /**
     * Returns false when the host is not GPreviewActivity, which sends taps to the exit path.
     */
    fun isEnableToolbar(): Boolean {
        return if (activity is GPreviewActivity) {
            return (activity as GPreviewActivity).isEnableToolbar()
        } else {
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_image_photo_layout, container, false)
    }

    override fun onDestroyView() {
        Logger.t(TAG).d("onDestroyView")
        // Runs before super, while the view and its image view can still be looked up.
        release()
        super.onDestroyView()
    }

    /**
     * Clears the bitmap and listeners on the image view. originBitmap and isTransPhoto are reset
     * only when that view is found. Any exception is printed and swallowed, so teardown goes on.
     */
    fun release() {
        try {
            view?.findViewById<SmoothImageView>(R.id.iv_image)?.apply {
                setImageBitmap(null)
                setOnViewTapListener(null)
                setOnPhotoTapListener(null)
                setAlphaChangeListener(null)
                setTransformOutListener(null)
                setOnLongClickListener(null)
                this@BasePhotoFragment.originBitmap = null
                this@BasePhotoFragment.isTransPhoto = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the animation as started so that a full image arriving meanwhile is deferred. When the
     * animation ends, the callback draws any deferred bitmap, clears isTransPhoto so later loads
     * do not animate, and shows the overlay if the original has not loaded yet.
     */
    open fun transformIn() {
        transformStatus = TransformStatus.START
        Logger.t(TAG).d("transformIn")
        view?.findViewById<SmoothImageView>(R.id.iv_image)!!.apply {
            this.transformIn { _ ->
                run {
                    transformStatus = TransformStatus.END
                    originBitmap?.let { view?.findViewById<SmoothImageView>(R.id.iv_image)!!.setImageBitmap(it) }
                    isTransPhoto = false
                    view?.findViewById<FrameLayout>(R.id.loading_container)!!.visibility =
                        if (originStatus == LoadImageStatus.LOAD_SUCCESS) View.GONE else View.VISIBLE

                }
            }
        }
    }

    /**
     * The loading overlay is hidden first so that it does not cover the exit. When neither image
     * has loaded, or the image view is hidden because the page shows the failure state, there is
     * nothing to animate, so the listener gets STATE_OUT at once. Otherwise the image view runs
     * the exit animation and reports through the listener.
     */
    open fun transformOut(listener: SmoothImageView.TransformListener) {
        Logger.t(TAG).d("transformOut")
        view?.findViewById<FrameLayout>(R.id.loading_container)?.visibility = View.GONE
        if (originStatus != LoadImageStatus.LOAD_SUCCESS && thumbStatus != LoadImageStatus.LOAD_SUCCESS) {
            listener.onTransform(SmoothImageView.Status.STATE_OUT)
        } else {
            if (view?.findViewById<SmoothImageView>(R.id.iv_image)?.visibility == View.GONE) {
                listener.onTransform(SmoothImageView.Status.STATE_OUT)
            } else {
                view?.findViewById<SmoothImageView>(R.id.iv_image)?.transformOut(listener)
            }
        }

    }

}
