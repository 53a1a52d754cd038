/*
 * Lists the user's collected inspirations in a two-column staggered grid and keeps it in step with
 * collect and uncollect events. The data comes from a CollectionPresenter created in initParam,
 * which is separate from the Dagger-injected presenter. Each returned item's obj_content is
 * unwrapped to an Inspiration. CollectEvt events arriving on the main thread insert an inspiration
 * at the top or remove it by id.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonservice.entity.Inspiration
import com.talrira.commonservice.entity.event.CollectEvt
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.CollectionPresenter
import com.talrira.mxbaking.mvp.presenter.MyInspirationListPresenter
import com.talrira.mxbaking.mvp.ui.binder.InspirationCardBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.talrira.mxbaking.di.DaggerCollectInspirationListComponent
import com.talrira.mxbaking.module.CollectInspirationListModule
import com.talrira.mxbaking.contract.MyInspirationListView
import com.jess.arms.di.component.AppComponent

class CollectInspirationListFragment : BaseSmartListFragment<MyInspirationListPresenter, Inspiration>(), MyInspirationListView, InspirationCardBinder.Event {

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerCollectInspirationListComponent.builder()
                .appComponent(appComponent)
                .fragmentModule(CollectInspirationListModule(this))
                .build().inject(this)
    }

    /**
     * Constant answers to the MyInspirationListView contract.
     */
    override fun getInspirationsType(): Int  = 2
    override fun getInspirationsCId(): Long = -1

    /**
     * Inspirations are stored as cards directly, without wrapping, which is what lets
     * getInspirationList filter cardList by type.
     */
    override fun assembleCardListWithData(list: List<Inspiration>) {
        cardList.addAll(list)
    }

    override fun initParam() {
        super.initParam()
        // Must exist before fetchDataWithCusPresenter runs; while it is null, the safe call skips
        // the request and processDataList is never reached.
        mCollectionPresenter = CollectionPresenter()
    }

    /**
     * Two vertical columns whose items may differ in height.
     */
    override fun initLayoutManager(): RecyclerView.LayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        errorMaskView?.setEmptyDrawableId(R.drawable.icon_null_vector)
        errorMaskView?.setEmptyTextId(R.string.string_null_collect)
    }

    private var mCollectionPresenter: CollectionPresenter? = null
    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // Requests collections of type 2 from the current offset; a null list is passed on as
        // null.
        mCollectionPresenter?.getCollectionList(2, offset) { success, list ->
            processDataList(requestType, success, list?.map {
                it.obj_content as Inspiration
            }?.toMutableList())
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        fixRecyclerTopPadding(3.5f, 20f, 3.5f, 23f)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This presenter is created by hand rather than by Dagger, so it is released here.
        mCollectionPresenter?.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCollectUpdate(evt: CollectEvt) {
        // Events are ignored until the list has rendered successfully once.
        if (!isUiHasSuccRendered()) {
            return
        }
        evt.obj.let {
            if (it is Inspiration) {
                // Status 1 inserts at the top only when no Inspiration with the same id is
                // present, so duplicates are avoided. Any other status removes the first match.
                // For example, with id 42 already at position 3, status 1 does nothing and status
                // 0 removes position 3.
                if (evt.status == 1) {
                    val pos = cardList.indexOfFirst { all ->
                        all is Inspiration && all.id == it.id
                    }
                    if (pos < 0) {
                        addToCardsAtIndex(0, it)
                    }
                } else {
                    val pos = cardList.indexOfFirst { all ->
                        all is Inspiration && all.id == it.id
                    }
                    if (pos >= 0) {
                        removeIndexFromCards(pos)
                    }
                }
            }
        }
    }

    /**
     * Enables EventBus registration so onEventCollectUpdate receives CollectEvt.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun registMultiType() {
        super.registMultiType()
        // Registering for Any sends every card type to InspirationCardBinder.
        multiTypeAdapter.register(Any::class.java, InspirationCardBinder(this))
    }

    /**
     * Returns only the Inspiration entries of cardList, in display order.
     */
    override fun getInspirationList(): List<Inspiration> = cardList.filterIsInstance(Inspiration::class.java)

    companion object {
        private const val TAG = "CollectInspirationListFragment"
        fun newInstance(bundle: Bundle? = null) = CollectInspirationListFragment().apply {
            this.arguments = bundle
        }
    }
}
