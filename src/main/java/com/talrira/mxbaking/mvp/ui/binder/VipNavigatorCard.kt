package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.ColumnNavigator

/**
 * 专栏头部导航
 */
class VipNavigatorCard(
        var navigators: List<ColumnNavigator>
)
