/*
 * Lets the user pick a country calling code and returns it to the host activity. initParam reads
 * the current code from "extra_id", and the list is loaded once with pull refresh and load more
 * both off. Each NationCodeInfo is wrapped with a flag set when its c equals that code. An empty
 * String card is appended during header assembly and drawn by NationCodeTitleBinder. A click puts
 * the chosen c back under "extra_id", sets RESULT_OK and finishes the activity.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonservice.entity.NationCodeInfo
import com.talrira.mxbaking.contract.NationCodeListView
import com.talrira.mxbaking.di.NationCodeListComponentImpl
import com.talrira.mxbaking.module.NationCodeListModule
import com.talrira.mxbaking.mvp.presenter.NationCodeListPresenter
import com.talrira.mxbaking.mvp.ui.binder.NationCodeBinder
import com.talrira.mxbaking.mvp.ui.binder.NationCodeItemInfo
import com.talrira.mxbaking.mvp.ui.binder.NationCodeTitleBinder

class NationCodeListFragment: BaseSmartListFragment<NationCodeListPresenter, NationCodeInfo>(), NationCodeListView, ICardItemClickListener {

    /**
     * The code compared against each entry's c; it is set from the arguments in initParam.
     */
    var curCode = ""

    companion object {
        fun newInstance(bundle: Bundle?) : NationCodeListFragment {
            val fragment = NationCodeListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        NationCodeListComponentImpl.builder()
            .appComponent(appComponent)
            .module(NationCodeListModule(this))
            .build()
            .inject(this)
    }

    override fun initParam() {
        super.initParam()
        curCode = arguments?.getString("extra_id") ?: ""
    }

    override fun assembleCardListWithData(list: List<NationCodeInfo>) {
        list.forEach {
            // Only an exact string match marks an entry, so more than one entry can be marked if
            // several share the same c.
            cardList.add(NationCodeItemInfo(it, it.c == curCode))
        }
    }

    override fun assembleHeaderCards(header: Any?, isLoadMore: Boolean, list: List<NationCodeInfo>?) {
        super.assembleHeaderCards(header, isLoadMore, list)
        // Appended after whatever the base class adds. It is a String card, so it binds to
        // NationCodeTitleBinder.
        cardList.add("")
    }

    override fun initView(view: View) {
        super.initView(view)
        mTitleBar?.visibility = View.VISIBLE
        enablePullRefreshAndLoadMore(false, false)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // The callback's third value is ignored, and no header object is passed on.
        mPresenter?.getNationCodeList { b, mutableList, s ->
            processDataList(requestType, b, mutableList?.toMutableList(), null)
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(NationCodeItemInfo::class.java, NationCodeBinder(this))
        // Every String in cardList, including the one added in assembleHeaderCards, is drawn with
        // this binder.
        multiTypeAdapter.register(String::class.java, NationCodeTitleBinder())
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        // Only the first extra argument is checked; if it is not a NationCodeInfo, the click does
        // nothing.
        val item = arg.firstOrNull()
        (item as? NationCodeInfo)?.let {
            val intent = Intent()
            // The result uses the same "extra_id" key that initParam reads, so the caller can pass
            // it back in on the next launch.
            intent.putExtra("extra_id", it.c)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }
    }
}
