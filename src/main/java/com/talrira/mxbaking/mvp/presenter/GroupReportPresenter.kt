package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.mvp.ui.binder.GroupReportBar
import com.talrira.mxbaking.mvp.ui.binder.GroupReportBarBinder
import com.talrira.mxbaking.contract.GroupReportDataSource
import com.talrira.mxbaking.contract.GroupReportView

/**
 * 群聊数据/统计数据 页面
 */
class GroupReportPresenter(model: GroupReportDataSource, rootView: GroupReportView) : MxBasePresenter<GroupReportDataSource, GroupReportView>(model, rootView), GroupReportBarBinder.Event {

    /**
     * Every bar opens the report page for the card's group. Nothing happens if the view or its
     * fragment is null.
     */
    override fun onGroupReportBarClick(position: Int, card: GroupReportBar) {
        mRootView?.fragment?.let {
            ArouterUtils.startGroupReportDetail(it.context, card.c?.groupId ?: 0L)
        }
    }

    companion object

}
