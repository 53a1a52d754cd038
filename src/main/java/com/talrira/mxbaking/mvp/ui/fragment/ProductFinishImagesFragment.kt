/*
 * Shows a product's finish images in a three-column grid, opens a zoomable preview when one is
 * tapped, and saves every image to external storage with a modal progress dialog. loadData copies
 * the finish images of the ProductDetail found under "extra_info" in the arguments into mList, and
 * assembleCardList then puts mList into the adapter. The download button fills the waitImage queue
 * and sets size, shows the dialog, and starts downloadImage on the first URL. Each finished
 * download starts the next one. Cancelling or an error clears waitImage and resets size.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.talrira.commonres.ui.BaseLocalListFragment
import com.talrira.commonres.view.decoration.DividerGridItemDecoration
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonsdk.utils.DirectoryManager
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.MediaPathUtils
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.router.jumpThumbPreviewActivity
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.binder.ProductSingleImageInGridItemInfoViewBinder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.fragment_product_finish_images.*
import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.task.Task

class ProductFinishImagesFragment : BaseLocalListFragment() {
    companion object {
        private const val TAG = "ProductFinishImagesFragment"

        /**
         * The bundle is stored unchanged; with a null bundle loadData finds nothing and the grid
         * stays empty.
         */
        fun newInstance(bundle: Bundle?): ProductFinishImagesFragment {
            val newFragment = ProductFinishImagesFragment()
            newFragment.arguments = bundle
            return newFragment
        }
    }
    /**
     * Set by loadData; the download listener reads finish_images from here rather than from mList.
     */
    private var mLiveProductRes: ProductDetail? = null
    override fun getContentViewId(): Int {
        return R.layout.fragment_product_finish_images
    }
    /**
     * Backs both the grid cards and the preview list; loadData appends to it rather than replacing
     * it.
     */
    private var mList: MutableList<AspectMedia> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        assembleCardList()
    }

    override fun registerCardBinder() {
        super.registerCardBinder()
        mMultiTypeAdapter.register(AspectMedia::class.java, ProductSingleImageInGridItemInfoViewBinder(this))
    }

    /**
     * Replaces every card with the current contents of mList and refreshes the whole adapter.
     */
    override fun assembleCardList() {
        mCardList.clear()
        mCardList.addAll(mList)
        mMultiTypeAdapter.notifyDataSetChanged()
    }

    override fun loadData() {
        arguments?.run {
            mLiveProductRes = this.getParcelable("extra_info")
            mLiveProductRes?.run {
                finish_images?.let {
                    mList.addAll(it)
                }
            }
        }
    }
    override fun initRecyclerView() {
        mRecyclerView?.apply {
            adapter = mMultiTypeAdapter
            layoutManager = GridLayoutManager(context, 3)
            // Uses a span count of 3, matching the grid's three columns, with 7dp gaps.
            addItemDecoration(DividerGridItemDecoration(dpToPx(7), 3))
        }
    }

    /**
     * Only a which value of -1 is handled here; any other value is left to the base class.
     */
    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        super.onCardItemClick(position, which, *arg)
        when (which) {
            // open the zoomable preview of all finish images
            -1 -> {
                val list: ArrayList<WrapperImageModel> = arrayListOf<WrapperImageModel>().apply {
                    // Each preview entry keeps the full image URL and gets a processed thumbnail
                    // URL built with target size 720; the entries follow mList's order, so
                    // position points at the tapped image.
                    val targetSize = 720
                    mList.forEach {
                        add(WrapperImageModel().apply {
                            image_url = it.imageUrl
                            thumbUrl = ImageLoader2.buildProcessUrl(it.imageUrl, targetSize, 0)
                        })
                    }
                }
                ZoomPreviewUtils.showPreview(mRecyclerView, mRecyclerView?.parent as ViewGroup, 3, list)
                // Passing position makes the preview open on the image that was tapped.
                jumpThumbPreviewActivity(context, list, position, false, false, true)
            }
        }
    }

    /**
     * Holds the running download so the dialog's cancel button can dispose it.
     */
    private var disposable: Disposable? = null
    /**
     * Queue of URLs still to download; its first element is always the one being downloaded.
     */
    private var waitImage: MutableList<String> = mutableListOf()
    /**
     * Image count at the start of the run, used as the denominator for progress; reset to 0 on
     * cancel or error.
     */
    private var size = 0
    private var materialDialog: MaterialDialog? = null

    override fun initListener() {
        super.initListener()
        tv_download.setOnThrottleClickListener {
            // Null imageUrl entries are skipped below, so size can be smaller than the number of
            // media items.
            val imageMediaList = mLiveProductRes?.finish_images ?: return@setOnThrottleClickListener
            if (imageMediaList.isEmpty()) {
                return@setOnThrottleClickListener
            }
            val list = mutableListOf<String>()
            imageMediaList.forEach {
                it.imageUrl?.let { url ->
                    list.add(url)
                }
            }
            waitImage.addAll(list)
            // Reached when every item lacked a URL, so no dialog is shown.
            if (waitImage.isEmpty()) {
                return@setOnThrottleClickListener
            }
            size = waitImage.size
            showDialog()
            downloadImage(getTaskInfo(waitImage.first()), 0)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDialog() {
        // Modal and not dismissable by touching outside; it is bound to the fragment's lifecycle.
        materialDialog = MaterialDialog(requireContext(), ModalDialog).apply {
            cancelOnTouchOutside(false)
            customView(R.layout.dialog_download_progress, noVerticalPadding = true)
            cornerRadius(8f)
            lifecycleOwner(this@ProductFinishImagesFragment)
            show()
        }
        // If the custom view is missing, the cancel button is never wired.
        with(materialDialog?.getCustomView() ?: return) {
            findViewById<TextView>(R.id.tv_title).text = "1/$size${"张图片正在下载..."}"
            findViewById<ProgressBar>(R.id.pb_progress).progress = 0
            // Disposing stops the current download, and clearing the queue keeps onComplete from
            // starting another.
            findViewById<TextView>(R.id.tv_cancel).setOnThrottleClickListener {
                disposable?.dispose()
                waitImage.clear()
                size = 0
                materialDialog?.dismiss()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateProgress(currentIndex: Int, totalSize: Int, progress: Double) {
        val dialog = materialDialog ?: return
        with(dialog.getCustomView() ?: return) {
            // overall percentage across all images, counting finished ones as 100 each
            val percentage = (((currentIndex - 1) * 100.0 + progress) / (totalSize * 100) * 100).toInt()
            LogHelper.logDebug(this@ProductFinishImagesFragment, "进度 ： $percentage")
            findViewById<TextView>(R.id.tv_title).text = "$currentIndex/$totalSize${"张图片正在下载..."}"
            findViewById<ProgressBar>(R.id.pb_progress).progress = percentage
        }
    }

    /**
     * The task name is the MD5 hex of the URL and the file name is derived from the URL, so the
     * same URL always maps to the same file.
     */
    private fun getTaskInfo(url: String): Task {
        return Task(url,
            EncryptUtils.encryptMD5ToString(url),
            MediaPathUtils.buildHashedFileName(url),
            DirectoryManager.getExternalDirectory(0))
    }


    /**
     * index is the zero-based position in this run; onNext reports index + 1 so the dialog counts
     * from 1. On completion the URL is removed from the queue and the file is handed to the system
     * media scanner. Any error ends the whole run and shows the error message or a fallback text.
     */
    private fun downloadImage(task: Task, index: Int) {
        LogHelper.logDebug(this@ProductFinishImagesFragment, "图片保存位置：${task.savePath}")
        // Results are observed on the main thread because the callbacks update the dialog's views
        // and the queue.
        disposable = task.download()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                    waitImage.remove(task.url)
                    FileUtils.notifySystemToScan(task.file())
                    if (waitImage.isEmpty()) {
                        // Reached only after the last queued URL is removed, so the success toast
                        // appears once per run.
                        materialDialog?.dismiss()
                        ToastUtils.showSuccess("已保存到相册")
                    } else {
                        // images are downloaded one after another
                        downloadImage(getTaskInfo(waitImage.first()), index + 1)
                    }
                },
                onError = { t ->
                    materialDialog?.dismiss()
                    waitImage.clear()
                    size = 0
                    ToastUtils.show(t.message ?: "下载异常，请稍后再试！")
                },
                onNext = { progress ->
                    LogHelper.logDebug(this@ProductFinishImagesFragment, "下载进度为：${progress.percent()}")
                    updateProgress(index + 1, size, progress.percent())
                }
            )
    }

}
