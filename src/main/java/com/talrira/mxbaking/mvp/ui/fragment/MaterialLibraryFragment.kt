/*
 * Hosts the material library screen: a four-tab ViewPager2 of list fragments, plus a tab
 * indicator, an add button, a search entry and a task counter. Program id, group id and the upload
 * flag are read from the arguments in initParam and copied into each tab's bundle and each route
 * it opens. The fragment also listens to the shared download and upload managers. Their callbacks
 * and onResume refresh a counter that shows upload tasks when uploading is allowed and download
 * tasks otherwise. Listeners are added in initListener and removed in onDestroyView and again in
 * onDestroy.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonres.dialog.MultiSelctionListener
import com.talrira.commonres.dialog.MultiSelectionBottomSheet
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.commonservice.entity.event.MaterialEventModel
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.PagerTabHelper
import com.talrira.mxbaking.R
import com.talrira.mxbaking.db.entity.DownloadTaskInfo
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo
import com.talrira.mxbaking.download.DownloadListener
import com.talrira.mxbaking.download.DownloadManager
import com.talrira.mxbaking.download.DownloadTaskCreator
import com.talrira.mxbaking.mvp.presenter.MaterialLibraryPresenter
import com.talrira.mxbaking.upload.MaterialUploadManager
import com.talrira.mxbaking.upload.UploadListener
import kotlinx.android.synthetic.main.fragment_material_library.*
import org.greenrobot.eventbus.EventBus
import com.jess.arms.di.component.AppComponent
import zlc.season.rxdownload4.Progress
import com.talrira.mxbaking.di.MaterialLibraryFragmentComponent
import com.talrira.mxbaking.module.MaterialLibraryFragmentModule
import com.talrira.mxbaking.contract.MaterialLibraryView
import androidx.core.app.ActivityOptionsCompat

class MaterialLibraryFragment : MxBaseFragment<MaterialLibraryPresenter>(), MaterialLibraryView,
    UploadListener, DownloadListener {

    /**
     * Both ids stay 0 when the arguments lack them and are passed unchanged to every route and tab
     * bundle.
     */
    private var mProgramId: Long = 0
    private var mGroupId: Long = 0
    /**
     * Picks upload mode over download mode: it shows the add button, switches the counter source
     * and chooses which task list the counter opens.
     */
    private var mCanUpload: Boolean = false
    private var mIsDownload = true

    override fun getContentViewId(): Int = R.layout.fragment_material_library

    /**
     * Offers two actions; choosing one opens the matching upload screen for the current program
     * and group, and cancelling does nothing.
     */
    private fun showBottomSheet() {
        MultiSelectionBottomSheet.Builder().actions(
            R.string.studio_upload_video,
            R.string.studio_upload_graphic
        )
            .actionColors(
                R.color.text_color_333333,
                R.color.text_color_333333,
                R.color.text_color_333333
            )
            .listener(object : MultiSelctionListener {
                override fun onAction(actionIndex: Int) {
                    // The index follows the order passed to actions(): 0 is the video upload
                    // entry, 1 the graphic entry. Nothing opens if the fragment has no context.
                    when (actionIndex) {
                        0 -> context?.let {
                            ArouterUtils.openUploadMaterial(it, mProgramId, mGroupId)
                        }
                        1 -> context?.let {
                            ArouterUtils.openAddMaterial(
                                it,
                                mProgramId,
                                mGroupId
                            )
                        }
                    }
                }

                override fun onCancel() {

                }
            }).build().display(fragmentManager)
    }

    override fun initListener() {
        super.initListener()
        // Forward pager scroll events to the tab indicator
        shv_material.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                tab_layout.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                tab_layout.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        })
        shv_material.currentItem = currentIndex
        tv_add.setOnThrottleClickListener {
            showBottomSheet()
        }
        v_search_bg.setOnThrottleClickListener {
            // Each pair links a view to a transition name from resources; the search screen needs
            // views with the same names for the shared-element animation to match them.
            val searchBg = androidx.core.util.Pair<View, String>(
                v_search_bg,
                StringUtils.getString(R.string.transition_material_search_bg)
            )
            val searchHint = androidx.core.util.Pair<View, String>(
                tv_search,
                StringUtils.getString(R.string.transition_material_search_hint)
            )
            val activityOptions =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    requireActivity(),
                    searchBg,
                    searchHint
                )
            ArouterUtils.openSearch(
                context,
                mCanUpload,
                mProgramId,
                mGroupId,
                activityOptions
            )
        }
        // The counter reflects upload tasks in upload mode and download tasks otherwise, so a tap
        // opens the matching list, scoped to the program id.
        tv_upload_count.setOnThrottleClickListener {
            if (mCanUpload) {
                context?.let {
                    ArouterUtils.openUploadList(
                        it,
                        mProgramId
                    )
                }
            } else {
                context?.let {
                    ArouterUtils.openDownloadList(
                        it,
                        mProgramId
                    )
                }
            }

        }
        iv_back.setOnThrottleClickListener {
            activity?.onBackPressed()
        }
        // Registered here and removed in onDestroyView, so callbacks stop once the view is gone;
        // they can still arrive while the fragment is stopped.
        DownloadManager.instance.addListener(this)
        MaterialUploadManager.instance.addListener(this)

    }

    override fun initParam() {
        super.initParam()
        // Missing keys read as false or 0, and with no arguments at all the field defaults stay in
        // place.
        arguments?.let {
            mCanUpload = it.getBoolean("extra_bool")
            mProgramId = it.getLong("program_id")
            mGroupId = it.getLong("group_id")
        }
    }

    /**
     * Example: 3 pending tasks set the text to "3" and show the counter; 0 hides it. Download
     * counts are limited to the "group_material" category and this program. Because it writes to
     * view fields, it may only run while the view exists.
     */
    private fun updateUploadCount() {
        val count = if (mCanUpload) {
            MaterialUploadManager.instance.countTasksForProgram(mProgramId)
        } else {
            DownloadManager.instance.countTasks(
                "group_material",
                mProgramId
            )
        }
        LogUtil.debug(this, "当前的数量 : $count")
        tv_upload_count.text = count.toString()
        tv_upload_count.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun initView(view: View) {
        super.initView(view)
        // A limit of 4 keeps every tab within reach of the current one alive, so tab lists are not
        // rebuilt when switching. Swiping is turned off, so the page only changes
        // programmatically.
        shv_material.offscreenPageLimit = 4
        shv_material.isUserInputEnabled = false
        // getItemCount reads mFragments, whose first access runs the lazy block. That block copies
        // the ids and flag at that moment, so initParam must have run first.
        shv_material.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return mFragments.size
            }

            override fun createFragment(position: Int): Fragment {
                // Returns a new tab fragment each time, as the adapter requires.
                return newTabFragment(position)
            }
        }
        // In download mode the add button is hidden, which leaves showBottomSheet unreachable.
        tv_add.visibility = if (mCanUpload) View.VISIBLE else View.GONE
        PagerTabHelper.createTabNavigator(
            context, resources.getStringArray(R.array.material_tab_titles),
            mFragments, tab_layout, shv_material
        )
        // The search bar starts hidden and only appears once setHasData(true) is called.
        cl_search.visibility = View.GONE
    }


    override fun setupFragmentComponent(appComponent: AppComponent) {
        MaterialLibraryFragmentComponent
            .builder()
            .appComponent(appComponent)
            .module(MaterialLibraryFragmentModule(this))
            .build()
            .inject(this)
    }

    override fun killMyself() {
        super<MxBaseFragment>.killMyself()
    }

    companion object {
        const val TAG = "MaterialLibraryFragment"

        fun newInstance(bundle: Bundle?): MaterialLibraryFragment {
            val fragment = MaterialLibraryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Starts at 0 and is not changed by this class, so initListener always opens the pager on the
     * first tab.
     */
    private var currentIndex = 0
    /**
     * Built once with a single Bundle shared by all four fragments. It is also handed to
     * PagerTabHelper, while the adapter creates its own fresh fragments through newTabFragment.
     */
    private val mFragments by lazy {
        val bundle = Bundle()
        bundle.putLong("program_id", mProgramId)
        bundle.putLong("group_id", mGroupId)
        bundle.putBoolean("extra_bool", mCanUpload)
        arrayOf<Fragment>(
            MaterialAllListFragment.newInstance(bundle),
            MaterialVideoListFragment.newInstance(bundle),
            MaterialImgListFragment.newInstance(bundle),
            MaterialTextListFragment.newInstance(bundle)
        )
    }

    /**
     * Positions 0 to 2 map to the all, video and image tabs; any other position falls through to
     * the text tab. A new Bundle is made on each call, so no tab shares arguments with another.
     */
    private fun newTabFragment(position: Int): Fragment {
        val bundle = Bundle()
        bundle.putLong("program_id", mProgramId)
        bundle.putLong("group_id", mGroupId)
        bundle.putBoolean("extra_bool", mCanUpload)
        return when (position) {
            0 -> MaterialAllListFragment.newInstance(bundle)
            1 -> MaterialVideoListFragment.newInstance(bundle)
            2 -> MaterialImgListFragment.newInstance(bundle)
            else -> MaterialTextListFragment.newInstance(bundle)
        }
    }

    override fun onUploadStart(task: MaterialUploadTaskInfo?) {
        LogUtil.debug(this, "上传开始")
        updateUploadCount()
    }

    /**
     * Finish and failure only log; the counter changes on start, success and cancel.
     */
    override fun onUploadFinish(task: MaterialUploadTaskInfo?) {
        LogUtil.debug(this, "上传完成")

    }

    override fun onUploadSuccess(task: MaterialUploadTaskInfo?, info: MaterialInfo?) {
        LogUtil.debug(this, "上传成功")
        // The counter is refreshed first, then the new material is posted as an add event for any
        // EventBus subscriber. A success without info posts nothing.
        updateUploadCount()
        info?.let {
            EventBus.getDefault().post(MaterialEventModel(MaterialEventModel.ACTION_ADD, it))
        }
    }

    override fun onUploadCanceled(task: MaterialUploadTaskInfo?) {
        updateUploadCount()
        LogUtil.debug(this, "上传取消")
    }

    override fun onUploadFailure(task: MaterialUploadTaskInfo?) {
        LogUtil.debug(this, "上传失败")

    }

    override fun onUploadProgressChange(
        task: MaterialUploadTaskInfo?,
        progress: Int,
        currentSize: Long,
        totalSize: Long
    ) {
    }

    override fun onUploadWaitOrPause(task: MaterialUploadTaskInfo?) {
    }

    /**
     * Tasks that are not material tasks are ignored, so other downloads do not refresh this
     * counter.
     */
    override fun onDownloadFinish(taskInfo: DownloadTaskInfo) {
        if (!DownloadTaskCreator.isMaterialTask(taskInfo)) {
            return
        }
        LogUtil.debug(this, "下载完成: $taskInfo")
        updateUploadCount()
    }

    override fun onDownloadError(taskInfo: DownloadTaskInfo, e: Throwable) {
        if (!DownloadTaskCreator.isMaterialTask(taskInfo)) {
            return
        }
        LogUtil.debug(this, "下载出错: $taskInfo")
        e.printStackTrace()
        updateUploadCount()
    }

    override fun onDownloadProgress(taskInfo: DownloadTaskInfo, progress: Progress) {
        if (!DownloadTaskCreator.isMaterialTask(taskInfo)) {
            return
        }
        LogUtil.debug(this, "下载进度: $taskInfo")
    }

    /**
     * Unlike the other download callbacks, this one does not filter by material task, so any
     * download start refreshes the counter.
     */
    override fun onDownloadStart(taskInfo: DownloadTaskInfo) {
        LogUtil.debug(this, "下载开始: $taskInfo")
        updateUploadCount()
    }

    /**
     * Removed before the view is destroyed because every refreshing callback writes to view
     * widgets. onDestroy repeats the removal.
     */
    override fun onDestroyView() {
        MaterialUploadManager.instance.removeListener(this)
        DownloadManager.instance.removeListener(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        MaterialUploadManager.instance.removeListener(this)
        DownloadManager.instance.removeListener(this)
    }

    private var mHasData = false

    /**
     * Re-reads the counts each time the screen comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        updateUploadCount()
    }

    /**
     * Does nothing when the value is unchanged. The initial false matches the hidden search bar
     * set in initView, so only a real change toggles its visibility.
     */
    fun setHasData(hasData: Boolean) {
        if (hasData == mHasData) {
            return
        }
        mHasData = hasData
        cl_search.visibility = if (mHasData) View.VISIBLE else View.GONE
    }
}
