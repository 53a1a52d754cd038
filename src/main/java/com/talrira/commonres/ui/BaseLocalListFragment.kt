/*
 * List fragment for data that needs no network paging. initView finds the views, registers
 * binders, attaches the adapter and then calls loadData, so binders exist before any data is
 * shown. assembleCardList is abstract and is not called here, so the subclass decides when it
 * runs. It must fill mCardList and notify the adapter itself.
 */
package com.talrira.commonres.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.NullFragPresenter
import com.talrira.commonres.R
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.Titlebar

/**
 * 本地数据列表 Fragment（无网络分页）：子类注册卡片（registerCardBinder）、读取数据（loadData），
 * 组装 mCardList 后刷新 mMultiTypeAdapter。布局需含 smart_recycler_view，可含 smart_title_bar。
 */
abstract class BaseLocalListFragment : MxBaseFragment<NullFragPresenter>(), ICardItemClickListener {

    /**
     * Backing list passed to the adapter at construction. Add and remove cards here, then notify
     * mMultiTypeAdapter.
     */
    val mCardList: MutableList<Any> = ArrayList()
    val mMultiTypeAdapter = MultiTypeAdapter(mCardList)
    var mRecyclerView: RecyclerView? = null
    var mTitleBar: Titlebar? = null

    override fun getContentViewId(): Int = R.layout.fragment_base_local_list

    open fun registerCardBinder() {
        // A subclass that overrides this should call super to keep the divider card type
        // registered.
        mMultiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder(this))
    }

    open fun loadData() {
    }

    abstract fun assembleCardList()

    open fun initRecyclerView() {
        // Both calls are skipped when the layout has no smart_recycler_view.
        mRecyclerView?.layoutManager = LinearLayoutManager(context)
        mRecyclerView?.adapter = mMultiTypeAdapter
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
    }

    override fun initView(view: View) {
        super.initView(view)
        mTitleBar = view.findViewById(R.id.smart_title_bar)
        mRecyclerView = view.findViewById(R.id.smart_recycler_view)
        // Binders are registered before the adapter is attached, and data is loaded last.
        registerCardBinder()
        initRecyclerView()
        loadData()
    }
}
