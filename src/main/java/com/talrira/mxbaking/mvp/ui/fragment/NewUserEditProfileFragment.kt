/*
 * Lets the user set a nickname and an avatar, then saves them. A watcher trims the nickname to a
 * byte limit and stores it in mNickName, which, with the two avatar paths, decides whether tv_next
 * is enabled. Tapping the avatar offers camera or gallery; either result goes to ImageCropper, and
 * the cropped file's path becomes localUrl. Saving runs in two passes: while localUrl is set it
 * uploads first, and the upload callback sets remoteUrl, clears localUrl and calls saveRequest
 * again, which posts only changed fields. The fragment registers with UserManager in initListener
 * and unregisters in onDestroyView.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.dialog.MultiSelctionListener
import com.talrira.commonres.dialog.MultiSelectionBottomSheet
import com.talrira.commonres.ex.imageResource
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.truncateByBytes
import com.talrira.commonsdk.image.loadPlain
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.commonsdk.utils.FileOperateUtils
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.RxPermissionUtil
import com.talrira.commonsdk.utils.ResFormatUtil
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.base.User
import com.talrira.commonservice.utils.hideKeyboardAndClearFocus
import com.talrira.commonservice.utils.showKeyboardDelayed
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.NewUserEditProfileView
import com.talrira.mxbaking.crop.ImageCropper
import com.talrira.mxbaking.di.component.DaggerNewUserEditProfileComponentImpl
import com.talrira.mxbaking.module.NewUserEditProfileModule
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.mvp.presenter.NewUserEditProfilePresenter
import com.talrira.mxbaking.upload.core.OssClientManager
import com.talrira.mxbaking.upload.core.listener.UploadLogAdapter
import com.talrira.mxbaking.util.openImagePicker
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.utils.MediaStoreCompat
import com.zhihu.matisse.internal.utils.SingleMediaScanner
import kotlinx.android.synthetic.main.fragment_new_user_edit_profile.*
import java.io.File

class NewUserEditProfileFragment : MxBaseFragment<NewUserEditProfilePresenter>(), NewUserEditProfileView {

    companion object {
        fun newInstance(bundle: Bundle? = null): NewUserEditProfileFragment {
            val fragment = NewUserEditProfileFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Request codes are matched in onActivityResult, next to the literal crop code 69, so all
         * three must stay distinct.
         */
        private const val REQUEST_CODE_CAPTURE = 24

        private const val REQUEST_CODE_SELECT_IMG = 0x6f

        /**
         * Only the suffix of the crop file name; jumpImageCropActivity prefixes a timestamp, so
         * each crop writes a new file.
         */
        private const val TEMP_CROPPED_IMAGE_NAME = "templeCropImage.jpg"

        /**
         * A byte count, not a character count: it is passed to truncateByBytes and shown in the
         * toast.
         */
        private const val CONTENT_MAX_COUNT = 16
    }

    /**
     * A non-blank localUrl means a cropped image is waiting to be uploaded, and saveRequest
     * branches on it.
     */
    private var localUrl: String = "";//本地头像路径
    /**
     * Set only by the upload callback once an upload returns a non-blank URL.
     */
    private var remoteUrl: String = "";//远程头像路径
    /**
     * Stays null until the text watcher first fires; read by saveRequest and updateSaveView.
     */
    private var mNickName: String? = null

    /**
     * Built on first use, from the camera action; onActivityResult reads currentPhotoUri and
     * currentPhotoPath from this same instance, so capture and result must share it.
     */
    private val mMediaStoreCompat: MediaStoreCompat by lazy {
        MediaStoreCompat(activity, this).apply {

            val newStrategy: CaptureStrategy =
                CaptureStrategy(true, "com.talrira.mxbaking.fileprovider", "mxImg")

            setCaptureStrategy(newStrategy)
        }
    }

    /**
     * One RxPermissions instance bound to this fragment serves both the camera and the gallery
     * requests.
     */
    private val mPermissions: RxPermissions by lazy {
        RxPermissions(this)
    }

    override fun initListener() {
        super.initListener()

        // Paired with removeRootView in onDestroyView.
        UserManager.addRootView(this)

        iv_clear.setOnThrottleClickListener(block = {
            et_nickname.setText("")
            if (!keyboardShow) {
                // keyboardShow is kept by onKeyboardShow, so the keyboard is only requested when
                // it is not already up.
                et_nickname.showKeyboardDelayed(300)
            }
        })
        et_nickname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                var newString: String? = s.toString()

                // For example, text above 16 bytes comes back shorter, while text within the limit
                // should come back equal and take the else branch.
                val subText = newString.truncateByBytes(CONTENT_MAX_COUNT);

                // A blank truncation result is not applied, so the original text is kept.
                if (!subText.isNullOrBlank() && subText != newString) {
                    // 超过长度限制， 截取为 subText
                    ToastUtils.showError(getString(R.string.name_no_more_than, CONTENT_MAX_COUNT));
                    // setText fires this watcher again with the shortened text, which then runs
                    // through the same check.
                    et_nickname.setText(subText)
                    // setText moves the cursor to the start, so it is put back at the end of the
                    // shortened text.
                    et_nickname.setSelection(subText?.length ?: 0)
                    tv_next.isSelected = false;
                    newString = subText;
                } else {
                    tv_next.isSelected = true;
                }
                // Passes on the shortened value, not the raw input, when truncation happened.
                onNickNameChanged(newString)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        iv_avatar.setOnThrottleClickListener(block = {
            root_view.hideKeyboardAndClearFocus()
            popAvatarOptions()

        })

        iv_back.setOnThrottleClickListener(block = {
            root_view.hideKeyboardAndClearFocus()
            activity?.finish()
        })

        tv_next.setOnThrottleClickListener(block = {
            root_view.hideKeyboardAndClearFocus()
            saveRequest()
        })

        // The keyboard's action key only saves when updateSaveView has enabled tv_next; returning
        // true consumes the action either way.
        et_nickname.setOnEditorActionListener { _, _, _ ->
            if (tv_next.isEnabled) {
                tv_next.performClick()
            } else {
                root_view.hideKeyboardAndClearFocus()
            }
            true
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // The module receives this fragment as the view that the injected presenter works with.
        DaggerNewUserEditProfileComponentImpl //如找不到该类,请编译一下项目
            .builder()
            .appComponent(appComponent)
            .module(NewUserEditProfileModule(this))
            .build()
            .inject(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_new_user_edit_profile
    }

    override fun initView(view: View) {
        super.initView(view)
        // With no logged-in user the views keep their layout defaults.
        val userInfo = UserManager.user?.user ?: return
        if (userInfo.avatar.isNullOrBlank()) {
            iv_avatar.imageResource = R.drawable.new_profile_empty_avatar
        } else {
            iv_avatar.loadPlain(userInfo.avatar, 180)
        }

        et_nickname.setText(userInfo.nickname ?: "")

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are dropped for every request code, including the crop result.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_CODE_SELECT_IMG -> {
                // 简单 确保图片路径有效
                val selected: MutableList<Item> = Matisse.obtainResult(data)

                // Only the first picked item is used; an empty selection does nothing.
                val imageUri = selected.firstOrNull()?.contentUri ?: return

                jumpImageCropActivity(imageUri)
            }

            REQUEST_CODE_CAPTURE -> { //拍摄照片
                // A missing URI or blank path means no photo was recorded, so no crop is started.
                val uri = mMediaStoreCompat.currentPhotoUri
                val path = mMediaStoreCompat.currentPhotoPath;
                if (uri == null || path.isBlank()) {
                    return;
                }
                // 通知系统媒体库扫描新拍的照片
                SingleMediaScanner(activity?.applicationContext, path) {
                    LogHelper.logDebug(this, "刷新媒体库成功!");
                };

                jumpImageCropActivity(uri);
            }

            // 裁剪结果
            69 -> {
                // The cropped image comes back as a Uri under this extras key; a null Uri leaves
                // the current avatar and localUrl unchanged.
                val resultUri: Uri? = data?.extras?.getParcelable("com.talrira.mxbaking.OutputUri")
                if (resultUri != null) {

                    // 删除掉 老的头像，减少 暂存文件的数量
                    if (localUrl.isNotBlank()) {
                        // Deletes the previous crop file before replacing it.
                        FileOperateUtils.deleteFile(localUrl);
                    }

                    // A Uri with no path gives a blank localUrl, so saveRequest will not try to
                    // upload.
                    val newLocalPath = resultUri.path ?: ""

                    localUrl = newLocalPath
                    updateAvatarView(newLocalPath);
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // uploadCallback stays null if no upload was started.
        OssClientManager.dettach(uploadCallback)
        UserManager.removeRootView(this)
    }

    private var keyboardShow = false

    /**
     * A hidden keyboard moves focus to root_view, so the nickname field loses its cursor.
     */
    fun onKeyboardShow(show: Boolean, keyboardHeight: Int) {
        LogHelper.logDebug(this, "onKeyboardShow show:==${show}==keyboardHeight:==${keyboardHeight}");
        keyboardShow = show;
        if (!show) {
            root_view.requestFocus()
            et_nickname.clearFocus()
        }
    }

    override fun onResume() {
        super.onResume()

        // Only an empty nickname brings the keyboard up on resume, so a returning user with a name
        // is not interrupted.
        if (et_nickname.text.toString().isBlank()) {
            // 延时 弹出 键盘
            et_nickname.showKeyboardDelayed(500)
        }

    }

    /**
     * 裁剪 图片
     * @param srcUri
     */
    private fun jumpImageCropActivity(srcUri: Uri) {
        // Crops to a fixed 1:1 square and saves it as a JPEG at quality 90.
        val options: ImageCropper.Options = ImageCropper.Options().apply {
            setToolbarTitle(ResFormatUtil.getString(R.string.crop_avatar_title))
            setCompressionQuality(90)
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            setFreeStyleCropEnabled(true)
            setShowCropGrid(false)
            setMaxResultWidth(0)
            setMaxResultHeight(0)
            setToolbarColor(ColorUtils.getColor(com.talrira.log.R.color.c_20_ffffff))
            setAspectRatioFixed(1)
        }
        // Written to the app cache dir as "<millis>_templeCropImage.jpg", so repeated crops never
        // overwrite each other.
        val destinationUri = Uri.fromFile(
            File(
                activity?.cacheDir, System.currentTimeMillis().toString() + "_" + TEMP_CROPPED_IMAGE_NAME
            )
        )

        val cropper: ImageCropper = ImageCropper.of(srcUri, destinationUri)
            .withAspectRatio(1f, 1f)
            .withOptions(options)

        // Passing the fragment makes the crop result arrive in this fragment's onActivityResult;
        // with no context nothing starts.
        context?.let { cropper.start(it, this) }

    }

    /**
     * 选择图片
     */
    private fun popAvatarOptions() {
        // The order of this array gives the indices handled in onAction: 0 is camera, 1 is album.
        val actions: IntArray =
            intArrayOf(R.string.take_photo, R.string.photo_album)
        val actionColors: IntArray = intArrayOf(
            com.talrira.log.R.color.text_color_333333, com.talrira.log.R.color.text_color_333333
        )

        MultiSelectionBottomSheet.Builder().actions(actions).actionColors(*actionColors)
            .listener(object : MultiSelctionListener {
                override fun onAction(action: Int) {
                    when (action) {
                        0 -> {
                            //打开相机
                            RxPermissionUtil.requestStorageAndCameraWithLifecycle(
                                mPermissions, this@NewUserEditProfileFragment
                            ) {
                                // Runs inside the permission callback, so capture starts only
                                // after storage and camera are requested.
                                mMediaStoreCompat.dispatchCaptureIntent(
                                    context, REQUEST_CODE_CAPTURE
                                )
                            }
                        }

                        1 -> {
                            //打开相册
                            RxPermissionUtil.requestWithLifecycle(
                                mPermissions, this@NewUserEditProfileFragment
                            ) {
                                // The album picker result comes back under
                                // REQUEST_CODE_SELECT_IMG.
                                this@NewUserEditProfileFragment.openImagePicker(REQUEST_CODE_SELECT_IMG);
                            }
                        }
                    }
                }

                override fun onCancel() {

                }

            }).build().display(childFragmentManager)
    }

    private var uploadCallback: UploadLogAdapter? = null;

    /**
     * 保存
     */
    private fun saveRequest() {
        // A blank localUrl means no upload is pending, so the save can run directly; otherwise
        // uploadAvatar runs first and calls this again.
        if (localUrl.isBlank()) {

            var doChanged = false
            val user = User.user
            val oldNickName = User.nickname
            val oldAvatar = User.avatar

            val newUser = user?.copy()
            // The nickname is applied only when it is non-blank and differs from the stored one.
            mNickName?.let {

                if (it.isNotBlank() && it != oldNickName) {
                    newUser?.nickname = it
                    doChanged = true;
                }
            }

            // 头像 是否更改
            remoteUrl?.let {
                if (it.isNotBlank() && it != oldAvatar) {
                    newUser?.avatar = it
                    doChanged = true;
                }
            }

            // With nothing changed the screen just closes; after an update it closes only when the
            // response has data, so a failed update keeps the user here.
            if (doChanged) {
                newUser?.let {
                    UserManager.postUserUpdate(it) {
                        if (it.data != null) {
                            activity?.finish()
                        }
                    }
                }
            } else {
                activity?.finish()
            }
        } else {
            uploadAvatar()
        }
    }


    private fun onNickNameChanged(text: String?) {
        if (text.isNullOrBlank()) {
            iv_clear.visibility = View.GONE;
        } else {
            iv_clear.visibility = View.VISIBLE;
        }
        mNickName = text;
        updateSaveView();
    }

    private fun updateAvatarView(localUrl: String) {
        iv_avatar.loadWithListener(localUrl)
    }


    private fun updateSaveView() {
        // Any one of the three is enough: an empty nickname with a fresh crop still enables the
        // button.
        tv_next.isEnabled = !mNickName.isNullOrBlank() || localUrl.isNotBlank() || remoteUrl.isNotBlank();
    }

    /**
     * 上传头像，先上传头像到OSS
     */
    private fun uploadAvatar() {
        // Guards against a second upload once the callback has cleared localUrl.
        if (localUrl.isBlank()) return;

        // Each callback drives part of the save: printEvent shows loading, printMessage carries
        // the URL and continues the save, and printLog hides loading and shows a failure toast.
        uploadCallback = object : UploadLogAdapter(true) {
            override fun printMessage(taskId: String?, bizPath: String?, url: String?) {
                super.printMessage(taskId, bizPath, url);
                // A blank URL leaves remoteUrl as it was, so the avatar is then left out of the
                // update.
                if (!url.isNullOrBlank()) {
                    remoteUrl = url;
                }

                // 删除掉，减少 暂存文件的数量
                if (localUrl.isNotBlank()) {
                    FileOperateUtils.deleteFile(localUrl);
                }
                // Clearing localUrl before calling saveRequest makes the second pass skip the
                // upload branch instead of uploading again.
                localUrl = ""
                // 继续 走保存操作
                saveRequest()
            }

            override fun printEvent(taskId: String?, bizPath: String?) {
                super.printEvent(taskId, bizPath);
                showLoading()
            }

            override fun printLog(taskId: String?, scene: String?, isInChina: Boolean) {
                super.printLog(taskId, scene, isInChina);
                hideLoading();
                ToastUtils.showNormal("头像保存失败,请重试!");
            }
        }

        // The callback is kept in uploadCallback so onDestroyView can detach it.
        OssClientManager.uploadImage(localUrl, callback = uploadCallback)
    }

}
