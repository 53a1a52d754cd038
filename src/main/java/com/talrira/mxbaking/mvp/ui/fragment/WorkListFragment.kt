/*
 * Shows a paged list of posts with sticky headers through HomeWorkListAdapter, wrapping each post
 * in a HomeworkItemInfo that carries a per-day value and a divider flag. initParam must install
 * that adapter before initItemDecoration builds the decoration, because the decoration casts the
 * adapter to that type. The title bar's publish button appears only for teachers. EventBus events
 * either edit or insert a post and reload the list, or attach a sub-post to one row and redraw
 * just that row.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.view.sticky.StickyRecyclerHeadersDecoration
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.event.PostEventModel
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.WorkListPresenter
import com.talrira.mxbaking.mvp.ui.adapter.HomeWorkListAdapter
import com.talrira.mxbaking.mvp.ui.binder.HomeworkItemInfo
import com.talrira.mxbaking.mvp.ui.binder.SchoolmateItemInfoViewBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.di.DaggerWorkListComponent
import com.talrira.mxbaking.module.WorkListModule
import com.talrira.mxbaking.contract.WorkListView

class WorkListFragment : BasePostListFragment<WorkListPresenter>(), WorkListView{
    override val mType: Int = 4
    override val mTitleBarTextResId: Int =  com.talrira.commonres.R.string.app_mx_me_recv_work_title
    override val mEmptyTextResId: Int =  com.talrira.commonres.R.string.app_none_work_tip
    override fun useEventBus(): Boolean { return true }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerWorkListComponent
                .builder()
                .appComponent(appComponent)
                .workListModule(WorkListModule(this))
                .build().inject(this)
    }

    /**
     * Adjacent posts with the same day value form one group, and showDivider is set only when the
     * next post's value differs. Example: day values 100, 100, 99 give dividers false, true, true,
     * since the last post is compared with 0. Grouping restarts on every call, so the last post of
     * each batch gets a divider unless its own value is 0.
     */
    override fun assembleCardListWithData(list: List<PostInfo>) {
        // 计算postItemDivider
        var displayTime = 0L
        list.forEachIndexed { index, item ->
            //活总时间一致部分聚合，仅显示一个
            if (displayTime == 0L) {
                // This is the span in whole days between publish_time and time 0, so posts from
                // the same day share a value.
                displayTime = TimeUtils.getTimeSpan(item.publish_time, 0, TimeConstants.DAY)
            }

            val nextSpanTime: Long = if (index < (list.size -1)) {
                TimeUtils.getTimeSpan(list[index + 1].publish_time, 0, TimeConstants.DAY)
            } else { 0L }

            val showDivider = displayTime != nextSpanTime

            cardList.add(HomeworkItemInfo(item, displayTime, showDivider))
            // The next post's value carries over as the current value, so the zero check above
            // fires only on the first item or when a computed value is itself 0.
            displayTime = nextSpanTime
        }
    }

    private var decortion: StickyRecyclerHeadersDecoration? = null

    override fun initParam() {
        super.initParam()
        multiTypeAdapter = HomeWorkListAdapter(cardList)
    }

    override fun initItemDecoration(): RecyclerView.ItemDecoration? {
        // The decoration is built once and reused on later calls.
        if(decortion == null) {
            decortion = StickyRecyclerHeadersDecoration(multiTypeAdapter as HomeWorkListAdapter)
        }
        return decortion;
    }

    override fun initListener() {
        super.initListener()
        // Without a presenter the method returns here and the title bar is left unconfigured.
        val isTeacher =  mPresenter?.isTeacher() ?: return

        mTitleBar?.run {
            middleTextView.setText(StringUtils.getString(com.talrira.commonres.R.string.app_mx_me_recv_work_title))
            rightTextView.setText(StringUtils.getString(R.string.publish))
            rightTextView.setTextColor(ColorUtils.getColor(com.talrira.log.R.color.c_333333))
            rightTextView.setTextSize(16f)
            setRightButtonRightMargin(SizeUtils.dp2px(17f))
            rightTextView.visibility = if(isTeacher) View.VISIBLE else View.GONE
            if(isTeacher) {
                // The publish click is wired only for teachers; for everyone else the button is
                // hidden and has no listener.
                rightTextView.setOnThrottleClickListener {
                    mPresenter?.openWorkList(this@WorkListFragment.context)
                }
            }
        }
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        (arg.firstOrNull() as? PostInfo)?:return

        when(which) {
            2 -> {
                (arg.firstOrNull() as? PostInfo)?.run {
                    mPresenter?.openWorkDetail(this@WorkListFragment.context, id)
                }
            }
            3 -> {
                (arg.firstOrNull() as? PostInfo)?.run {
                    mPresenter?.openWorkListWithExtras(this@WorkListFragment.context, id)
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostEvent(eventModel: PostEventModel) {
        var findIndex = -1
        when(eventModel.action) {
            PostEventModel.ACTION_SETTING_HOMEWORK -> {
                // Matches by post id in the raw data list, not in the wrapped cardList.
                findIndex = mHttpDataList.indexOfFirst { postInfo -> postInfo.id == eventModel.info.id }
                if(findIndex >=0) {
                    mHttpDataList[findIndex].run {
                        title = eventModel.info.title
                        content = eventModel.info.content
                    }
                    // The whole loaded list is re-submitted as a refresh and marked as the last
                    // page, and the edited title and content go with it.
                    processDataList(HttpRequestType.GET_LIST_REFRESH, true, mutableListOf(*mHttpDataList.toTypedArray()))
                }else{
                    // 新的一条，直接顶上去
                    processDataList(HttpRequestType.GET_LIST_REFRESH, true, mutableListOf(eventModel.info, *mHttpDataList.toTypedArray()))
                }
            }
            PostEventModel.ACTION_COMMIT_HOMEWORK -> {
                // Looks the row up by postId among the wrapped cards, and stops if no row matches.
                val position = cardList.indexOfFirst { any ->
                    any is HomeworkItemInfo && any.info.id == eventModel.postId
                }
                if(position == -1) return

                val homeworkItemInfo = cardList[position] as? HomeworkItemInfo
                homeworkItemInfo?.info?.addSubPost(eventModel.info)
                // Only the matching row is redrawn, so the rest of the list keeps its place.
                multiTypeAdapter.notifyItemChanged(position)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(HomeworkItemInfo::class.java,  SchoolmateItemInfoViewBinder(this))
    }

    companion object {
        private const val TAG = "WorkListFragment"

        fun newInstance(bundle: Bundle?) : WorkListFragment {
            val fragment = WorkListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
