/*
 * Provides the IBadgeView service, registered with ARouter under /Main/BadgeViewImpl, by handing
 * badge counts to BadgeUtils.
 */
package com.talrira.mxbaking.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonservice.IBadgeView
import com.talrira.mxbaking.util.BadgeUtils

@Route(path = "/Main/BadgeViewImpl")
class BadgeViewImpl : IBadgeView {

    override fun updateBadge(context: Context, count: Int) {
        BadgeUtils.updateBadge(context, count)
    }

    /**
     * No setup is needed, so init does nothing.
     */
    override fun init(context: Context) {

    }
}
