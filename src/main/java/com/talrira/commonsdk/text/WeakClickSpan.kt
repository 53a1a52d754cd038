/*
 * Forwards clicks to a weakly held span; once that span is collected, clicks do nothing.
 */
package com.talrira.commonsdk.text

import android.view.View
import java.lang.ref.WeakReference

class WeakClickSpan(span: BaseClickSpan) : BaseClickSpan() {
    private var spanRef: WeakReference<BaseClickSpan>? = WeakReference(span)

    override fun onClick(widget: View) {
        spanRef?.get()?.onClick(widget)
    }
}
