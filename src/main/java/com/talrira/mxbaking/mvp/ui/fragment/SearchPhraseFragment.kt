/*
 * Shows search results of question and answer phrase cards within one group, fetched by a lazily
 * created presenter using the text currently typed in the search box. initParam reads the group id
 * from the arguments. Each fetch passes that id and the typed keywords to getQaList, whose
 * callback hands the result and list to processDataList. Every returned card is followed by a
 * divider. Tapping a card opens its dialog, and a long press shows a toast with its question or
 * answer.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonres.NullFragPresenter
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonservice.entity.QaListInfo
import com.talrira.commonservice.utils.showQaCardDialog
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.SearchPhrasePresenter
import com.talrira.mxbaking.mvp.ui.binder.QaListBinder
import com.talrira.commonsdk.utils.ToastUtils

class SearchPhraseFragment: BaseSearchListFragment<NullFragPresenter, QaListInfo>(), QaListBinder.Event {

    private val mSearchPresenter: SearchPhrasePresenter by lazy {
        SearchPhrasePresenter()
    }

    /**
     * Holds -1 until initParam reads the "groupId" argument; -1 is also the fallback given to
     * getInt when the key is absent.
     */
    private var mGroupId: Int = -1

    companion object {
        fun newInstance(bundle: Bundle?): SearchPhraseFragment {
            val fragment = SearchPhraseFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initParam() {
        super.initParam()
        // arguments may be null, so it is read with a safe call and the resulting nullable Int
        // goes through intOrDefault.
        arguments.let{
            mGroupId = it?.getInt("groupId", -1).intOrDefault()
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        enablePullRefreshAndLoadMore(true, false)
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(QaListInfo::class.java, QaListBinder(this))
        multiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder())
    }

    /**
     * Three cards produce six entries (card, divider, card, divider, card, divider); each divider
     * is 1f high with 17f side margins.
     */
    override fun assembleCardListWithData(list: List<QaListInfo>) {
        for (card in list) {
            cardList.add(card)
            cardList.add(CardDividerItemInfo(1f, marginLeft = 17f, marginRight = 17f))
        }
    }

    override fun fetchDataWithCusPresenter(reqType: HttpRequestType?) {
        // The keywords are read from the view at fetch time, so every request, refresh included,
        // uses whatever is typed at that moment rather than a stored value.
        val keywords = (view?.findViewById<View>(R.id.et_search) as AppCompatEditText).text.toString()
        mSearchPresenter.getQaList(mGroupId, keywords) { ret, list ->
            processDataList(reqType, ret, list?.toMutableList())
        }
    }

    override fun getSearchHintRes(): Int {
        return R.string.keywords_to_search_corresponding_phrase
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

}
