/*
 * Callback for receiving a pushed live commodity link, which may be null.
 */
package com.talrira.mxbaking.stream.presenter

import com.talrira.commonservice.entity.LiveCommodityLink

interface ILiveCommodityLinkPushView {
    fun onLiveCommodityLinkPush(link: LiveCommodityLink?)
}
