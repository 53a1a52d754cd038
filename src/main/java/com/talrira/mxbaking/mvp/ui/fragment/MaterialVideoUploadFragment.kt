/*
 * Lists the device's videos of at least one second, newest first, as selectable rows for upload.
 * onViewCreated shows a loading mask and starts loader 0, whose cursor comes from the MediaStore
 * video table. onLoadFinished hands that cursor to a ParseCursorTask, and its finish callback
 * rebuilds mCardList and redraws the list, or shows the empty mask. Row clicks flip the isCheck
 * flag on each SimpleVideoInfo and push size totals to a sibling MaterialMediaUploadFragment found
 * by tag. getSelectVideo and resetSelect read and clear those same flags.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonsdk.base.entity.SimpleVideoInfo
import com.talrira.commonsdk.utils.ParseCursorTask
import com.talrira.commonservice.entity.LocalMedia
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.MaterialVideoUploadPresenter
import com.talrira.mxbaking.mvp.ui.binder.MaterialVideoUploadItemInfo
import com.talrira.mxbaking.mvp.ui.binder.MaterialVideoUploadItemInfoViewBinder
import com.talrira.mxbaking.di.DaggerMaterialVideoUploadComponent
import com.talrira.mxbaking.module.MaterialVideoUploadModule
import com.talrira.mxbaking.contract.MaterialVideoUploadView

class MaterialVideoUploadFragment : MxBaseFragment<MaterialVideoUploadPresenter>(), MaterialVideoUploadView, ICardItemClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Kept so that a newer cursor or onDestroy can cancel a parse that is still running.
     */
    private var mParseCursorTask: ParseCursorTask? = null
    private val contentViewId: Int = R.layout.baking_fragment_upload_image
    /**
     * The adapter holds this list by reference, so rows are changed in place and then announced
     * with a notify call.
     */
    private val mCardList: MutableList<MaterialVideoUploadItemInfo> = ArrayList<MaterialVideoUploadItemInfo>()
    private val mAdapter by lazy {
        MultiTypeAdapter(mCardList)
    }

    val mLocalImages: List<LocalMedia> = ArrayList()
    override fun getContentViewId(): Int = contentViewId
    /**
     * Replaces every row with one per parsed video, keeping the query's order, then redraws the
     * whole list.
     */
    private fun assembleCardList(videoInfos: ArrayList<SimpleVideoInfo>) {
        mCardList.clear()
        videoInfos.forEach() {
            val item = MaterialVideoUploadItemInfo(it)
            mCardList.add(item)
        }
        mAdapter.notifyDataSetChanged()
    }

    private fun dismissBlankView() {
        // Does nothing when the fragment has no view or the view lacks the mask.
        if (view?.findViewById<View>(R.id.vw_maskView) != null) {
            view?.findViewById<CustomErrorMaskView>(R.id.vw_maskView)?.showContent()
        }
    }

    private fun loadData() {
        // Id 0 picks the video query in onCreateLoader; with the activity's LoaderManager,
        // initLoader reuses an existing loader of that id.
        activity?.let { it.supportLoaderManager?.initLoader(0, null, this) }
    }

    private fun parseDataFromCursor(data: Cursor?) {
        // A null cursor counts as zero rows, so the empty mask shows and no task starts.
        if ((data?.count ?: 0) === 0) {
            showBlankView()
        } else {
            // Cancelling first keeps an older, slower parse from overwriting newer results.
            mParseCursorTask?.cancel()
            val task = ParseCursorTask(data, object : ParseCursorTask.Callback {
                // Per-item results are ignored; the list refreshes once, when all are parsed.
                override fun onVideoParsed(index: Int, info: SimpleVideoInfo?) {

                }

                override fun onVideosParsed(videoInfos: java.util.ArrayList<SimpleVideoInfo>?) {
                    if (videoInfos == null || videoInfos.isEmpty()) {
                        // An empty parse shows the empty mask only when no rows exist yet, so an
                        // earlier list stays visible.
                        if (mCardList.isEmpty()) {
                            showBlankView()
                        }
                    } else {
                        dismissBlankView()
                        assembleCardList(videoInfos)
                    }
                }
            })
            mParseCursorTask = task
            // requireActivity throws if the fragment is detached at this point.
            task.execute(requireActivity().contentResolver)
        }
    }

    private fun showBlankView() {
        if (view?.findViewById<View>(R.id.vw_maskView) != null) {
            view?.findViewById<CustomErrorMaskView>(R.id.vw_maskView)?.showEmpty()
        }
    }

    fun getSelectVideo(): List<SimpleVideoInfo> {
        // For example, with three rows where only the second is checked, this returns that one
        // video's info.
        return mCardList.filter { it.info.isCheck }.map { it.info }
    }

    override fun initParam() {
        super.initParam()
        // Passing this as the listener routes row clicks to onCardItemClick.
        mAdapter.register(MaterialVideoUploadItemInfo::class.java, MaterialVideoUploadItemInfoViewBinder(this))
    }

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        // Clicks whose first extra argument is not a SimpleVideoInfo are ignored.
        val info = arg.firstOrNull() as? SimpleVideoInfo ?: return
        when (which) {
            -1 -> {
                // Returns before toggling if the sibling fragment or the visible holder is
                // missing, so the flag and the sibling's count stay in step.
                val fm = fragmentManager?.findFragmentByTag("MaterialMediaUploadFragment") as? MaterialMediaUploadFragment ?: return
                val holder = view?.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(position) as? MaterialVideoUploadItemInfoViewBinder.ViewHolder ?: return

                // Checking adds the video's size to the sibling's total and unchecking subtracts
                // the same amount, so toggling twice leaves the total unchanged.
                info.isCheck = !info.isCheck
                holder.updateSelect(info.isCheck)
                if (info.isCheck)
                    fm.countAdd(info.size)
                else
                    fm.countSub(info.size)
                fm.updateUploadCount()
            }
            else -> {
            }
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Id 0 keeps videos whose duration is at least 1000 ms and sorts them by date added,
        // newest first; any other id gets a bare loader.
        return if (id == 0) {
            CursorLoader(
                requireContext(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                ParseCursorTask.Projection.PROJECTION,
                "(duration>=1000)",
                null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC"
            )
        } else {
            CursorLoader(requireContext())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a parse that is still pending once the fragment is gone.
        mParseCursorTask?.cancel()
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        parseDataFromCursor(data)
    }

    /**
     * Nothing keeps the cursor, because rows hold the parsed info objects instead.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading mask stays until the parse callback calls showContent or showEmpty.
        view.findViewById<CustomErrorMaskView>(R.id.vw_maskView).showLoading()
        loadData()
    }

    fun resetSelect() {
        // Clears every row's flag, but does not change the sibling fragment's size total.
        mCardList.forEach { it.info.isCheck = false }
        mAdapter.notifyDataSetChanged()
    }

    override fun setupFragmentComponent(appComponent: com.jess.arms.di.component.AppComponent) {
        DaggerMaterialVideoUploadComponent
            .builder()
            .appComponent(appComponent)
            .module(MaterialVideoUploadModule(this))
            .build()
            .inject(this)
    }

    override fun killMyself() {
        finish()
    }

    companion object {
        private const val QUERY_VIDEO = 0
        private const val TAG = "MaterialVideoUploadFragment"

        fun newInstance(bundle: Bundle? = null): MaterialVideoUploadFragment {
            return MaterialVideoUploadFragment().apply {
                arguments = bundle
            }
        }
    }
}
