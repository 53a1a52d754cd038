/*
 * Lists the upload tasks of one program and keeps the list in step with upload events. loadData
 * reads the tasks from the database into mUploaderTasks, keyed by local_url, and assembleCardList
 * builds the adapter's cards from that map. MaterialUploadManager calls back on this fragment as a
 * listener: success and cancel remove a card, and the other events refresh one in place. Card
 * clicks open a preview, start an upload action on the IO dispatcher, or delete the task. The
 * listener is registered in initListener and removed, along with the load job, in onDestroy.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.router.jumpThumbPreviewActivity
import com.talrira.commonservice.router.jumpSingleVideoPlayActivity
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.db.MaterialUploadDatabaseHelper
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo
import com.talrira.mxbaking.mvp.ui.binder.MaterialTransmissionItemInfo
import com.talrira.mxbaking.mvp.ui.binder.MaterialTransmissionItemInfoViewBinder
import com.talrira.mxbaking.upload.MaterialUploadManager
import com.talrira.mxbaking.upload.UploadListener
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MaterialUploadListFragment : MaterialTransmissionBaseFragment(), UploadListener {

    companion object {
        private const val TAG = "MaterialUploadListFragment"

        /**
         * The bundle is meant to carry the "program_id" long that parserArgs reads.
         */
        fun newInstance(bundle: Bundle?): MaterialUploadListFragment{
            val fragment = MaterialUploadListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds 0 until parserArgs has run, and it picks which database rows loadData reads.
     */
    private var mProgramId: Long = 0L

    /**
     * mutableMapOf keeps insertion order, so the cards follow the order of the database rows.
     * Callbacks for a local_url that is not a key here are ignored.
     */
    private val mUploaderTasks: MutableMap<String, MaterialUploadTaskInfo> = mutableMapOf()

    private var mJob : Job? = null

    /**
     * Must run before loadData, because the query is made with mProgramId.
     */
    override fun parserArgs() {
        arguments?.getLong("program_id")?.let {
            mProgramId = it
        } ?: run {
            ToastUtils.showToast(R.string.common_loading_data_error)
            killMyself()
            return
        }
    }

    override fun getMTitleText(): String {
        return getString(R.string.material_upload_list_title)
    }

    override fun registerCardBinder() {
        super.registerCardBinder()
        mMultiTypeAdapter.register(MaterialTransmissionItemInfo::class.java,
                MaterialTransmissionItemInfoViewBinder(this))
    }

    override fun initListener() {
        super.initListener()
        // Callbacks can arrive before loadData has filled the map, and the containsKey checks drop
        // those.
        MaterialUploadManager.addListener(this)
    }

    override fun killMyself() {
        activity?.onBackPressed()
    }

    override fun loadData() {
        // Runs on Main, so the map and card list are only touched from the main thread here. The
        // job is kept in mJob and cancelled in onDestroy.
        mJob = GlobalScope.launch(Dispatchers.Main) {
            val list = MaterialUploadDatabaseHelper.getMaterialUploadListByProgramId(mProgramId)
            Logger.t("upload").d("上传列表中数据一共有 : ${list?.size}")
            list?.forEach {
                // When two rows share a local_url, the later row replaces the earlier one and only
                // one card is shown.
                mUploaderTasks[it.local_url] = it
            }
            if (list != null && list.isNotEmpty()) {
                assembleCardList()
                // The mask is skipped if the coroutine finishes after the view is destroyed.
                view?.findViewById<CustomErrorMaskView>(R.id.vw_maskView)?.visibility = View.GONE
            } else {
                view?.findViewById<CustomErrorMaskView>(R.id.vw_maskView)?.showEmpty()
            }
        }
    }

    override fun onUploadStart(task: MaterialUploadTaskInfo?) {
        updateTaskState(task)
    }

    override fun onUploadProgressChange(task: MaterialUploadTaskInfo?, progress: Int, currentSize: Long, totalSize: Long) {
        task?.let {
            if (!mUploaderTasks.containsKey(it.local_url)) {
                return
            }
            // Progress goes to the visible row directly rather than through a full adapter notify.
            updateProgress(it, currentSize, totalSize)
        }
    }

    override fun onUploadFailure(task: MaterialUploadTaskInfo?) {
        updateTaskState(task)
    }

    override fun onUploadSuccess(task: MaterialUploadTaskInfo?, info: MaterialInfo?) {
        // Success and cancel both take the row out of the list, while the other events only
        // repaint it.
        deleteTask(task)
    }

    override fun onUploadCanceled(task: MaterialUploadTaskInfo?) {
        deleteTask(task)
    }

    override fun onUploadWaitOrPause(task: MaterialUploadTaskInfo?) {
        updateTaskState(task)
    }

    override fun onUploadFinish(task: MaterialUploadTaskInfo?) {
        updateTaskState(task)
    }

    /**
     * Rebuilds from the map every time, for example three tasks give one divider plus three cards,
     * which makes four items.
     */
    override fun assembleCardList() {
        super.assembleCardList()
        mCardList.clear()
        if (mUploaderTasks.isNotEmpty()) {
            // The divider is added only when there are tasks, so an empty list holds no items at
            // all.
            mCardList.add(CardDividerItemInfo(5f, com.talrira.log.R.color.white))
        }
        mUploaderTasks.forEach {
            mCardList.add(MaterialTransmissionItemInfo(it.value))
        }
        mMultiTypeAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        MaterialUploadManager.removeListener(this)
        mJob?.cancel()
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        super.onCardItemClick(position, which, *arg)
        // The task is expected as the first vararg, and any other click is ignored.
        val taskInfo = arg.firstOrNull() as? MaterialUploadTaskInfo ?: return
        when (which) {
            // item clicked: preview the material
            -1 -> {
                val view = arg.getOrNull(1) as? ImageView ?: return
                // Type 1 opens the image zoom preview, and every other type opens the video
                // player.
                if (taskInfo.type == 1) {
                    val rect = Rect()
                    val wrapperImageModel = WrapperImageModel()
                    // The bounds of the tapped thumbnail relative to the recycler view let the
                    // preview zoom out from where the image sits.
                    ZoomPreviewUtils.computeBounds(this.view?.findViewById<ViewGroup>(R.id.recycler_view), rect, view)
                    wrapperImageModel.bounds = rect
                    wrapperImageModel.localImageUri = taskInfo.cover_url
                    val list: MutableList<WrapperImageModel> = mutableListOf()
                    list.add(wrapperImageModel)
                    jumpThumbPreviewActivity(context, list, 0, false)
                } else {
                    context?.let { jumpSingleVideoPlayActivity(it, view, taskInfo.local_url, taskInfo.cover_url, title = taskInfo.name) }
                }
            }
            // upload action button, depends on the current upload state
            195 -> {
                GlobalScope.launch(Dispatchers.IO) {
                    // The state is read when the coroutine runs: 1 pauses, 3 does nothing, 0, 2
                    // and 4 reset, and any other value resumes.
                    when (taskInfo.uploaded_state) {
                        1 -> {
                            MaterialUploadManager.pauseOssTask(taskInfo)
                        }
                        3 -> {
                            return@launch
                        }
                        0, 2, 4 -> {
                            MaterialUploadManager.resetUploadTask(taskInfo)
                        }
                        else -> {
                            MaterialUploadManager.resumeUpload(taskInfo)
                        }
                    }
                }
            }
            // delete button
            150 -> {
                // The card is removed by the clicked position before the map entry, and the
                // manager is then told on the IO dispatcher.
                mCardList.removeAt(position)
                mMultiTypeAdapter.notifyItemRemoved(position)
                mUploaderTasks.remove(taskInfo.local_url)
                GlobalScope.launch(Dispatchers.IO) {
                    MaterialUploadManager.removeTask(taskInfo)
                }
                checkEmpty()
            }

        }
    }

    /**
     * Copies only uploaded_state into the stored task, then redraws the one card whose local_url
     * matches.
     */
    private fun updateTaskState(task: MaterialUploadTaskInfo?) {
        task?.let {
            if (!mUploaderTasks.containsKey(it.local_url)) {
                return
            }
            mUploaderTasks[it.local_url]?.uploaded_state = it.uploaded_state
            val index = mCardList.indexOfFirst { item ->
                item is MaterialTransmissionItemInfo && item.taskInfo.local_url == it.local_url
            }
            if (index != -1) {
                mMultiTypeAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Skips notifyItemChanged so the row is not rebound on each progress tick. If the row is
     * off-screen, no ViewHolder is found and only the stored task is updated, so the row shows the
     * new values when it is bound again.
     */
    @Synchronized
    private fun updateProgress(task: MaterialUploadTaskInfo, currentSize: Long, totalSize: Long) {
        task.let {
            // Looks up the map's own instance, because the task passed in may be a different
            // object with the same local_url.
            val task = mUploaderTasks[it.local_url]
            task?.uploaded_state = it.uploaded_state
            task?.uploaded_size = currentSize
            task?.size = totalSize
            val index = mCardList.indexOfFirst { item ->
                item is MaterialTransmissionItemInfo && item.taskInfo.local_url == it.local_url
            }
            if (index != -1) {
                val viewHolder = view?.findViewById<RecyclerView>(R.id.recycler_view)!!.findViewHolderForAdapterPosition(index) as? MaterialTransmissionItemInfoViewBinder.ViewHolder
                viewHolder?.updateProgress(it)
                viewHolder?.updateTaskState(it)
            }
        }
    }

    /**
     * Used for success and cancel, and the map entry is dropped only when a matching card is
     * found.
     */
    private fun deleteTask(task: MaterialUploadTaskInfo?) {
        task?.let {
            if (!mUploaderTasks.containsKey(it.local_url)) {
                return
            }
            val task = mUploaderTasks[it.local_url]
            task?.uploaded_state = it.uploaded_state
            val index = mCardList.indexOfFirst { item ->
                item is MaterialTransmissionItemInfo && item.taskInfo.local_url == it.local_url
            }
            if (index != -1) {
                mUploaderTasks.remove(it.local_url)
                mCardList.removeAt(index)
                mMultiTypeAdapter.notifyItemRemoved(index)
                checkEmpty()
            }
        }
    }

    /**
     * A divider left with no task cards counts as empty, so everything is cleared and the empty
     * mask is shown.
     */
    private fun checkEmpty() {
        val index = mCardList.indexOfFirst { it is MaterialTransmissionItemInfo }
        if (index == -1) {
            mCardList.clear()
            mUploaderTasks.clear()
            mMultiTypeAdapter.notifyDataSetChanged()
            view?.findViewById<CustomErrorMaskView>(R.id.vw_maskView)!!.showEmpty()
        }
    }
}
