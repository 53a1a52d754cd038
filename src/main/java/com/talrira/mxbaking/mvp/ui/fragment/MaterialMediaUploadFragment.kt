/*
 * Hosts a two-tab pager of video and image pickers and gathers what is picked in both into one
 * upload batch. The tabs are built only inside the permission callback started in initView, so the
 * pager and tab bar stay empty until that callback runs. The public count methods keep a running
 * count and size total shared by both tabs. They also keep the list of checked images, which
 * drives the preview button. On an upload tap the picks from both child fragments go to
 * MaterialUploadManager with the program and group ids from the arguments, then both picks are
 * cleared and the screen goes back.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.view.Titlebar
import com.talrira.commonsdk.utils.FileUtil
import com.talrira.commonsdk.utils.RxPermissionUtil
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.LocalMedia
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.PagerTabHelper
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.MaterialMediaUploadPresenter
import com.talrira.mxbaking.upload.MaterialUploadManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.talrira.mxbaking.di.DaggerMaterialMediaUploadComponent
import com.talrira.mxbaking.module.MaterialMediaUploadModule
import com.talrira.mxbaking.contract.MaterialMediaUploadView

class MaterialMediaUploadFragment : MxBaseFragment<MaterialMediaUploadPresenter>(), MaterialMediaUploadView, ViewPager.OnPageChangeListener {

    /**
     * Read from the "program_id" argument; stays 0 when there are no arguments or the key is
     * absent.
     */
    private var mProgramId: Long = 0
    private var mGroupId: Long = 0
    /**
     * Index of the visible page: 0 is TAB_VIDEO and 1 is TAB_IMAGE, and it starts on the video
     * tab.
     */
    private var mCurrentIndex = 0
    /**
     * The order here must match TAB_VIDEO and TAB_IMAGE, because lookups and the hard casts in the
     * upload click index by those constants; lazy makes one pair per host instance.
     */
    private val mFragments by lazy {
        arrayOf<Fragment>(MaterialVideoUploadFragment.newInstance(),MaterialImageUploadFragment.newInstance())
    }

    private val mPermissions: RxPermissions by lazy {
        RxPermissions(this)
    }

    /**
     * Holds only images added through the LocalMedia overloads; this is the list handed to the
     * preview screen.
     */
    private val mCheckedImages: ArrayList<LocalMedia> = ArrayList()
    /**
     * Counts picks from both overloads, videos and images together, and checkUploadCount compares
     * it to MAX_CHECKED_COUNT.
     */
    private var mCheckedCount = 0
    /**
     * Sum of the sizes passed to countAdd minus those passed to countSub, shown formatted by
     * updateUploadCount.
     */
    private var mCheckedSize = 0L

    /**
     * The is-check smart-casts the slot; any other fragment type there yields null.
     */
    private fun getImagesTabRecyclerView(): RecyclerView? {
        val fragment = mFragments[TAB_IMAGE]
        return if (fragment is MaterialImageUploadFragment) {
            fragment.getRecycleView()
        } else {
            null
        }
    }

    private fun getImagesTabLocalMedias(): List<LocalMedia>? {
        val fragment = mFragments[TAB_IMAGE]
        return if (fragment is MaterialImageUploadFragment) {
            fragment.mLocalImages
        } else {
            null
        }
    }

    /**
     * fragmentManager!! throws if the fragment is not attached, and
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED.
     */
    private fun initFragment() {
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = object : FragmentPagerAdapter(fragmentManager!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getCount(): Int {
                return mFragments.size
            }
        }
        // Tab titles come from material_upload_tabs and are paired with mFragments by position, so
        // both must list video first, then image.
        PagerTabHelper.createTabNavigator(context, resources.getStringArray(R.array.material_upload_tabs), mFragments, requireView().findViewById(R.id.tab_bar), requireView().findViewById(R.id.view_pager))
    }

    private fun updatePreviewBtn() {
        // Example: on the image tab with 2 checked images it shows; on the video tab, or with 0
        // images, it is hidden.
        requireView().findViewById<TextView>(R.id.tv_preview).visibility = if (mCurrentIndex == TAB_IMAGE && mCheckedImages.size > 0) View.VISIBLE else View.GONE
    }

    override fun getContentViewId(): Int = R.layout.fragment_material_media_upload


    /**
     * Builds the Dagger component with a module wrapping this view and injects the presenter.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {

        DaggerMaterialMediaUploadComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .materialMediaUploadModule(MaterialMediaUploadModule(this))
                .build()
                .inject(this)

    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(this)
        // On first setup mCurrentIndex is 0, so the pager opens on the video tab.
        requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = mCurrentIndex
        requireView().findViewById<View>(R.id.tv_preview).setOnThrottleClickListener {
            if (mCheckedImages.isNullOrEmpty()) {
                return@setOnThrottleClickListener
            }
            // Bounds are computed from the image tab's list and all of its local images, while
            // only the checked images are passed to the preview screen.
            ZoomPreviewUtils.computeBounds(getImagesTabRecyclerView(), getImagesTabLocalMedias())
            ArouterUtils.jumpThumbPreviewActivity(context, mCheckedImages, canDownload = false)
        }
        requireView().findViewById<View>(R.id.tv_upload).setOnThrottleClickListener {
            // A tap with nothing picked does nothing.
            if (mCheckedCount <= 0) {
                return@setOnThrottleClickListener
            }
            val manager = MaterialUploadManager.instance
            // When the manager is not ready, the uploaders are restarted and a tip is shown, and
            // the picks are kept so the user can tap again.
            if (manager.isReadyToUpload) {
                val videoFragment = (mFragments[TAB_VIDEO] as MaterialVideoUploadFragment)
                val videos = videoFragment.getSelectVideo()
                val imageFragment = (mFragments[TAB_IMAGE] as MaterialImageUploadFragment)
                val images = imageFragment.getSelectImage()
                // The picks are read before resetSelect clears them, so this order must hold.
                manager.addUploadTasks(mProgramId, mGroupId, videos, images)
                manager.scheduleUploads(false)
                videoFragment.resetSelect()
                imageFragment.resetSelect()
                activity?.onBackPressed()
            } else {
                manager.restartUploaders(false)
                ToastUtils.showToast(R.string.material_upload_tip)
            }
        }
    }

    override fun initParam() {
        super.initParam()
        // With null arguments both ids keep their default of 0.
        arguments?.let {
            mProgramId = it.getLong("program_id")
            mGroupId = it.getLong("group_id")
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<Titlebar>(R.id.title_bar).rightTextView.text = getString(R.string.cancel)
        requireView().findViewById<TextView>(R.id.tv_total_size).text = getString(R.string.material_upload_total_size, "0")
        // initFragment runs only from this callback.
        RxPermissionUtil.requestWithLifecycle(mPermissions, this) {
            initFragment()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // This only records the index; the preview button reflects it the next time
        // updatePreviewBtn runs.
        mCurrentIndex = position
    }

    /**
     * This does not count the pick itself; the caller must still call countAdd. For example, 19
     * picked returns true, but 20 shows the toast and returns false.
     */
    fun checkUploadCount(): Boolean {
        if (mCheckedCount >= MAX_CHECKED_COUNT) {
            ToastUtils.showToast("最多只能选$MAX_CHECKED_COUNT" + "个")
            return false
        }
        return true
    }

    /**
     * This overload changes only the count and size, leaving the image list and the preview button
     * as they are.
     */
    fun countAdd(size: Long) {
        mCheckedCount++
        mCheckedSize += size
    }

    fun countSub(size: Long) {
        mCheckedCount--
        mCheckedSize -= size
    }

    /**
     * This overload also tracks the image for preview and refreshes the preview button.
     */
    fun countAdd(imageInfo: LocalMedia) {
        mCheckedCount++
        mCheckedSize += imageInfo.mediaSize
        mCheckedImages.add(imageInfo)
        updatePreviewBtn()
    }

    fun countSub(imageInfo: LocalMedia) {
        mCheckedCount--
        mCheckedSize -= imageInfo.mediaSize
        // remove uses LocalMedia equality and drops only the first match.
        mCheckedImages.remove(imageInfo)
        updatePreviewBtn()
    }

    /**
     * The counting methods do not refresh these labels; this must be called after them. With 3
     * picks the button shows material_upload_selected filled with "3". If formatFileSize returns
     * null, the size text falls back to "0".
     */
    fun updateUploadCount() {
        if (mCheckedCount > 0) requireView().findViewById<TextView>(R.id.tv_upload).text = getString(R.string.material_upload_selected, mCheckedCount.toString()) else requireView().findViewById<TextView>(R.id.tv_upload).text = getString(R.string.material_upload_default)
        requireView().findViewById<TextView>(R.id.tv_total_size).text = getString(R.string.material_upload_total_size,  (FileUtil.formatFileSize(mCheckedSize)?:"0"))
    }

    companion object {

        const val TAG = "MaterialMediaUploadFragment"

        const val TAB_VIDEO = 0
        const val TAB_IMAGE = 1
        /**
         * Equals the number of tabs in mFragments.
         */
        const val TAB_SIZE = 2
        /**
         * A single limit for videos and images combined.
         */
        private const val MAX_CHECKED_COUNT = 20

        /**
         * The bundle is expected to carry the "program_id" and "group_id" longs read in initParam.
         */
        fun newInstance(bundle: Bundle? = null): MaterialMediaUploadFragment {
            return MaterialMediaUploadFragment().apply {
                arguments = bundle
            }
        }
    }
}
