/*
 * Extends IView with one nullable fragment property that implementers may leave null.
 */
package com.talrira.mxbaking.contract

import androidx.fragment.app.Fragment
import com.jess.arms.mvp.IView

interface GroupReportView : IView {
    val fragment: Fragment?
}
