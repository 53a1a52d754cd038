/*
 * A RecyclerView whose bottom fading edge always reports zero strength, so only the top edge can
 * fade.
 */
package com.talrira.commonres.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FadingEdgeTopRecyclerview(c: Context, a: AttributeSet? = null)
    : RecyclerView(c, a) {

    override fun getBottomFadingEdgeStrength(): Float {
        return 0.0f
    }
}
