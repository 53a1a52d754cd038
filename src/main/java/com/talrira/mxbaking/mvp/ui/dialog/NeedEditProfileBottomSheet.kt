/*
 * Bottom sheet that asks the user to replace a default avatar or nickname and saves the changes to
 * their profile. Working copies of the avatar and nickname start from User and change as the user
 * edits; a cropped picture waits as a local file in localUrl. Tapping an avatar option opens the
 * camera or the picker, and each path ends in the cropper. Its result arrives in onActivityResult
 * with RQ_IMAGE_CROP. On save, a pending local file is uploaded first, and the upload callback
 * calls saveRequest again to post the changed fields through UserManager.
 */
package com.talrira.mxbaking.mvp.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talrira.commonres.bottomsheet.BaseBottomSheet
import com.talrira.commonres.dialog.MultiSelctionListener
import com.talrira.commonres.dialog.MultiSelectionBottomSheet
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.CommonFiled
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.truncateByBytes
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonsdk.utils.FileOperateUtils
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.RxPermissionUtil
import com.talrira.commonsdk.utils.ResFormatUtil
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.base.User
import com.talrira.mxbaking.R
import com.talrira.mxbaking.crop.ImageCropper
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.upload.core.OssClientManager
import com.talrira.mxbaking.upload.core.listener.UploadLogAdapter
import com.talrira.mxbaking.util.isDefaultBearName
import com.talrira.mxbaking.util.isDefaultHeadUrl
import com.talrira.mxbaking.util.openImagePicker
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.utils.MediaStoreCompat
import com.zhihu.matisse.internal.utils.SingleMediaScanner
import java.io.File

class NeedEditProfileBottomSheet : BaseBottomSheet() {



    /**
     * Full sheet height: the "maxHeight" argument, with intOrDefault falling back to screen height
     * minus status bar height.
     */
    private val maxHeight by lazy { intOrDefault(arguments?.getInt("maxHeight"), CommonFiled.getScreenHeight() - BarUtils.getStatusBarHeight()) }

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var contentView: View? = null

    /**
     * Working copy of the avatar URL, read from User when the sheet is created and replaced by the
     * remote URL after an upload.
     */
    private var avatar: String? = User.avatar

    /**
     * Working copy of the nickname, kept in step with the text field by updateClearSearchBtns.
     */
    private var nickname: String? = User.nickname

    var dismissEvt: (() -> Unit)? = null

    /**
     * Path of a cropped image not yet uploaded; while it is non-blank, saving uploads it first and
     * the save button stays enabled.
     */
    private var localUrl: String? = null

    /**
     * Kept so onDestroyView can detach it from OssClientManager.
     */
    private var uploadCallback: UploadLogAdapter? = null
    //S请求图片
    internal val mediaStoreCompat: MediaStoreCompat by lazy {
        // Capture helper for the camera: photos go to the "mxImg" directory, shared through the
        // app's file provider, and onActivityResult reads back the URI and path of the last
        // capture.
        val compat = MediaStoreCompat(activity, this)
        compat.setCaptureStrategy(CaptureStrategy( true, "com.talrira.mxbaking.fileprovider", "mxImg"))
        compat
    }

    private val permissions: RxPermissions by lazy { RxPermissions(this) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the dialog by hand so the inflated layout can be sized and its behavior captured
        // before initView wires it.
        val dialog = BottomSheetDialog(requireContext(), theme)
        contentView = View.inflate(context, R.layout.bottomsheet_edit_profile, null)
        dialog.setContentView(contentView!!)
        dialog.setCanceledOnTouchOutside(false)
        // Clears the background of the Material sheet container, so only the inflated layout's own
        // background is drawn.
        dialog.findViewById<View>(com.talrira.log.R.id.design_bottom_sheet)?.setBackgroundResource(com.talrira.log.R.color.transparent)
        dialog.window?.findViewById<View>(com.talrira.log.R.id.design_bottom_sheet)?.also{
            bottomSheetBehavior = BottomSheetBehavior.from(it)
            it.layoutParams.height = maxHeight
            // Setting the same params again makes the view request a new layout, which applies the
            // changed height.
            it.layoutParams = it.layoutParams
            bottomSheetBehavior?.peekHeight = maxHeight
        }
        initView(contentView!!)
        return dialog
    }

    private fun initView(v:View){
        // Builds the list of fields still at their defaults, e.g. both default gives the avatar
        // label, a separator and the nickname label; only a default nickname gives the nickname
        // label alone.
        var editHint = ""
        if (avatar.isDefaultHeadUrl()) {
            editHint += "头像"
        }
        if (nickname.isDefaultBearName()) {
            editHint += (if (editHint.isNullOrBlank()) "昵称" else "、昵称")
        }
        v.findViewById<AppCompatTextView>(R.id.tv1).text = ResFormatUtil.getFormattedString(R.string.need_edit_profile_tips, editHint)

        ImageLoader2.loadWithListener(v.findViewById<RCImageView>(R.id.iv_avatar),avatar,dp64,dp64)

        // The watcher is attached before setText(nickname) below, so the initial text also sets
        // the clear button and the save state.
        v.findViewById<AppCompatEditText>(R.id.et_nickname).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(editable: Editable?) {
                val text = editable?.toString()
                // Cuts the text to the CONTENT_MAX_COUNT limit; when it changed something, it
                // shows a toast and writes the shorter text back. That setText re-enters this
                // watcher, and the loop stops once truncation leaves the text unchanged.
                val collect = text.truncateByBytes(CONTENT_MAX_COUNT)
                if(!collect.isNullOrBlank() && collect != text){
                    ToastUtils.showError(getString(R.string.topic_max_length,CONTENT_MAX_COUNT))
                    v.findViewById<AppCompatEditText>(R.id.et_nickname)?.setText(collect)
                    v.findViewById<AppCompatEditText>(R.id.et_nickname)?.setSelection(collect.length)
                }
                // 更新清除按钮状态
                updateClearSearchBtns(collect)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        // Any IME action submits through the save button when it is enabled and otherwise only
        // hides the keyboard; returning true consumes the action.
        v.findViewById<EditText>(R.id.et_nickname)?.setOnEditorActionListener { _, _, _ ->
            if(v.findViewById<AppCompatTextView>(R.id.btn_save)?.isEnabled.booleanOrDefault(false)){
                v.findViewById<AppCompatTextView>(R.id.btn_save)?.performClick()
            }else{
                hideKeyboard()
            }
            true
        }
        v.findViewById<AppCompatEditText>(R.id.et_nickname).setText(nickname)
        v.findViewById<AppCompatEditText>(R.id.et_nickname).setSelection(v.findViewById<AppCompatEditText>(R.id.et_nickname).length())
        v.findViewById<AppCompatTextView>(R.id.btn_cancel).setOnThrottleClickListener {
            hideKeyboard()
            dismissAllowingStateLoss()
        }
        // The camera icon reuses the avatar's click handler, so both open the same options.
        v.findViewById<AppCompatImageView>(R.id.iv_camera).setOnThrottleClickListener { v.findViewById<RCImageView>(R.id.iv_avatar)?.performClick() }
        v.findViewById<RCImageView>(R.id.iv_avatar).setOnThrottleClickListener {
            hideKeyboard()
            popAvatarOptions()
        }
        v.findViewById<AppCompatImageView>(R.id.btn_clear).setOnThrottleClickListener {
            // 清空文字
            v.findViewById<EditText>(R.id.et_nickname)?.apply {
                setText(null)
                KeyboardUtils.showSoftInput(this)
            }
        }
        v.findViewById<AppCompatTextView>(R.id.btn_save).setOnThrottleClickListener {
            hideKeyboard()
            saveRequest()
        }
        // A default nickname opens the keyboard on the field automatically; the 400 ms delay gives
        // the sheet time to show first.
        if(nickname.isDefaultBearName()){
            v.findViewById<AppCompatEditText>(R.id.et_nickname)?.postDelayed({
                v.findViewById<AppCompatEditText>(R.id.et_nickname)?.let { KeyboardUtils.showSoftInput(it) }
            },400L)
        }
        addGlobalLayoutListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed results are ignored for all three request codes.
        if(resultCode != Activity.RESULT_OK) return
        when(requestCode){
            RQ_IMAGE_CROP -> {
                var resultUri: Uri? = null
                // 图片裁剪接受处理
                if (data != null) {
                    val extras = data.extras
                    if (extras != null) {
                        // The cropper returns the output file URI under this extras key.
                        resultUri = extras.getParcelable("com.talrira.mxbaking.OutputUri")
                    }
                }
                resultUri?.let { cropUri ->
                    val lastLocalUrl = localUrl
                    // Deletes the previous cropped file, so repeated crops leave only the newest
                    // file in the cache.
                    if (!lastLocalUrl.isNullOrBlank()) {
                        FileOperateUtils.deleteFile(localUrl)
                    }
                    localUrl = cropUri.path
                    updateAvatarView(localUrl)
                    updateSaveBtnStatus()
                }
            }
            REQUEST_CODE_SELECT_IMG -> {
                // Only the first selected item is used; it is sent to the cropper rather than used
                // directly.
                val items: List<Item> = Matisse.obtainResult(data)
                items.firstOrNull()?.contentUri?.let { selectedUri ->
                    jumpImageCropActivity(selectedUri)
                }
            }
            REQUEST_CODE_CAPTURE -> {
                val capturedUri = mediaStoreCompat.currentPhotoUri
                val path = mediaStoreCompat.currentPhotoPath
                // The path is checked too, because the capture helper may have no photo after a
                // failed capture.
                if(capturedUri != null && !path.isBlank()) {
                    // Adds the new photo to the media library; the callback only logs.
                    SingleMediaScanner(activity?.applicationContext, path) {
                        LogHelper.logDebug(this@NeedEditProfileBottomSheet, "刷新媒体库成功!")
                    }
                    jumpImageCropActivity(capturedUri)
                }
            }
        }
    }

    private fun jumpImageCropActivity(srcUri: Uri) {
        // A timestamp prefix gives each crop its own file in the app cache directory, which the
        // crop result handler later deletes when replaced.
        val destFileName = "${System.currentTimeMillis()}_$TEMP_CROPPED_IMAGE_NAME"
        val destUri = Uri.fromFile(File(activity?.cacheDir, destFileName))
        // Square crop, saved as JPEG at quality 90; the result comes back to this fragment's
        // onActivityResult.
        ImageCropper.of(srcUri, destUri).let {
            it.setAspectRatio(1f, 1f)
            val options = ImageCropper.CropOptions().apply {
                title = ResFormatUtil.getString(R.string.edit_avatar)
                compressQuality = 90
                compressFormat = Bitmap.CompressFormat .JPEG
                isShowCropGrid = true
                isHideBottomControls = false
                maxResultWidth = 0
                maxResultHeight = 0
                toolbarColor = ColorUtils.getColor(com.talrira.log.R.color.c_20_ffffff)
                cropMode = 1
            }
            it.setOptions(options)
            context?.let { cN ->
                it.start(cN, this)
            }
        }
    }

    private fun popAvatarOptions(){
        // Action indexes follow the order of the actions array: 0 is camera, 1 is picture.
        MultiSelectionBottomSheet.Builder()
            .actions(arrayListOf(R.string.camera_option,R.string.picture_option).toIntArray())
            .actionColors(com.talrira.log.R.color.text_color_333333,com.talrira.log.R.color.text_color_333333)
            .listener(object : MultiSelctionListener {
                override fun onAction(actionId: Int) {
                    when(actionId){
                        0 -> {
                            // The camera needs storage and camera permissions; the capture intent
                            // is only sent once they are granted.
                            RxPermissionUtil.requestStorageAndCameraWithLifecycle(permissions, this@NeedEditProfileBottomSheet) {
                                mediaStoreCompat.dispatchCaptureIntent(context, REQUEST_CODE_CAPTURE)
                            }
                        }
                        1 -> {
                            RxPermissionUtil.requestWithLifecycle(permissions, this@NeedEditProfileBottomSheet) {
                                openImagePicker(requestCode = REQUEST_CODE_SELECT_IMG)
                            }
                        }
                    }
                }

                override fun onCancel() {

                }
            })
            .build().display(childFragmentManager)
    }

    /**
     * Without a pending local file, sends only the fields that differ from User. For example, only
     * a new nickname sets just nickname on a copy of the current user. If nothing differs, the
     * sheet simply closes.
     */
    private fun saveRequest(){
        if(localUrl.isNullOrBlank()){
            var userInfo = User.user?.copy()
            var isUpdate = false
            val nickname = this.nickname
            if(!nickname.isNullOrBlank() && nickname != User.nickname){
                userInfo?.nickname = this.nickname
                isUpdate = true
            }
            val avatar = this.avatar
            if(!avatar.isNullOrBlank() && avatar != User.avatar){
                userInfo?.avatar = this.avatar
                isUpdate = true
            }
            if(isUpdate){
                // Without a current user there is nothing to copy, so the save stops silently.
                if(userInfo == null) return
                showOperateLoadingDialog()
                UserManager.postUserUpdate(userInfo){
                    dismissOperateLoadingDialog()
                    // The sheet closes only when the update returns data; otherwise it stays open
                    // so the user can retry.
                    if(it.data != null){
                        dismissAllowingStateLoss()
                    }
                }
            }else{
                dismissAllowingStateLoss()
            }
        }else{
            // With a pending file, the upload runs first; its callback clears localUrl and calls
            // back here, taking the branch above.
            uploadAvatar()
        }
    }

    private fun uploadAvatar(){
        if(localUrl.isNullOrBlank()){
            return
        }
        // The callbacks act as upload outcomes: printMessage as success with the remote URL,
        // printEvent as started and printLog as failure.
        uploadCallback = object : UploadLogAdapter(true) {

            override fun printMessage(tag: String?, message: String?, url: String?) {
                super.printMessage(tag, message, url)
                if(!url.isNullOrBlank()){
                    // The uploaded URL replaces the working avatar, so the following saveRequest
                    // sees it differ from User.
                    avatar = url
                }
                if(!localUrl.isNullOrBlank()){
                    FileOperateUtils.deleteFile(localUrl)
                }
                // Clearing localUrl before saveRequest is what stops the upload from repeating.
                localUrl = null
                saveRequest()
            }

            override fun printEvent(tag: String?, message: String?) {
                super.printEvent(tag, message)
                showOperateLoadingDialog()
            }

            override fun printLog(tag: String?, message: String?, flag: Boolean) {
                super.printLog(tag, message, flag)
                dismissOperateLoadingDialog()
                // The local file is kept on failure, so pressing save again retries the upload.
                ToastUtils.showNormal("头像保存失败,请重试!")
            }
        }
        OssClientManager.uploadImage(localUrl, callback = uploadCallback)
    }

    private fun updateAvatarView(url:String?){
        contentView?.findViewById<RCImageView>(R.id.iv_avatar)?.let {
            ImageLoader2.loadWithListener(it,url)
        }
    }

    private fun updateClearSearchBtns(key: String?){
        val keyVisible = !key.isNullOrBlank()
        // Besides the clear button, this keeps the nickname field in step with the text;
        // saveRequest and updateSaveBtnStatus read it.
        this.nickname = key
        ViewUtils.setViewVisibility(contentView?.findViewById<AppCompatImageView>(R.id.btn_clear), if(keyVisible) View.VISIBLE else View.GONE)
        updateSaveBtnStatus()
    }

    private fun updateSaveBtnStatus(){
        (contentView?.findViewById<AppCompatTextView>(R.id.btn_save))?.let {
            // Enabled when a crop is pending, or when both values are non-blank and at least one
            // differs from User. For example, an unchanged default avatar plus a new nickname
            // enables it, and an empty nickname disables it.
            var isEnable = false
            if(!localUrl.isNullOrBlank()){
                isEnable = true
            }else{
                if(!nickname.isNullOrBlank() && !avatar.isNullOrBlank()){
                    if(nickname != User.nickname || avatar != User.avatar){
                        isEnable = true
                    }
                }
            }
            it.isEnabled = isEnable
        }
    }

    private fun hideKeyboard(){
        contentView?.findViewById<AppCompatEditText>(R.id.et_nickname)?.let {
            KeyboardUtils.hideSoftInput(it)
        }
    }

    override fun onSoftKeyShow() {
        super.onSoftKeyShow()
        LogHelper.logDebug(this, "onSoftKeyShow")
        // Gives focus to the nickname field when the keyboard appears while it is not focused.
        if(!(contentView?.findViewById<EditText>(R.id.et_nickname)?.isFocused).booleanOrDefault(false)){
            contentView?.findViewById<AppCompatEditText>(R.id.et_nickname)?.requestFocus()
        }
    }

    override fun onSoftKeyDismiss() {
        super.onSoftKeyDismiss()
        LogHelper.logDebug(this, "onSoftKeyShow")
        // Drops focus when the keyboard closes, so the cursor does not stay in the field.
        contentView?.findViewById<AppCompatEditText>(R.id.et_nickname)?.clearFocus()
    }

    /**
     * Supplies the layout root that BaseBottomSheet watches.
     */
    override fun getWatchRootView(): View? = contentView?.findViewById<ConstraintLayout>(R.id.root_view)

    override fun onStart() {
        super.onStart()
        // Opens the sheet fully each time it starts instead of stopping at a peek position.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
        dismissEvt = null
        // Detaching the upload callback keeps a late upload result from changing fields or dialogs
        // after the view is gone.
        OssClientManager.dettach(uploadCallback)
        uploadCallback = null
        super.onDestroyView()
        removeGlobalLayoutListener()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Notifies the host after any dismissal, whether from cancel or a successful save.
        dismissEvt?.invoke()
    }

    companion object{
        const val TAG = "NeedEditProfileBottomSheet"

        private const val TEMP_CROPPED_IMAGE_NAME = "templeCropImage.jpg"

        /**
         * Size in pixels for the first avatar load in initView.
         */
        private val dp64: Int by lazy { SizeUtils.dp2px(64f) }

        /**
         * Limit passed to truncateByBytes and shown in the over-length toast.
         */
        private const val CONTENT_MAX_COUNT = 16

        /**
         * The three request codes must differ, since onActivityResult tells results apart only by
         * them.
         */
        private const val REQUEST_CODE_SELECT_IMG = 111

        private const val REQUEST_CODE_CAPTURE = 24

        // request code answered by the image crop screen
        private const val RQ_IMAGE_CROP = 69
    }
}
