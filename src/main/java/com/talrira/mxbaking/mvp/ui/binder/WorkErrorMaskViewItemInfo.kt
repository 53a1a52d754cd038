package com.talrira.mxbaking.mvp.ui.binder

/**
 * 作品区域-错误标志显示
 */
class WorkErrorMaskViewItemInfo
