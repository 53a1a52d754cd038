/*
 * Shows a paged list that loads either the items of one section or the album list, depending on
 * whether the arguments carry a positive section id. Each page comes back from the presenter
 * through a callback and goes to processDataList together with the request type. Loaded items are
 * appended unchanged to cardList, and the adapter renders Column and Lesson entries with separate
 * binders. The title bar is set up from the "title" and "fromTab" arguments. Dagger injection in
 * setupFragmentComponent connects this view to its presenter.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.BarUtils
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonservice.entity.Column
import com.talrira.commonservice.entity.Lesson
import com.talrira.mxbaking.contract.ColumnLessonListView
import com.talrira.mxbaking.di.DaggerColumnLessonListComponent
import com.talrira.mxbaking.module.ColumnLessonListModule
import com.talrira.mxbaking.mvp.presenter.ColumnLessonListPresenter
import com.talrira.mxbaking.mvp.ui.binder.AlbumItemViewBinder
import com.talrira.mxbaking.mvp.ui.binder.LessonListItemInfoViewBinder

class AlbumListFragment : BaseSmartListFragment<ColumnLessonListPresenter, Any>(), ColumnLessonListView {

    companion object {
        const val KEY_SECTION_ID = "section_id"
        fun newInstance(bundle: Bundle?): AlbumListFragment {
            return AlbumListFragment().apply {
                arguments = bundle
            }
        }
    }


    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // A null arguments bundle gives 0 through the elvis operator, and Bundle.getLong gives 0
        // for a missing key, so both cases load albums: an id of 12 loads section 12, while 0 or a
        // negative id loads albums.
        val sectionId = arguments?.getLong(KEY_SECTION_ID) ?: 0L
        if (sectionId > 0) {
            mPresenter?.getSectionItems(sectionId, offset, pageSize) { success, result ->
                processDataList(requestType, success, result)
            }
        } else {
            // The album result is turned into a mutable list before processing, and a null result
            // stays null.
            mPresenter?.getAlbums(offset, pageSize) { success, result ->
                processDataList(requestType, success, result?.toMutableList())
            }
        }
    }

    override fun assembleCardListWithData(list: List<Any>) {
        // Each item is added as it is, so how it is displayed depends only on the binders
        // registered in registMultiType.
        cardList.addAll(list)
    }

    override fun initView(view: View) {
        super.initView(view)
        fixRecyclerTopPadding(0f, 10f, 0f, 40f)
        mTitleBar?.run {
            visibility = View.VISIBLE
            // A missing, empty or whitespace-only "title" falls back to the fixed default title.
            middleTextView.text = arguments?.getString("title").takeUnless { it.isNullOrBlank() } ?: "专辑"
            if (arguments?.getBoolean("fromTab") == true) {
                // INVISIBLE rather than GONE keeps the back image's space in the layout.
                leftImg.visibility = View.INVISIBLE
                //从tab打开时，顶部留出状态栏高度
                (layoutParams as ViewGroup.MarginLayoutParams).run {
                    topMargin = BarUtils.getStatusBarHeight()
                    // Assigning the params back makes the view apply the changed top margin.
                    layoutParams = this
                }
            }

        }
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(Column::class.java, AlbumItemViewBinder())
        multiTypeAdapter.register(Lesson::class.java, LessonListItemInfoViewBinder())
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // The module receives this fragment as the view, and injectAlbumList fills its injected
        // fields, including the presenter.
        DaggerColumnLessonListComponent.builder()
            .appComponent(appComponent)
            .module(ColumnLessonListModule(this))
            .build().injectAlbumList(this)
    }
}
