/*
 * A LinearLayoutManager that always refuses vertical scrolling; the chapter card uses it for its
 * nested lives list.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollingLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context)


    override fun canScrollVertically(): Boolean {
        return false
    }


}
