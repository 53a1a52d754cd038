/*
 * A RecyclerView whose left fading edge always reports zero strength, so only the right edge can
 * fade.
 */
package com.talrira.commonres.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FadingEdgeEndRecyclerview(c: Context, a: AttributeSet? = null)
    : RecyclerView(c, a) {

    override fun getLeftFadingEdgeStrength(): Float {
        return 0.0f
    }
}
