/*
 * Shared helpers for the search binders: span-based highlighting from [start, length] ranges, a
 * keyword variant that finds the range itself, and an inflater that does not attach the view.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.talrira.log.R

const val ALBUM_COLUMNS = 3

/** Colors each [start, length] range of [text] with c_e5131e. */
fun highlight(view: View, text: String?, ranges: List<List<Int>>?): CharSequence {
    val s = text ?: ""
    if (ranges.isNullOrEmpty()) return s
    val color = ContextCompat.getColor(view.context, R.color.c_e5131e)
    val sp = SpannableString(s)
    // A missing start skips the range, and a missing length gives end == start, which the check
    // rejects. For example, "apple pie" with [6, 3] colors "pie", while [6, 5] ends past the text
    // and is dropped.
    for (r in ranges) {
        val start = r.getOrNull(0) ?: continue
        val end = start + (r.getOrNull(1) ?: 0)
        if (start in 0 until end && end <= s.length) {
            sp.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return sp
}

/** Highlights the first case-insensitive match of [q] in [text]. */
internal fun highlightKeyword(view: View, text: String?, q: String): CharSequence {
    if (q.isBlank()) return text ?: ""
    val s = text ?: ""
    val idx = s.indexOf(q, ignoreCase = true)
    if (idx < 0) return s
    return highlight(view, text, listOf(listOf(idx, q.length)))
}

/**
 * attachToRoot is false so the RecyclerView adds the view itself, while parent still supplies its
 * layout params.
 */
internal fun inflate(parent: ViewGroup, layout: Int): View =
    LayoutInflater.from(parent.context).inflate(layout, parent, false)
