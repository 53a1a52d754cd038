/*
 * Lists one column's content, with the type field choosing between lessons, inspirations and tips.
 * That one value picks the presenter call in fetchDataWithCusPresenter, the item binder in
 * registMultiType, the layout manager in initLayoutManager and the padding and grid setup in
 * initView, so all of them must see the same type. A value of 0 or less falls back to lessons in
 * initParam, and a value above 3 shows a toast and leaves the screen. The binders read the loaded
 * tips and inspirations back through the Event methods, which filter cardList and report the
 * column id.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.binder.SmartBlankErrorMaskCard
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.decoration.DividerGridItemDecoration
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.utils.cache.ValueCache
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.entity.ColumnTip
import com.talrira.commonservice.entity.Inspiration
import com.talrira.mxbaking.contract.ColumnContentListView
import com.talrira.mxbaking.di.DaggerColumnContentListComponent
import com.talrira.mxbaking.module.ColumnContentListModule
import com.talrira.mxbaking.mvp.presenter.ColumnContentListPresenter
import com.talrira.mxbaking.mvp.ui.binder.ColumnTipBinder
import com.talrira.mxbaking.mvp.ui.binder.InspirationCardBinder
import com.talrira.mxbaking.mvp.ui.binder.LessonItemInfoViewBinder

/**
 * .desc 专栏课程列表
 */
class ColumnContentListFragment : BaseSmartListFragment<ColumnContentListPresenter, Any>(), ColumnContentListView,
    ColumnTipBinder.Event,InspirationCardBinder.Event{


    companion object {
        fun newInstance(bundle: Bundle? = null):ColumnContentListFragment{
            val fragment = ColumnContentListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 专栏id
     */
    @JvmField
    @Autowired
    var columnId : Long = 0

    /**
     * 标题
     */
    @JvmField
    @Autowired
    var title : String? = "课程"

    /**
     * 课程类型（1课程 2灵感 3技巧）
     */
    @JvmField
    @Autowired
    var type : Int = 1

    override fun assembleCardListWithData(list: List<Any>) {
        cardList.addAll(list)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // Type 2 loads inspirations, type 3 loads tips, and every other value, including the
        // default 1, loads lessons. All three page by offset and pageSize and pass a null list on
        // unchanged.
        when(type){
            2->{
                mPresenter?.getColumnInspirationList(columnId,offset,pageSize){isSucc,inspirationList->
                    processDataList(requestType,isSucc, inspirationList?.toMutableList())
                }
            }
            3->{
                mPresenter?.getColumnTipList(columnId,offset,pageSize){isSucc,tipList->
                    processDataList(requestType,isSucc, tipList?.toMutableList())
                }
            }
            else->{

                mPresenter?.getColumnLessonList(columnId,offset,pageSize){isSucc,lessonList->
                    processDataList(requestType,isSucc, lessonList?.toMutableList())
                }

            }
        }
    }

    override fun initParam() {
        super.initParam()
        // For example, an argument of 0 or -2 becomes 1, so the lesson branches apply from then
        // on.
        if(type <= 0){
            type = 1
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        ViewUtils.setViewVisibility(mTitleBar,View.VISIBLE)
        mTitleBar?.middleTextView?.text = title

        // The toast and back press do not return early, so the rest of initView still runs and
        // applies the lesson setup for this type.
        if(type > 3){
            ToastUtils.showNormal("该版本不支持的数据类型，请升级APP到最新版本")
            activity?.onBackPressed()
        }

        when(type){
            2->{
                fixRecyclerTopPadding(3.5f,5f,3.5f,23f)
            }
            3->{
                fixRecyclerTopPadding(13.5f,10f,13.5f,20f)
            }
            else->{
                fixRecyclerTopPadding(17f,10f,17f,40f)
                // For lessons this grid replaces the layout manager that initLayoutManager's else
                // branch supplied. The blank or error mask card spans both columns and every other
                // position takes one.
                recyclerView.layoutManager = GridLayoutManager(context,2).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                        override fun getSpanSize(position: Int): Int {
                            return when(cardList.getOrNull(position)){
                                is SmartBlankErrorMaskCard -> 2
                                else -> 1
                            }
                        }
                    }
                }
                recyclerView.addItemDecoration(DividerGridItemDecoration(dpToPx(10),2))
            }
        }

    }

    override fun onDestroyView() {
        ValueCache.remove("list")
        super.onDestroyView()
    }


    override fun getTipList(): List<ColumnTip> {
        // Returns only the ColumnTip cards, in list order, and skips mask cards and any other
        // items in cardList.
        return cardList.filterIsInstance(ColumnTip::class.java).toMutableList()
    }

    override fun getTipsType(): Int {
        // The same constant 4 is reported for both tips and inspirations, paired with this
        // fragment's columnId.
        return 4
    }

    override fun getTipsCId(): Long {
        return columnId
    }

    override fun getInspirationList(): List<Inspiration> {
        return cardList.filterIsInstance(Inspiration::class.java)
    }

    override fun getInspirationsType(): Int {
        return 4
    }

    override fun getInspirationsCId(): Long {
        return columnId
    }

    override fun registMultiType() {
        super.registMultiType()

        when(type){
            2->{
                // Inspirations and lessons are registered under Any, while tips are registered
                // only under ColumnTip.
                multiTypeAdapter.register(Any::class.java, InspirationCardBinder(this))
            }
            3->{
                multiTypeAdapter.register(ColumnTip::class.java, ColumnTipBinder(this))
            }
            else->{
                multiTypeAdapter.register(Any::class.java, LessonItemInfoViewBinder())
            }
        }
    }

    override fun initLayoutManager(): RecyclerView.LayoutManager {

        return when(type){
            3->{
                // The span rule here is the reverse of the lesson grid. Each ColumnTip takes one
                // of two columns, and any other card, such as a blank or error mask card, takes
                // the full row.
                GridLayoutManager(context,2).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                        override fun getSpanSize(position: Int): Int {
                            return when(cardList.getOrNull(position)){
                                is ColumnTip -> 1
                                else -> 2
                            }
                        }
                    }
                }
            }
            2->{
                // Inspiration cards are laid out in two vertical staggered columns, so their
                // heights can differ.
                StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
            }
            else->{
                super.initLayoutManager()
            }
        }

    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerColumnContentListComponent
            .builder()
            .appComponent(appComponent)
            .columnContentListModule(ColumnContentListModule(this))
            .build()
            .inject(this)

        // Runs after Dagger injection. The Autowired columnId, title and type must already be set
        // before initParam and the list setup read them.
        injectFragment()
    }
}
