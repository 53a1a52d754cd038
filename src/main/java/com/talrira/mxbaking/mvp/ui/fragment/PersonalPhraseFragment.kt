/*
 * Lists the user's personal quick phrases as cards separated by thin dividers, inside a
 * ShortcutPhraseFragment parent. Loading has two steps. First the QA group list is fetched, cached
 * and shown in the parent. Then startRequestQaList loads the phrases with group id -1. An empty
 * group list ends the load with no data. refreshRequest skips the first step once groups are
 * cached, and an AddPhraseEvt from the bus triggers it. A click opens a dialog, and a long click
 * toasts the phrase text.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonres.NullFragPresenter
import android.os.Bundle
import android.view.View
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonservice.entity.QaGroupListInfo
import com.talrira.commonservice.entity.QaListInfo
import com.talrira.commonservice.entity.event.AddPhraseEvt
import com.talrira.commonservice.utils.showQaDialog
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.PersonalPhrasePresenter
import com.talrira.mxbaking.mvp.ui.binder.QaListBinder
import com.talrira.commonsdk.utils.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 *
 *     desc   : 个人短语
 *
 */
class PersonalPhraseFragment : BaseSmartListFragment<NullFragPresenter, QaListInfo>(),
    QaListBinder.Event {

    /**
     * Null until the first non-empty group response; refreshRequest uses it to decide whether the
     * groups must be fetched again.
     */
    private var qaGroupList: List<QaGroupListInfo>? = null

    /**
     * All requests go through this instance, created on first use, since the fragment's presenter
     * type is NullFragPresenter.
     */
    private val mPhrasePresenter by lazy {
        PersonalPhrasePresenter()
    }

    /**
     * Each phrase is followed by a divider with 17f side margins, so 3 phrases give 6 cards,
     * including a divider after the last one.
     */
    override fun assembleCardListWithData(list: List<QaListInfo>) {
        for (qaListInfo in list) {
            cardList.add(qaListInfo)
            cardList.add(CardDividerItemInfo(1f, marginLeft = 17f, marginRight = 17f))
        }
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        mPhrasePresenter.getQaGroupList { hasData, groupList ->
            if (groupList.isNullOrEmpty()) {
                // Only an explicit refresh tells the parent there is no data; an initial empty
                // load leaves the parent's state alone.
                if (requestType == HttpRequestType.GET_LIST_REFRESH) {
                    (parentFragment as? ShortcutPhraseFragment)?.setHasData(false)
                }
                // Ends the load as empty without asking for phrases.
                processDataList(requestType, false, null)
            } else {
                this.qaGroupList = groupList
                (parentFragment as? ShortcutPhraseFragment)?.setQaGroupListVisible(groupList)
                // 请求个人短语列表
                startRequestQaList(requestType)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        vwMaskView?.setEmptyTextId(R.string.qa_empty_hint)

        // Pull-to-refresh is on and load-more is off, so the phrase list arrives in one request.
        enablePullRefreshAndLoadMore(true, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddPhraseEvent(event: AddPhraseEvt) {
        // Reloads after a phrase is added elsewhere.
        refreshRequest()
    }

    override fun onQaCardClick(position: Int, data: QaListInfo) {
        showQaDialog(this, data) { }
    }

    override fun onQaCardLongClick(position: Int, data: QaListInfo) {
        // Group id -1 toasts the question, any other group the answer. A null or blank text
        // becomes "", so a question of "  " toasts an empty string.
        val toast = if (data.group_id == -1) {
            data.question?.ifBlank { null } ?: ""
        } else {
            data.answer?.ifBlank { null } ?: ""
        }
        ToastUtils.show(toast)
    }

    override fun refreshRequest() {
        // Without cached groups, the full two-step load reruns as LIST_INIT. Otherwise only the
        // phrases reload, as GET_LIST_REFRESH.
        if (qaGroupList.isNullOrEmpty()) {
            fetchDataWithCusPresenter(HttpRequestType.LIST_INIT)
        } else {
            startRequestQaList(HttpRequestType.GET_LIST_REFRESH)
        }
    }

    private fun startRequestQaList(requestType: HttpRequestType?) {
        // 请求个人短语列表
        mPhrasePresenter.getQaList(-1) { hasData, qaList ->
            if (qaList.isNullOrEmpty()) {
                if (requestType == HttpRequestType.GET_LIST_REFRESH) {
                    (parentFragment as? ShortcutPhraseFragment)?.setHasData(false)
                }
            } else {
                (parentFragment as? ShortcutPhraseFragment)?.setHasData(true)
            }
            // A null list is passed on as null, and the presenter's own hasData flag decides the
            // result.
            processDataList(requestType, hasData, qaList?.toMutableList())
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        // These two registrations match the two card types that assembleCardListWithData adds.
        multiTypeAdapter.register(QaListInfo::class.java, QaListBinder(this))
        multiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder())
    }

    override fun killMyself() {
        finish()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {

        /**
         * The bundle defaults to null, so callers may create the fragment with no arguments.
         */
        fun newInstance(bundle: Bundle? = null): PersonalPhraseFragment {
            val personalPhraseFragment = PersonalPhraseFragment()
            personalPhraseFragment.arguments = bundle
            return personalPhraseFragment
        }
    }
}
