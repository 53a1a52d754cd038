/*
 * Lets the user replace their avatar by taking a photo or picking one from the album, cropping it
 * to a square, previewing it and then uploading it. Both the capture result and the album result
 * arrive in onActivityResult and go to jumpImageCropActivity. The cropped file path is kept in
 * localUrl, shown in iv_avatar, and enables the title bar's right button. Pressing that button
 * uploads localUrl through OssClientManager, then posts a user copy with the returned URL via
 * UserManager and finishes the activity on success. onDestroy detaches the shared uploadCallback
 * and removes the fragment from UserManager.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.app.Activity.RESULT_OK
import android.graphics.Bitmap
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonsdk.utils.FileOperateUtils
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.RxPermissionUtil
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.base.User
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.AvatarView
import com.talrira.mxbaking.crop.ImageCropper
import com.talrira.mxbaking.di.DaggerAvatarComponent
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.module.AvatarModule
import com.talrira.mxbaking.mvp.presenter.AvatarPresenter
import com.talrira.mxbaking.upload.core.OssClientManager
import com.talrira.mxbaking.upload.core.listener.UploadLogAdapter
import com.talrira.mxbaking.util.openImagePicker
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.utils.MediaStoreCompat
import com.zhihu.matisse.internal.utils.SingleMediaScanner
import kotlinx.android.synthetic.main.frgt_avatar.*
import java.io.File

class AvatarFragment : MxBaseFragment<AvatarPresenter>(), AvatarView {

    /**
     * Assigned in initParam. The capture branch of onActivityResult and the take-photo listener
     * both read it, so they rely on initParam having run first.
     */
    internal lateinit var mMediaStoreCompat: MediaStoreCompat
    /**
     * Kept so onDestroy can detach it from OssClientManager. Each press of the right button
     * replaces it with a new adapter.
     */
    private var uploadCallback: UploadLogAdapter? = null
    /**
     * Holds the path of the latest cropped file. While it is blank the upload click does nothing.
     * When a new crop arrives, the previous file at this path is deleted.
     */
    private var localUrl = ""
    internal val mPermissions by lazy {
        RxPermissions(this)
    }

    companion object {

        private const val REQUEST_CODE_CAPTURE = 24

        private const val TEMP_CROPPED_IMAGE_NAME = "templeCropImage.jpg"

        private const val REQUEST_CODE_SELECT_IMG = 111

        fun newInstance(bundle: Bundle? = null) = AvatarFragment().apply {
            arguments = bundle
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result for any request code leaves localUrl and the button state
        // unchanged.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            REQUEST_CODE_CAPTURE -> { //拍照
                val uri = mMediaStoreCompat.currentPhotoUri
                val path = mMediaStoreCompat.currentPhotoPath
                // Continues only if MediaStoreCompat recorded both a URI and a non-blank path for
                // the capture.
                if (uri != null && !path.isBlank()) {
                    //刷新media库
                    SingleMediaScanner(activity?.applicationContext, path, {
                        LogHelper.d(this, "刷新媒体库成功!")

                    })
                    // The crop starts from the capture URI right away and does not wait for the
                    // media scan callback.
                    jumpImageCropActivity(uri)
                }
            }

            69 -> { //裁剪结果
                data?.extras?.let {
                    val cropUri = it.getParcelable<Uri>("com.talrira.mxbaking.OutputUri")
                    // If the extras or the output URI are missing, the result is ignored and the
                    // old preview is kept.
                    cropUri?.let { _cropUri ->

                        //删除历史缓存的裁剪文件
                        if (localUrl.isNotBlank()) {
                            FileOperateUtils.deleteFile(localUrl)
                        }

                        // A URI with a null path gives a blank localUrl. The button is still
                        // enabled, but the upload click then returns early.
                        localUrl = _cropUri.path ?: ""
                        title_bar.rightTextView.isEnabled = true
                        uploadImage(localUrl)
                    }
                }
            }

            REQUEST_CODE_SELECT_IMG -> {//选择图片
                // Only the first selected item is used. An empty selection returns without
                // cropping.
                val result = Matisse.obtainResult(data)
                val uri = result.firstOrNull()?.contentUri

                uri ?: return

                jumpImageCropActivity(uri)
            }
        }
    }


    override fun initParam() {
        super.initParam()

        // Captured photos go under the "mxImg" directory and are shared through the given
        // FileProvider authority.
        mMediaStoreCompat = MediaStoreCompat(activity, this)
        mMediaStoreCompat.setCaptureStrategy(
            CaptureStrategy(
                true,
                "com.talrira.mxbaking.fileprovider",
                "mxImg"
            )
        )
    }

    override fun initView(view: View) {
        super.initView(view)

        ImageLoader2.loadWithListener(iv_avatar, User.avatar)
        // Stays disabled until a crop result sets localUrl.
        title_bar.rightTextView.isEnabled = false
    }

    override fun initListener() {
        super.initListener()

        // Paired with removeRootView in onDestroy.
        UserManager.addRootView(this)

        title_bar.rightTextView.setOnThrottleClickListener {

            if (localUrl.isBlank()) return@setOnThrottleClickListener

            uploadCallback = object : UploadLogAdapter(true) {
                override fun printMessage(tag: String?, name: String?, url: String?) {
                    super.printMessage(tag, name, url)

                    // The avatar is set on a copy() of the current user, not on User.user itself.
                    // The change is then sent through postUserUpdate.
                    val curUser = User.user?.copy()
                    if (url.isNullOrBlank() || curUser == null) return

                    curUser.avatar = url
                    // The toast and finish happen only when the response carries data. Otherwise
                    // the screen stays open.
                    UserManager.postUserUpdate(curUser) {
                        if (it.data != null) {
                            ToastUtils.showSuccess("保存成功!")
                            val msg = "上传后的url为: $url"
                            LogHelper.d(this, msg)

                            activity?.finish()
                        }
                    }
                }

                // In this adapter printEvent shows the loading indicator while the upload runs.
                override fun printEvent(tag: String?, name: String?) {
                    super.printEvent(tag, name)
                    showLoading()
                }

                // printLog is treated as the failure path: it hides loading and asks the user to
                // retry.
                override fun printLog(tag: String?, name: String?, flag: Boolean) {
                    super.printLog(tag, name, flag)
                    hideLoading()
                    ToastUtils.showNormal("保存失败,请重新尝试!")
                }
            }

            OssClientManager.uploadImage(localUrl, callback = uploadCallback)
        }

        tv_album.setOnThrottleClickListener {
            // Storage permissions are requested tied to this fragment's lifecycle before the
            // picker opens with REQUEST_CODE_SELECT_IMG.
            RxPermissionUtil.requestWithLifecycle(mPermissions, this) {
                openImagePicker(REQUEST_CODE_SELECT_IMG)
            }

        }

        tv_take_photo.setOnThrottleClickListener {
            // An explanatory overlay appears first. Camera and storage permissions are requested
            // only after the user taps confirm.
            showPermissionTipForCamera {
                RxPermissionUtil.requestStorageAndCameraWithLifecycle(mPermissions, this) {
                    mMediaStoreCompat.dispatchCaptureIntent(context, REQUEST_CODE_CAPTURE)
                }
            }
        }
    }

    /**
     * 显示拍照权限提示
     */
    private fun showPermissionTipForCamera(onConfirm: () -> Unit) {

        // If the container or the tip views are missing, no confirm listener is set, so onConfirm
        // never runs.
        val overlayContainer: View? = containerView
        overlayContainer?.visibility = View.VISIBLE

        val tipView = overlayContainer?.findViewById<TextView>(com.talrira.log.R.id.tv_permission_tip)
        val confirmView = overlayContainer?.findViewById<TextView>(com.talrira.log.R.id.tv_permission_confirm)
        tipView?.text = getString(com.talrira.log.R.string.permission_tip_camera)
        confirmView?.setOnThrottleClickListener {
            overlayContainer?.visibility = View.GONE
            onConfirm.invoke()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // uploadCallback is still null here if no upload was started.
        OssClientManager.dettach(uploadCallback)
        UserManager.removeRootView(this)
    }

    private fun jumpImageCropActivity(srcUri: Uri) {
        // The millisecond timestamp gives each crop its own cache file. This way, deleting the
        // previous localUrl never removes the new output.
        val destinationUri =
            Uri.fromFile(
                File(
                    activity?.cacheDir,
                    "${System.currentTimeMillis()}_$TEMP_CROPPED_IMAGE_NAME"
                )
            )
        // Locks the crop to a square, 1:1 aspect ratio.
        val cropper = ImageCropper.of(srcUri, destinationUri).apply {
            withAspectRatio(1f, 1f)
        }

        val options = ImageCropper.CropOptions().apply {
            setTitle(StringUtils.getString(R.string.crop_title))
            // Output is JPEG at quality 90.
            setQuality(90)
            setFormat(Bitmap.CompressFormat.JPEG)
            setFreeStyle(true)
            setShowGrid(false)
            setMaxWidth(0)
            setMaxHeight(0)
            setToolbarColor(ColorUtils.getColor(com.talrira.log.R.color.c_20_ffffff))
            setWidgetColor(1)
        }
        cropper.withOptions(options)
        // If the fragment has no context, the crop is not started.
        context?.let {
            cropper.start(it, this)
        }
    }

    override fun getContentViewId(): Int = R.layout.frgt_avatar

    /**
     * Builds the Dagger component with AvatarModule bound to this fragment as the view and injects
     * the presenter.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerAvatarComponent
            .builder()
            .appComponent(appComponent)
            .avatarModule(AvatarModule(this))
            .build()
            .inject(this)
    }

    /**
     * 将图片显示到头像控件
     */
    private fun uploadImage(avatarUrl: String) {
        // Only loads the cropped file into iv_avatar for preview. The actual upload happens in the
        // right-button click handler.
        ImageLoader2.loadWithListener(iv_avatar, avatarUrl)
    }

}
