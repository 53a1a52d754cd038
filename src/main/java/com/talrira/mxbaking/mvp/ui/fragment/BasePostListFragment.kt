/*
 * Serves as the abstract base for post list screens; each subclass supplies the title text, the
 * empty-state text and the list type mType. initParam hands the arguments to the presenter and
 * enables the list-removal and blank-error-card toggles. initView shows the title bar and
 * configures the empty mask. Each fetch asks the presenter for mType at the current offset and
 * passes the callback result to processDataList.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.view.View
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ex.setTextResource
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.PostInfo
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.PostPresenter

abstract class BasePostListFragment<presenter : PostPresenter> : BaseSmartListFragment<presenter, PostInfo>(), ICardItemClickListener {
    abstract val mTitleBarTextResId: Int

    abstract val mEmptyTextResId: Int
    abstract val mType: Int

    override fun initParam() {
        super.initParam()
        mPresenter?.initArguments(arguments)
        setToggleOnListRemoval(true)
        setToggleOnSmartBlankErrorCard(true)
    }

    override fun initView(view: View) {
        super.initView(view)
        mTitleBar?.apply {
            visibility = View.VISIBLE
            middleTextView.setTextResource(mTitleBarTextResId)
        }
        vwMaskView?.apply {
            setEmptyDrawableId(R.drawable.refresh_ptr_nodata)
            setEmptyTextId(mEmptyTextResId)
        }
    }

    override fun killMyself() {
        // When the fragment has no activity, neither the toast nor the back navigation happens.
        activity?.run {
            ToastUtils.showToast(R.string.publish_success)
            onBackPressed()
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        // Divider cards report clicks to this fragment through ICardItemClickListener.
        multiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder(this))
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        mPresenter?.getListInfo(mType, offset) { hasNext, list ->
            processDataList(requestType, hasNext, list?.toMutableList())
        }
    }
}
