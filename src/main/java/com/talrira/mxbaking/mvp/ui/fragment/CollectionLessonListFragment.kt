/*
 * Shows the user's collected lessons as a two-column paged grid and keeps that grid in step with
 * collect and uncollect events. Pages come from a CollectionPresenter that the fragment creates
 * itself in initParam and destroys in onDestroy; the injected MyProgramPresenter is not used for
 * this. Each fetched entry is unwrapped to its Lesson and passed to processDataList, which fills
 * cardList through assembleCardListWithData. While the grid is showing, CollectEvt events insert
 * or remove single lessons without a refetch.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.binder.SmartBlankErrorMaskCard
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.decoration.DividerGridItemDecoration
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonservice.entity.Lesson
import com.talrira.commonservice.entity.event.CollectEvt
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.MyProgramView
import com.talrira.mxbaking.di.DaggerCollectionLessonListComponent
import com.talrira.mxbaking.module.MyProgramModule
import com.talrira.mxbaking.mvp.presenter.CollectionPresenter
import com.talrira.mxbaking.mvp.presenter.MyProgramPresenter
import com.talrira.mxbaking.mvp.ui.binder.LessonItemInfoViewBinder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * .desc 收藏的课程列表
 */
class CollectionLessonListFragment : BaseSmartListFragment<MyProgramPresenter, Lesson>(), MyProgramView {

    companion object {
        fun newInstance(bundle: Bundle? = null):CollectionLessonListFragment{
            val fragment = CollectionLessonListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mCollectionPresenter : CollectionPresenter? = null

    /**
     * Appends in order without checking for duplicates, so a lesson returned on two pages appears
     * twice.
     */
    override fun assembleCardListWithData(list: List<Lesson>) {
        list.forEach {
            cardList.add(it)
        }
    }

    override fun customErrorMask(customErrorMaskView: CustomErrorMaskView?) {
        customErrorMaskView?.setEmptyDrawableId(R.drawable.trip_icon_empty_collect)
        customErrorMaskView?.setEmptyTextId(R.string.string_custom_error_mask_empty_collection)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {

        // The first argument is fixed at 1 and only offset changes per page. Each entry is mapped
        // to its obj_content as a Lesson, and a null list stays null when it is passed on. Because
        // of the safe call, nothing is fetched if initParam has not yet created the presenter.
        mCollectionPresenter?.getCollectionList(1,offset){isSucc,collectionList->
            processDataList(requestType,isSucc, collectionList?.map { it.obj_content as Lesson }?.toMutableList() )
        }

    }

    override fun initParam() {
        super.initParam()

        // Created by hand rather than injected, so onDestroy is the only place it is released.
        mCollectionPresenter = CollectionPresenter()

    }

    override fun initView(view: View) {
        super.initView(view)
        fixRecyclerTopPadding(17f,10f,17f,40f)
        recyclerView.layoutManager = GridLayoutManager(context,2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                override fun getSpanSize(position: Int): Int {
                    // A blank or error mask card takes both columns. A lesson takes one column,
                    // and so does a position outside cardList, because getOrNull returns null
                    // there.
                    return when(cardList.getOrNull(position)){
                        is SmartBlankErrorMaskCard -> 2
                        else -> 1
                    }
                }
            }
        }
        recyclerView.addItemDecoration(DividerGridItemDecoration(dpToPx(10),2))
    }

    override fun onDestroy() {
        super.onDestroy()
        mCollectionPresenter?.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCollectUpdate(evt: CollectEvt){
        val content = evt.obj
        // Events that arrive before the first successful render are dropped, not queued.
        if(!isUiHasSuccRendered()){
            return
        }
        if(content is Lesson){
            // Status 1 puts the lesson at the top unless a card with the same id already exists,
            // so a repeated event adds nothing. Any other status removes the first card with that
            // id, if there is one. For example, the list [A, B] with an uncollect event for B's id
            // becomes [A].
            if(evt.status == 1){
                var idx = cardList.indexOfFirst {
                     (it as? Lesson)?.id == content.id
                }
                if(idx < 0){
                    addToCardsAtIndex(0,content)
                }
            }else{
                var idx = cardList.indexOfFirst {
                    (it as? Lesson)?.id == content.id
                }
                if(idx >= 0){
                    removeIndexFromCards(idx)
                }
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(Any::class.java, LessonItemInfoViewBinder())
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerCollectionLessonListComponent
            .builder()
            .appComponent(appComponent)
            .myProgramModule(MyProgramModule(this))
            .build()
            .inject(this)
    }

}
