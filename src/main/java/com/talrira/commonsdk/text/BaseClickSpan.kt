/*
 * Clickable span whose click does nothing; subclasses override onClick to react.
 */
package com.talrira.commonsdk.text

import android.text.style.ClickableSpan
import android.view.View

open class BaseClickSpan : ClickableSpan() {

    override fun onClick(widget: View) {

    }
}
