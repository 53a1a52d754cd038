/*
 * Shows the current user's homework posts as a card list. fetchDataWithCusPresenter asks the
 * presenter for posts from the current offset, and its callback hands the refresh flag and list to
 * processDataList. assembleCardListWithData appends each page to cardList. Rows are drawn by
 * MyHomeworkItemInfoViewBinder, which sends clicks back to onCardItemClick, where like taps become
 * presenter calls.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonservice.entity.PostInfo
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.MyHomeworkPresenter
import com.talrira.mxbaking.mvp.ui.binder.MyHomeworkItemInfoViewBinder
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.di.HomeworkComponent
import com.talrira.mxbaking.module.HomeworkModule
import com.talrira.mxbaking.contract.MyHomeworkView

class MyHomeworkFragment :
    BaseSmartListFragment<MyHomeworkPresenter, PostInfo>(),
    MyHomeworkView,
    ICardItemClickListener {

    companion object {

        private const val TAG = "MyNotesFragment"

        /**
         * The bundle is set exactly as given, so a null bundle leaves the fragment with no
         * arguments.
         */
        fun newInstance(bundle: Bundle?): MyHomeworkFragment {
            val myNotesFragment = MyHomeworkFragment()
            myNotesFragment.arguments = bundle
            return myNotesFragment
        }
    }

    override fun assembleCardListWithData(list: List<PostInfo>) {
        // Appends rather than replaces, so rows already in cardList stay ahead of the new posts.
        cardList.addAll(list)
    }

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        errorMaskView?.apply {
            setEmptyDrawableId(R.drawable.mxbk_ic_suggestion)
            setEmptyTextId(R.string.mxbk_no_my_homework)
        }
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // A null list from the presenter reaches processDataList as null, not as an empty copy.
        mPresenter?.getMyPostListInfo(
            offset
        ) { refresh: Boolean, list: List<PostInfo>? ->
            processDataList(requestType, refresh, list?.toMutableList())
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mTitleBar?.apply {
            visibility = View.VISIBLE
            middleTextView.text = "我的作业"
        }
        fixRecyclerTopPadding(bottom = 40f)
    }

    override fun onCardItemClick(
        position: Int,
        which: Int,
        vararg arg: Any?
    ) {
        // A click whose first extra argument is not a PostInfo is ignored.
        val eventInfo = arg.firstOrNull() as? PostInfo ?: return
        when (which) {
            // For code 152 the presenter call is picked from the clicked item's is_praised value:
            // 1 leads to giveALike, any other value to cancelLike.
            152 -> {
                // 喜欢
                if (eventInfo.is_praised == 1) {
                    mPresenter?.giveALike(eventInfo.id)
                } else {
                    mPresenter?.cancelLike(eventInfo.id)
                }
            }
            else -> {
            }
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        // super runs first, then this binder is registered with this fragment as its listener,
        // which is how row clicks reach onCardItemClick.
        multiTypeAdapter.register(PostInfo::class.java, MyHomeworkItemInfoViewBinder(this))
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        HomeworkComponent.builder()
            .appComponent(appComponent)
            .homeworkModule(HomeworkModule(this))
            .build()
            .inject(this)
    }
}
