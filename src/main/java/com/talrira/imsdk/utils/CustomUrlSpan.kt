/*
 * A clickable text span that routes its URL through the app's jumpByUrl when tapped. The press
 * state it receives as a touchable span is ignored.
 */
package com.talrira.imsdk.utils

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import com.talrira.commonres.view.span.ITouchableSpan
import com.talrira.commonservice.router.jumpByUrl

class CustomUrlSpan constructor(var context: Context?,
                                var url: String? = null): ClickableSpan(), ITouchableSpan {
    /**
     * Nothing happens unless both context and url are set.
     */
    override fun onClick(widget: View) {
        if (context != null && url != null) {
            context?.let {
                it.jumpByUrl(url = url!!)
            }
        }
    }

    override fun setPressed(pressed: Boolean) {
    }
}
