/*
 * Shows a paged list of NoteInfo entries on top of the shared smart-list base. The base supplies
 * offset and pageSize. fetchDataWithCusPresenter asks the presenter for that page and passes the
 * request type, the has-more flag and the rows to processDataList. assembleCardListWithData
 * appends those rows to cardList, and LiveNoteBinder draws each one. NoteInfo objects posted on
 * the EventBus later remove or replace matching rows in place.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonservice.entity.NoteInfo
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.NoteListView
import com.talrira.mxbaking.di.NoteListComponentImpl
import com.talrira.mxbaking.module.NoteListModule
import com.talrira.mxbaking.mvp.presenter.NoteListPresenter
import com.talrira.mxbaking.mvp.ui.binder.LiveNoteBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoteListFragment : BaseSmartListFragment<NoteListPresenter, NoteInfo>(), NoteListView {

    companion object {
        fun newInstance(bundle: Bundle?) = NoteListFragment().apply {
            arguments = bundle
        }
    }

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        errorMaskView?.run {
            setEmptyTextId(R.string.page_note_list_empty_text)
            setEmptyDrawableId(R.drawable.ic_note_list_empty)
        }
    }

    override fun assembleCardListWithData(list: List<NoteInfo>) {
        // Appends, so each page is added after the rows already in cardList.
        cardList.addAll(list)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        mPresenter?.getNoteList(offset, pageSize) { hasMore, data ->
            processDataList(requestType, hasMore, data?.toMutableList())
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        // Without this registration the adapter has no binder for NoteInfo items.
        multiTypeAdapter.register(NoteInfo::class.java, LiveNoteBinder())
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        NoteListComponentImpl.builder().appComponent(appComponent).module(NoteListModule(this)).build().inject(this)
    }

    override fun initView(view: View) {
        super.initView(view)
        pageTitle(R.string.page_note_list_title)
        fixRecyclerTopPadding(top = 17f, bottom = 40f)
    }

    override fun useEventBus() = true

    //更新：上课记录
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLiveNoteUpdate(evt: NoteInfo) {
        // Events that arrive before the list has first rendered are ignored; a null result counts
        // as not rendered.
        if (isUiHasSuccRendered() != true) return
        //更新RecyclerView数据
        val pos = cardList.indexOfFirst { it is NoteInfo && it.id == evt.id }
        if (pos >= 0 && evt.status == 0) { //已删除
            cardList.removeAt(pos)
            // Only the removed row is notified, so the rest of the list keeps its positions.
            multiTypeAdapter.notifyItemRemoved(pos)
            return
        }
        if (pos >= 0) {
            cardList.removeAt(pos)
            cardList.add(pos, evt)
            // No adapter notify follows: a visible row is rebound directly, and an off-screen row
            // picks up the new item from cardList when it is bound again.
            val holder = recyclerView.findViewHolderForAdapterPosition(pos)
            if (holder is LiveNoteBinder.ViewHolder) {
                holder.bindView(evt)
            }
        }
    }
}
