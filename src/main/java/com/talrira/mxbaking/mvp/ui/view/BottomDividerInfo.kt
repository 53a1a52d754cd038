/*
 * Each call returns a new divider card item, passed through its trans() call.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.talrira.commonres.multitype.CardDividerItemInfo

object BottomDividerInfo : Function0<CardDividerItemInfo> {
    override fun invoke(): CardDividerItemInfo {
        return CardDividerItemInfo().trans()
    }
}
