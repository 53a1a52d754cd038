/*
 * Shows live sessions in three groups (live now, upcoming, ended) in one list. The lazily created
 * LearnPresenter returns a LearnLivesData, which is passed to processDataList in place of a list;
 * assembleHeaderCards then builds every card from its now, future and past lists. Each item is
 * tagged through sessionId 0, 1 or 2, and each group is framed by divider cards carrying the same
 * value in ex. The custom adapter also feeds StickyRecyclerHeadersDecoration, whose headers are
 * invalidated after every list notify. The presenter is not injected, so onDestroyView destroys it
 * explicitly.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonres.NullFragPresenter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.errormask.PullRefreshLayoutErrorMaskViewController
import com.talrira.commonres.view.sticky.StickyRecyclerHeadersDecoration
import com.talrira.commonservice.entity.StudyItemInfo
import com.talrira.mxbaking.mvp.model.entity.LearnLivesData
import com.talrira.mxbaking.mvp.presenter.LearnPresenter
import com.talrira.mxbaking.mvp.ui.adapter.MyLearnLivesAdapter
import com.talrira.mxbaking.mvp.ui.binder.LearnLiveCardViewBinder

class MyLearnLivesFragment: BaseSmartListFragment<NullFragPresenter, StudyItemInfo>() {

    /**
     * Set only in initItemDecoration; while it is null, the safe call in
     * afterAssembleCardListNotify skips header invalidation.
     */
    private var decortion: StickyRecyclerHeadersDecoration? = null

    private val presenter: LearnPresenter by lazy {
        LearnPresenter()
    }

    companion object {
        fun newInstance(bundle: Bundle?) : MyLearnLivesFragment{
            val fragment = MyLearnLivesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initParam() {
        super.initParam()
        // The cast in initItemDecoration relies on this replacement having happened, since it
        // expects a MyLearnLivesAdapter.
        multiTypeAdapter = MyLearnLivesAdapter(cardList)
    }

    override fun afterAssembleCardListNotify(isLoadMore: Boolean) {
        // Cached sticky headers go stale once cardList changes, so they are recomputed after every
        // notify.
        decortion?.invalidateHeaders()
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // The list argument is null because the cards are built from the LearnLivesData in
        // assembleHeaderCards, not from a plain list.
        presenter.loadLearnLives { error: Boolean, data: LearnLivesData? ->
            processDataList(requestType, error, null, data)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mTitleBar?.let {
            it.middleTextView.text = "直播列表"
            it.visibility = View.VISIBLE
        }

        fixRecyclerTopPadding(0f, 0f, 0f, 20f)

        // One response holds all three groups, so there is nothing further to page in.
        enableSmartLoadMore(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
    }

    override fun assembleCardListWithData(list: List<StudyItemInfo>) {
        cardList.addAll(list)
    }

    override fun assembleHeaderCards(header: Any?, isLoadMore: Boolean, list: List<StudyItemInfo>?) {
        // Cards are built only on a fresh load. Example: two live items, no upcoming ones and one
        // ended one give divider(0), live0, live1, divider(0), divider(2), ended0, divider(2). A
        // one-item group gets a divider on both sides, because index 0 is also size - 1. A null or
        // empty group adds nothing.
        if (!isLoadMore) {
            (header as? LearnLivesData)?.let {
                var index = 0
                it.now?.let {
                    while (index < it.size) {
                        // apply changes the shared item in place, so the new sessionId is what the
                        // adapter and binder see.
                        val item = it[index].apply {
                            // id == 0表示正在直播的, 显示直播中的位置
                            sessionId = 0
                        }

                        // 间距分割
                        if (index == 0)
                            cardList.add(CardDividerItemInfo().space(10f).ex(0L))

                        cardList.add(item)

                        if (index == (it.size -1)){
                            cardList.add(CardDividerItemInfo().space(10f).ex(0L))
                        }
                        index++
                    }
                }

                index = 0
                it.future?.let {
                    while (index < it.size) {
                        val item = it[index].apply {
                            // id == 1表示未开始的, 显示未开始的位置
                            sessionId = 1
                        }

                        // 间距分割
                        if (index == 0)
                            cardList.add(CardDividerItemInfo().space(10f).ex(1L))

                        cardList.add(item)

                        if (index == (it.size -1)){
                            cardList.add(CardDividerItemInfo().space(10f).ex(1L))
                        }
                        index++
                    }
                }

                index = 0
                it.past?.let {
                    while (index < it.size) {
                        val item = it[index].apply {
                            // id == 2表示已结束的, 显示已结束的位置
                            sessionId = 2
                        }

                        // 间距分割
                        if (index == 0)
                            cardList.add(CardDividerItemInfo().space(10f).ex(2L))

                        cardList.add(item)

                        if (index == (it.size -1)){
                            cardList.add(CardDividerItemInfo().space(10f).ex(2L))
                        }
                        index++
                    }
                }

                // The empty state appears only when no group added a card and cardList was already
                // empty.
                if (cardList.isEmpty()) {
                    showViewControllerStatus(PullRefreshLayoutErrorMaskViewController.ListViewState.STATE_EMPTY_BLANK)
                }
            }
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(StudyItemInfo::class.java, LearnLiveCardViewBinder())
        multiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder())
    }

    override fun initItemDecoration(): RecyclerView.ItemDecoration? {
        // Requires the adapter set in initParam; any other adapter type makes this cast throw.
        decortion = StickyRecyclerHeadersDecoration(multiTypeAdapter as MyLearnLivesAdapter)
        return decortion
    }
}
