/*
 * Lists one program's material-group download tasks and keeps each row in step with download
 * events. parserArgs reads the program id, and loadData then loads tasks in the Normal, Started,
 * Downloading, Paused and Failed states, keeps those for that program, and assembleCardList shows
 * them or an empty mask. The fragment is registered as a DownloadListener in initListener and
 * removed in onDestroy. Progress and error events replace the row whose url matches and refresh
 * its holder in place, while a finish event removes the row. Taps go through onCardItemClick to
 * preview, delete or toggle a download.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.db.entity.DownloadTaskInfo
import com.talrira.mxbaking.download.DownloadListener
import com.talrira.mxbaking.download.DownloadManager
import com.talrira.mxbaking.download.DownloadTaskCreator
import com.talrira.mxbaking.mvp.ui.binder.MaterialDownloadItemInfoViewBinder
import kotlinx.android.synthetic.main.baking_fragment_material_transmission.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.manager.Downloading
import zlc.season.rxdownload4.manager.Failed
import zlc.season.rxdownload4.manager.Normal
import zlc.season.rxdownload4.manager.Paused
import zlc.season.rxdownload4.manager.Started

class MaterialDownloadListFragment : MaterialTransmissionBaseFragment(), DownloadListener {
    companion object {
        private const val TAG = "MaterialDownloadListFragment"
        /**
         * The bundle becomes the arguments unchanged, and parserArgs expects a Long under
         * "program_id" in it.
         */
        fun newInstance(bundle: Bundle?): MaterialDownloadListFragment {
            val fragment = MaterialDownloadListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays 0 until parserArgs accepts a positive id, so the filter in loadData only matches tasks
     * of that program once parserArgs has run.
     */
    private var mProgramId: Long = 0

    /**
     * Rows loaded for this program, and removeItem removes from it at the same position as
     * mCardList.
     */
    private val mDataListInfo = mutableListOf<DownloadTaskInfo>()
    /**
     * A GlobalScope coroutine is not cancelled with the fragment, so onDestroy cancels this
     * handle.
     */
    private var mJob: Job? = null

    override fun getMTitleText(): String {
        return getString(R.string.material_download_list_title)
    }

    override fun initListener() {
        super.initListener()

        // Events can arrive before loadData finishes, and updateProgress drops any url not yet in
        // mCardList.
        DownloadManager.addListener(this)

    }

    override fun loadData() {
        // Runs on Dispatchers.Main because assembleCardList touches views.
        mJob = GlobalScope.launch(Dispatchers.Main) {
            val tasks = DownloadManager.loadTasksByGroupAndStatus(
                "group_material",
                Normal(), Started(), Downloading(), Paused(),
                Failed()
            )
            // A null result skips the addAll, so assembleCardList then shows the empty mask. For
            // example, with mProgramId 7, tasks with programIds 7, 3 and 7 add two rows.
            tasks?.filter { it.task.programId == mProgramId }?.also {
                mDataListInfo.addAll(it)
            }

            assembleCardList()
        }


    }

    override fun assembleCardList() {
        if (mDataListInfo.isNotEmpty()) {
            mCardList.addAll(mDataListInfo)
            mMultiTypeAdapter.notifyDataSetChanged()
            vw_maskView.visibility = View.GONE
        } else {
            vw_maskView.visibility = View.VISIBLE
            vw_maskView.showEmpty()
        }
    }

    override fun parserArgs() {
        // Bundle.getLong gives 0 for a missing key, so a missing id fails the check below like 0
        // does; null only means there are no arguments.
        val programId = arguments?.getLong("program_id")

        if (programId == null || programId <= 0) {
            ToastUtils.showToast(R.string.material_download_no_program)
            killMyself()
        } else {
            mProgramId = programId
        }
    }

    override fun registerCardBinder() {
        super.registerCardBinder()
        mMultiTypeAdapter.register(
            DownloadTaskInfo::class.java,
            MaterialDownloadItemInfoViewBinder(this)
        )
    }

    override fun killMyself() {
        activity?.finish()
    }


    override fun onCardItemClick(
        position: Int,
        which: Int,
        vararg arg: Any?
    ) {
        // Taps whose first argument is not a DownloadTaskInfo are ignored.
        val itemInfo = arg.firstOrNull() as? DownloadTaskInfo ?: return
        when (which) {
            -1 -> {
                // The tapped ImageView supplies the preview bounds or the video transition view,
                // and without it the tap is ignored.
                val imageView = arg.getOrNull(1) as? ImageView ?: return
                // type 0 is an image, anything else is played as a video
                if (itemInfo.task.type == 0) {
                    val bounds = Rect()
                    val imageItem = WrapperImageModel()
                    ZoomPreviewUtils.computeBounds(recycler_view, bounds, imageView)
                    imageItem.bounds = bounds
                    // The task url serves as both thumbnail and local uri, and the preview opens
                    // this one image at index 0.
                    imageItem.thumbUrl = itemInfo.task.url
                    imageItem.localImageUri = itemInfo.task.url

                    val previewImages = arrayListOf(imageItem)
                    ArouterUtils.jumpThumbPreviewActivity(context, previewImages, 0, false)
                } else {
                    ArouterUtils.jumpSingleVideoPlayActivity(
                        context ?: return,
                        imageView,
                        itemInfo.task.url,
                        itemInfo.task.coverUrl,
                        title = itemInfo.task.name
                    )
                }

            }
            150 -> {
                // The task is removed from the manager before the row leaves the list.
                DownloadManager
                    .removeTask("group_material", itemInfo)
                removeItem(position, itemInfo)
            }
            195 -> {
                // The status decides the toggle. The Normal, Paused and Failed states restart the download,
                // while Started and Downloading stop it. Any other status ignores the tap.
                when (itemInfo.status) {
                    is Normal, is Paused, is Failed -> {
                        DownloadManager
                            .restartDownload("group_material", itemInfo.task.url)
                    }
                    is Started, is Downloading -> {
                        DownloadManager
                            .stopDownload("group_material", itemInfo.task.url)
                    }
                    else -> {}
                }

            }
        }

    }

    private fun removeItem(position: Int, itemInfo: DownloadTaskInfo) {
        // Both lists are cut at the same index, and the adapter is told about only that single
        // removal.
        mCardList.removeAt(position)
        mDataListInfo.removeAt(position)

        mMultiTypeAdapter.notifyItemRemoved(position)
        // The empty mask returns only when both lists are empty.
        if (mCardList.isEmpty() && mDataListInfo.isEmpty()) {
            vw_maskView.showEmpty()
            vw_maskView.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        mJob?.cancel()
        DownloadManager.removeListener(this)
    }

    override fun onDownloadStart(taskInfo: DownloadTaskInfo) {

    }

    override fun onDownloadProgress(taskInfo: DownloadTaskInfo, progress: Progress) {
        // Events for which isValidTask is false change nothing.
        if (!DownloadTaskCreator.isValidTask(taskInfo)) return

        updateProgress(taskInfo)

    }


    override fun onDownloadError(taskInfo: DownloadTaskInfo, e: Throwable) {
        if (!DownloadTaskCreator.isValidTask(taskInfo)) return

        updateProgress(taskInfo)

    }

    /**
     * Serialises callers on the fragment's lock while the row is found and replaced.
     */
    @Synchronized
    private fun updateProgress(taskInfo: DownloadTaskInfo) {

        val url = taskInfo.task.url
        // Rows are matched by task url, and the first match wins.
        val position = mCardList.indexOfFirst { it is DownloadTaskInfo && it.task.url == url }
        if (position == -1) return

        // The list entry is replaced without notifying the adapter, so a row off screen shows the
        // new info when it is next bound.
        mCardList[position] = taskInfo

        // The holder exists only for a row currently laid out, and otherwise there is no direct
        // refresh.
        val childViewHolder =
            recycler_view.findViewHolderForAdapterPosition(position) as? MaterialDownloadItemInfoViewBinder.ViewHolder
        childViewHolder?.updateProgressAndStatus(taskInfo)
    }

    override fun onDownloadFinish(taskInfo: DownloadTaskInfo) {
        if (!DownloadTaskCreator.isValidTask(taskInfo)) return

        // A finished task leaves this list and is located by url, as in updateProgress.
        val position = mCardList.indexOfFirst {
            it is DownloadTaskInfo && it.task.url == taskInfo.task.url
        }

        if (position == -1) return
        removeItem(position, taskInfo)
    }

}
