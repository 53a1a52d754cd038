/*
 * Shows one course note as a single-card list. On the first lazy load, the injected note is
 * rendered directly unless it reports an invalid subject. Otherwise the presenter fetches the note
 * by type, program, stage and live ids, and the injected note is used if nothing comes back. A
 * NoteInfo posted on the EventBus replaces both the field and the shown card. For type 1 notes,
 * the title bar gets an edit icon that opens the editor with whichever note is currently
 * displayed.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonservice.entity.NoteInfo
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.NoteDetailPresenter
import com.talrira.mxbaking.mvp.ui.binder.LiveNoteDetailViewBinder
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.talrira.mxbaking.di.DaggerNoteDetailComponent
import com.talrira.mxbaking.module.NoteDetailModule
import com.talrira.mxbaking.contract.NoteDetailView
import com.jess.arms.di.component.AppComponent

/**
 *
 *
 *     desc   : 笔记详情页
 *
 */
class NoteDetailFragment : BaseSmartListFragment<NoteDetailPresenter, NoteInfo>(), NoteDetailView {

    /**
     * Starts as an empty NoteInfo, so the field is non-null even when the injector finds no
     * serialization service and leaves it untouched.
     */
    @Autowired
    @JvmField
    var note: NoteInfo = NoteInfo()

    override fun assembleCardListWithData(list: List<NoteInfo>) {
        cardList.addAll(list)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // The list handed on always holds exactly one note: the fetched one, or the injected note
        // when data is null.
        mPresenter?.getNoteDetail(note.type, note.program_id, note.stage_id, note.live_id) { hasData, data ->
            val noteDetail: MutableList<NoteInfo> = if (data != null) {
                mutableListOf(data)
            } else {
                mutableListOf(note)
            }

            // A note that already has text counts as having data whatever the request reported;
            // for example, hasData=false with a non-blank note.note still gives onLine=true.
            val onLine = if (note.note.isNullOrBlank()) {
                hasData
            } else {
                true
            }
            processDataList(requestType, onLine, noteDetail)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // The page only ever holds one card, so there is nothing further to page in.
        enableSmartLoadMore(false)
        pageTitle(R.string.course_note)
        // Only type 1 notes get the edit icon and its click handler.
        if (note.type == 1) {
            // 添加编辑图标
            mTitleBar?.setRightImgRes(R.drawable.icon_note_edit)
            mTitleBar?.rightImg?.setOnThrottleClickListener {
                // the note the page shows (fetched from the server), else the one it was given
                val shown = cardList.firstOrNull() as? NoteInfo ?: note
                ArouterUtils.startEditNote(
                    context, shown.program_id,
                    shown.live_subject, shown.note
                )
            }
        }
        fixRecyclerTopPadding(bottom = 40f)
    }

    /**
     * Runs on the main thread because it touches cardList and the adapter. The field is always
     * updated, but the cards are swapped only after the UI has rendered successfully; before that,
     * the next load picks up the new note from the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLiveNoteUpdate(evt: NoteInfo) {
        this.note = evt
        if (isUiHasSuccRendered()) {
            cardList.clear()
            cardList.add(evt)
            multiTypeAdapter.notifyDataSetChanged()
        }
    }

    override fun onLazyLoadData(refreshType: Int) {
        // refreshType 0 with a valid subject skips the network entirely and shows the injected
        // note as a successful initial list; any other refresh type goes through the base class
        // and so through fetchDataWithCusPresenter.
        if (refreshType == 0 && !note.getInvalidSubject()) {
            processDataList(HttpRequestType.LIST_INIT, true, mutableListOf(note))
        } else {
            super.onLazyLoadData(refreshType)
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        // Binds the NoteInfo cards produced by assembleCardListWithData and the event handler.
        multiTypeAdapter.register(NoteInfo::class.java, LiveNoteDetailViewBinder())
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerNoteDetailComponent
            .builder()
            .appComponent(appComponent)
            .noteDetailModule(NoteDetailModule(this))
            .build()
            .inject(this)
        injectFragment()
    }

    override fun killMyself() {
        finish()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {

        /**
         * The bundle should carry the "note" string that the ARouter injector parses into the note
         * field.
         */
        fun newInstance(bundle: Bundle?): NoteDetailFragment {
            val noteDetailFragment = NoteDetailFragment()
            noteDetailFragment.arguments = bundle
            return noteDetailFragment
        }
    }

}
