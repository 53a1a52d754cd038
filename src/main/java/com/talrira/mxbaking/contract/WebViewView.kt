/*
 * View contract for a web page screen: it exposes its web view, title bar and title, and accepts
 * share, camp purchase, VIP purchase, redirect and program-post share requests.
 */
package com.talrira.mxbaking.contract

import com.jess.arms.mvp.IView
import com.talrira.commonres.view.Titlebar
import com.talrira.commonres.web.view.SpringWebView
import com.talrira.commonservice.entity.SpreadInfo

interface WebViewView : IView {
    fun getProviderSpringWebView(): SpringWebView
    fun getProviderTitlebar(): Titlebar
    /**
     * The title may be null.
     */
    fun getProviderTitle(): String?
    fun popShareSheet(isTitleBarShare:Boolean)
    fun openShare(type:Int, title:String, desc:String, imageUrl:String, url:String)
    fun purchaseCamp(stageId:Long, commodityId:Long, id:Long, spreadInfo:SpreadInfo?)
    fun purchaseVip(channelId:Long, commodityId:Long, giftPackage:String)
    fun wxRedirect(url:String?)
    fun shareProgramPost(programId:Long)
}
