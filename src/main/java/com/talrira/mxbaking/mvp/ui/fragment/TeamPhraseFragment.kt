/*
 * Loads team phrases in two steps: first the QA groups, then the QA list of the current group.
 * qaGroupList and currGroupId carry state between the steps, between refreshes and across
 * event-bus group switches. The parent ShortcutPhraseFragment, when present, is told whether data
 * exists and is given the group list. refreshRequest chooses between rerunning both steps and
 * reloading only the current group's list. Each displayed card is followed by a divider, and a
 * long press toasts its question or answer.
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
import com.talrira.commonservice.utils.showQaCardDialog
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.TeamPhrasePresenter
import com.talrira.mxbaking.mvp.ui.binder.QaListBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.talrira.commonsdk.utils.ToastUtils

class TeamPhraseFragment: BaseSmartListFragment<NullFragPresenter, QaListInfo>(), QaListBinder.Event {

    private val mPhrasePresenter: TeamPhrasePresenter by lazy {
        TeamPhrasePresenter()
    }

    /**
     * Stays null until the first non-empty group fetch; refreshRequest uses its emptiness to
     * decide whether the groups must be fetched again.
     */
    private var qaGroupList: List<QaGroupListInfo>? = null

    /**
     * Starts at 1, is replaced by the first group's id after each group fetch, and is replaced by
     * the id of any QaGroupListInfo posted on the event bus.
     */
    private var currGroupId: Int = 1

    companion object {
        fun newInstance(bundle: Bundle? = null): TeamPhraseFragment {
            val fragment = TeamPhraseFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        vwMaskView?.setEmptyTextId(R.string.feature_no_data_desc)
        enablePullRefreshAndLoadMore(true, false)
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(QaListInfo::class.java, QaListBinder(this))
        multiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder())
    }

    override fun assembleCardListWithData(list: List<QaListInfo>) {
        for (card in list) {
            cardList.add(card)
            cardList.add(CardDividerItemInfo(1f, marginLeft = 17f, marginRight = 17f))
        }
    }

    override fun fetchDataWithCusPresenter(reqType: HttpRequestType?) {
        mPhrasePresenter.getQaGroupList { ret, list ->
            if (list.isNullOrEmpty()) {
                if (reqType == HttpRequestType.GET_LIST_REFRESH) {
                    (parentFragment as? ShortcutPhraseFragment)?.setHasData(false)
                }
                processDataList(reqType, false, null)
                return@getQaGroupList
            }
            qaGroupList = list
            // This is always the first group after each group fetch, so a full reload resets any
            // group chosen earlier through the event bus.
            currGroupId = qaGroupList!![0].group_id
            (parentFragment as? ShortcutPhraseFragment)?.setQaGroupListVisible(list)
            // reqType is passed through, so the QA list is processed under the same request type
            // as the group fetch.
            startRequestQaList(reqType)
        }
    }

    private fun startRequestQaList(reqType: HttpRequestType?) {
        mPhrasePresenter.getQaList(currGroupId){ ret, list ->
            if (list.isNullOrEmpty()) {
                if (reqType == HttpRequestType.GET_LIST_REFRESH) {
                    (parentFragment as? ShortcutPhraseFragment)?.setHasData(false)
                }
            } else {
                (parentFragment as? ShortcutPhraseFragment)?.setHasData(true)
            }
            processDataList(reqType, ret, list?.toMutableList())
        }
    }

    override fun refreshRequest() {
        // Example: if the first group fetch came back empty, qaGroupList is still null, so a
        // refresh reruns both steps as LIST_INIT. Once groups are known, a refresh reloads only
        // the current group's list.
        if (qaGroupList.isNullOrEmpty()) {
            fetchDataWithCusPresenter(HttpRequestType.LIST_INIT)
        } else {
            startRequestQaList(HttpRequestType.GET_LIST_REFRESH)
        }
    }

    override fun onQaCardClick(position: Int, card: QaListInfo) {
        showQaCardDialog(card) { }
    }

    override fun onQaCardLongClick(position: Int, card: QaListInfo) {
        // A group_id of -1 toasts the question and any other value toasts the answer; a null or
        // blank field toasts an empty string.
        val tips = if (card.group_id == -1) {
            if (card.question.isNullOrBlank()) "" else card.question ?: ""
        } else {
            if (card.answer.isNullOrBlank()) "" else card.answer ?: ""
        }
        ToastUtils.show(tips)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Every posted QaGroupListInfo is handled on the main thread. It switches the current group
     * and reloads only that group's list as a refresh, without fetching the groups again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecentlyModifiedSwitch(card: QaGroupListInfo) {
        currGroupId = card.group_id
        startRequestQaList(HttpRequestType.GET_LIST_REFRESH)
    }

}
