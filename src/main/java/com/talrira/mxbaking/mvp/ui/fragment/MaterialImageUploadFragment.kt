/*
 * Shows the device's images in a four-column grid where the user picks images to upload.
 * onViewCreated shows a loading mask, and loadData uses MediaFolderLoader, takes the first
 * folder's images, builds one row per image and caches them in MediaCacheManager. A tap toggles
 * the image's isCheck flag. Selecting is allowed only while the fragment tagged
 * "MaterialMediaUploadFragment" agrees through checkUploadCount, and each change is reported back
 * to it. resetSelect and getSelectImage let callers clear or read the selection.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.dpToPx
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.decoration.GridSpacingItemDecoration
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonservice.entity.LocalMedia
import com.talrira.commonservice.utils.MediaCacheManager
import com.talrira.commonservice.utils.MediaFolderLoader
import com.talrira.mxbaking.mvp.presenter.MaterialImageUploadPresenter
import com.talrira.mxbaking.mvp.ui.binder.MaterialImageUploadItemInfo
import com.talrira.mxbaking.mvp.ui.binder.MaterialImageUploadViewBinder
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.di.DaggerUploadComponent
import kotlinx.android.synthetic.main.baking_fragment_upload_image.*
import com.talrira.mxbaking.module.UploadFragmentModule
import com.talrira.mxbaking.contract.MaterialImageUploadView

class MaterialImageUploadFragment : MxBaseFragment<MaterialImageUploadPresenter>(),
    MaterialImageUploadView, ICardItemClickListener {
    companion object {
        private const val TAG = "MaterialImageUploadFragment"
        fun newInstance(bundle: Bundle? = null): MaterialImageUploadFragment {
            val fragment = MaterialImageUploadFragment()
            fragment.arguments = bundle

            return fragment
        }
    }


    /**
     * This is the same list instance the adapter wraps, so changes to it must be followed by a
     * notify call.
     */
    private val mCardList = arrayListOf<MaterialImageUploadItemInfo>()

    private val mAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mCardList)
    }

    override fun getContentViewId(): Int {
        return com.talrira.mxbaking.R.layout.baking_fragment_upload_image
    }


    fun getRecycleView(): RecyclerView {
        return recycler_view
    }

    override fun initParam() {
        super.initParam()
        mAdapter.register(
            MaterialImageUploadItemInfo::class.java,
            MaterialImageUploadViewBinder(this)
        )
    }

    override fun initView(view: View) {
        super.initView(view)

        recycler_view.setHasFixedSize(true)

        // The 4 here must match the GridLayoutManager span count so spacing lines up with columns.
        recycler_view.addItemDecoration(GridSpacingItemDecoration(4, 2.dpToPx(), false))
        recycler_view.layoutManager = GridLayoutManager(context, 4)
        recycler_view.adapter = mAdapter
    }

    /**
     * Only the flags are cleared, and any counts kept by MaterialMediaUploadFragment are not
     * touched here.
     */
    fun resetSelect() {
        for (item in mCardList) {
            item.localMedia.isCheck = false
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Returns the checked images in grid order, and the list is empty when nothing is checked.
     */
    fun getSelectImage(): List<LocalMedia> {

        val imageSelected = mCardList.filter {
            it.localMedia.isCheck
        }.map {
            it.localMedia
        }
        return imageSelected
    }

    /**
     * Every LocalMedia added by assembleCardList, in grid order.
     */
    val mLocalImages: MutableList<LocalMedia> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The mask stays in loading until the loader callback switches it to content or empty.
        vw_maskView.showLoading()

        loadData()
    }

    private fun loadData() {
        // 1 selects image media
        MediaFolderLoader(activity, 1).loadFolders { folders ->
            val images = folders.firstOrNull()?.images
            // Both no folders and an empty first folder show the empty view.
            if (images.isNullOrEmpty()) {
                showBlankView()
            } else {
                dismissBlankView()
                assembleCardList(images)
                // The images are cached only after the grid is built from them.
                MediaCacheManager.getInstance().saveMedia(images)
            }

        }

    }


    private fun assembleCardList(localMedias: List<LocalMedia>) {
        mCardList.clear()
        // Each LocalMedia gets its list position written into index, for example the third image
        // gets index 2.
        localMedias.forEachIndexed { index, localMedia ->

            localMedia.index = index
            mCardList.add(MaterialImageUploadItemInfo(localMedia))
            mLocalImages.add(localMedia)
        }


        mAdapter.notifyDataSetChanged()
    }

    private fun dismissBlankView() {
        // The safe call does nothing if the mask view is not present when the callback arrives.
        vw_maskView?.showContent()
    }

    private fun showBlankView() {
        vw_maskView?.showEmpty()
    }


    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerUploadComponent.builder()
            .appComponent(appComponent)
            .uploadFragmentModule(
                UploadFragmentModule(this)
            )
            .build()
            .inject(this)
    }

    override fun killMyself() {
        activity?.finish()
    }

    override fun onCardItemClick(
        position: Int,
        which: Int,
        vararg arg: Any?
    ) {

        val localMedia = arg.firstOrNull() as? LocalMedia ?: return

        when (which) {
            -1 -> {
                // Without the sibling fragment under this tag, no selection can change.
                val fragment =
                    fragmentManager?.findFragmentByTag("MaterialMediaUploadFragment") as? MaterialMediaUploadFragment
                        ?: return

                // A row without a laid-out holder is ignored, so flag and view stay in step.
                val childViewHolder =
                    recycler_view.findViewHolderForAdapterPosition(position) as? MaterialImageUploadViewBinder.ViewHolder
                        ?: return

                if (localMedia.isCheck) {
                    localMedia.isCheck = false
                } else {
                    // Unchecking always succeeds, but checking is refused when checkUploadCount is
                    // false, leaving everything unchanged.
                    if (fragment.checkUploadCount())
                        localMedia.isCheck = true
                    else
                        return
                }
                // The view is updated first, then the sibling's count follows the new flag and its
                // display is refreshed.
                childViewHolder.updateSelectedStatus(localMedia.isCheck)
                if (localMedia.isCheck) {
                    fragment.countAdd(localMedia)
                } else {
                    fragment.countSub(localMedia)
                }

                fragment.updateUploadCount()

            }
        }
    }


}
