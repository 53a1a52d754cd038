/*
 * Shows an app-update prompt for an UpdateEntity that display puts into the arguments before
 * showing. The visible controls depend on whether an update exists, whether it is forced, whether
 * SP.Common.apkDownloadInfo points to a fully downloaded file on disk, and on
 * CustomUpdatePrompter.downloading. The action button either installs the stored APK or starts a
 * download through DownloadListener. The caller then drives updateDownloadProgress, finishDownload
 * and failDownload, which use the view references cached in initListener. onCreate turns the
 * prompter flag on, and onDestroyView turns it off and clears the listeners and
 * CustomUpdatePrompter.currentDialog.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.orDefault
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonres.dialog.BaseDialogFragment
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.SP
import com.talrira.mxbaking.CustomUpdatePrompter
import com.talrira.mxbaking.R
import com.orhanobut.logger.Logger
import com.xuexiang.xupdate._XUpdate
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.utils.ApkInstallUtils
import java.io.File

class AppUpdateDialog : BaseDialogFragment() {

    /**
     * Called when the action button is tapped and no completed APK is available.
     */
    interface DownloadListener {
        fun onDownload()
    }

    private var tvUpdate: TextView? = null
    private var tvUpdateNormal: TextView? = null
    private var pbProgress: ProgressBar? = null
    private var clDownload: View? = null
    private var tvClose: View? = null

    /**
     * Lazy, so it is read once on first access; if that happens before display sets the arguments,
     * null stays cached.
     */
    private val updateEntity by lazy {
        arguments?.getParcelable<UpdateEntity>("extra_info")
    }

    private val hasUpdate: Boolean
        get() = updateEntity?.isHasUpdate.booleanOrDefault()

    /**
     * A null entity or null flag counts as not forced.
     */
    private val isForceUpdate: Boolean
        get() = updateEntity?.isForce == true

    private var downloadListener: DownloadListener? = null

    private var mOnDismissListener: ((DialogInterface) -> Unit)? = null

    fun setOnDismissListener(listener: (DialogInterface) -> Unit) {
        mOnDismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mOnDismissListener?.invoke(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _XUpdate.setIsShowUpdatePrompter(true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                // Back closes the dialog only when isForce is explicitly false, so a forced update
                // or a missing entity keeps it open.
                if (updateEntity?.isForce == false) {
                    dismissAllowingStateLoss()
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_app_update, container, false
        )
        // In a DialogFragment the dialog is created before onCreateView, which makes the !! hold
        // here; touches outside the dialog do not close it.
        dialog!!.setCanceledOnTouchOutside(false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
    }

    override fun onDestroyView() {
        _XUpdate.setIsShowUpdatePrompter(false)
        downloadListener = null
        mOnDismissListener = null
        CustomUpdatePrompter.currentDialog = null
        super.onDestroyView()
    }

    private fun initListener() {
        tvUpdate = view?.findViewById(R.id.tv_download_progress)
        tvUpdateNormal = view?.findViewById(R.id.tv_update_normal)
        pbProgress = view?.findViewById(R.id.pb_progress)
        clDownload = view?.findViewById(R.id.cl_download)
        tvClose = view?.findViewById(R.id.tv_close)
        // The file counts as downloaded only if a stored path exists on disk and progress has
        // reached 1f, a fraction where 1f means complete.
        val download = SP.Common.apkDownloadInfo
        val downloaded = download != null && !download.desPath.isNullOrEmpty()
                && File(download.desPath.orDefault()).exists()
                && download.progress >= 1f
        // With no versionName, the installed app's version name is shown instead.
        view?.findViewById<TextView>(R.id.tv0)!!.setText(
            StringUtils.getString(
                R.string.new_version_name,
                updateEntity?.versionName.stringOrDefault(AppUtils.getAppVersionName())
            )
        )
        // No update shows only the acknowledge button. An update with a finished file offers
        // install. A forced update hides close. A non-forced update without a file shows both the
        // action and close buttons.
        if (hasUpdate) {
            view?.findViewById<TextView>(R.id.tv_content)!!.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tv_content)!!.text =
                updateEntity?.updateContent
            if (downloaded) {
                view?.findViewById<TextView>(R.id.tv_update_normal)!!.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_update_normal)!!.setText(R.string.update_right_now)
                view?.findViewById<ConstraintLayout>(R.id.cl_download)!!.visibility = View.GONE
                if (isForceUpdate) {
                    view?.findViewById<TextView>(R.id.tv_close)!!.visibility = View.GONE
                } else {
                    view?.findViewById<TextView>(R.id.tv_close)!!.visibility = View.VISIBLE
                }
            } else {
                view?.findViewById<TextView>(R.id.tv_update_normal)!!.setText(R.string.update_action_sure)
                if (isForceUpdate) {
                    // For a forced update whose download the prompter reports as already running,
                    // the progress area replaces the action button.
                    if (CustomUpdatePrompter.downloading) {
                        view?.findViewById<ConstraintLayout>(R.id.cl_download)!!.visibility =
                            View.VISIBLE
                        view?.findViewById<TextView>(R.id.tv_update_normal)!!.visibility = View.GONE
                    } else {
                        view?.findViewById<ConstraintLayout>(R.id.cl_download)!!.visibility =
                            View.GONE
                        view?.findViewById<TextView>(R.id.tv_update_normal)!!.visibility =
                            View.VISIBLE
                    }
                    view?.findViewById<TextView>(R.id.tv_close)!!.visibility = View.GONE
                } else {
                    view?.findViewById<TextView>(R.id.tv_update_normal)!!.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tv_close)!!.visibility = View.VISIBLE
                    view?.findViewById<ConstraintLayout>(R.id.cl_download)!!.visibility = View.GONE
                }
            }
        } else {
            view?.findViewById<TextView>(R.id.tv_content)!!.visibility = View.GONE
            view?.findViewById<TextView>(R.id.tv_close)!!.visibility = View.GONE
            view?.findViewById<TextView>(R.id.tv_update_normal)!!.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tv_update_normal)!!.setText(R.string.iknow)
            view?.findViewById<ConstraintLayout>(R.id.cl_download)!!.visibility = View.GONE
        }
        requireView().findViewById<View>(R.id.tv_close)
            .setOnThrottleClickListener {
                dismissAllowingStateLoss()
            }
        requireView().findViewById<View>(R.id.tv_update_normal).setOnThrottleClickListener {
            // The download state is checked again at tap time because the download may have
            // finished after the dialog was built.
            val download = SP.Common.apkDownloadInfo
            val downloaded = download != null && !download.desPath.isNullOrEmpty()
                    && File(download.desPath.orDefault()).exists()
                    && download.progress >= 1f
                    && File(download.desPath.orDefault()).exists()
            if (downloaded) {
                ApkInstallUtils.install(
                    ActivityUtils.getTopActivity(),
                    download?.desPath.orDefault()
                )
            } else {
                downloadListener?.onDownload()
                // A forced update stays open and switches to the progress area with close hidden,
                // while a non-forced update just closes.
                if (isForceUpdate) {
                    tvClose?.isVisible = false
                    tvUpdateNormal?.isVisible = false
                    clDownload?.isVisible = true
                } else {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * With a null manager this returns early, without storing the listener or showing anything.
     */
    fun display(fm: FragmentManager?, info: UpdateEntity, downloadListener: DownloadListener?) {
        Logger.t("AppUpdateDialog").d("display")
        if (fm == null) {
            return
        }
        this.downloadListener = downloadListener
        val bundle = Bundle()
        bundle.putParcelable("extra_info", info)
        arguments = bundle
        show(fm, "AppUpdateDialog")
    }

    /**
     * 升级进度
     */
    fun updateDownloadProgress(progress: Float) {
        // Progress is a fraction scaled to percent, and values of 98 or more snap to 100: 0.975
        // shows 97, while 0.98 shows 100.
        var animatedValue = progress * 100f
        if (animatedValue >= 98f) {
            animatedValue = 100f
        }
        // toInt truncates, so 45.9 displays as 45.
        pbProgress?.progress = animatedValue.toInt()
        tvUpdate?.text = StringUtils.getString(R.string.downloading_progress, animatedValue.toInt())
    }

    fun finishDownload() {
        // Turns the action button into the install-now button, which installs the recorded file
        // when tapped.
        tvUpdateNormal?.isVisible = true
        tvUpdateNormal?.setText(R.string.update_right_now)
        clDownload?.isVisible = false
        if (isForceUpdate) {
            tvClose?.isVisible = false
        } else {
            tvClose?.isVisible = true

        }
    }

    /**
     * After a failed download the failure is shown and the progress area gives way to the download
     * button again, so the user can retry.
     */
    fun failDownload() {
        // The close button is left as it was, so in a forced update it stays hidden.
        ToastUtils.showErrorById(R.string.rx_download_notify_failed_content)
        tvUpdateNormal?.isVisible = true
        clDownload?.isVisible = false
    }
}
