/*
 * Runnable that, on run, switches between two collapsible panels in a chat fragment's view using a
 * stored touch event and an expand flag. The fragment is held weakly, so a run after it is gone
 * does nothing. With the flag set, canPullDown picks which panel ends up open. With it clear, the
 * first panel closes and the second opens. Each branch then asks the root view to lay out again.
 */
package com.talrira.mxbaking.mvp.ui.view.listener

import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonres.view.expand.ExpandableConstraitLayout
import com.talrira.commonsdk.extend.orDefault
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.fragment.C2CChatFragment
import java.lang.ref.WeakReference

/**
 * chat页面下拉处理runnable
 */
class C2CChatPullDownScrollTask(f: C2CChatFragment?, private var evt: MotionEvent, private var expand: Boolean) : Runnable {

    /**
     * A cleared reference makes run a no-op.
     */
    private var wf: WeakReference<C2CChatFragment?>? = WeakReference(f)

    private val mExpandViewHeight: Int by lazy { SizeUtils.dp2px(68f) }

    private val mInterceptOffset: Int by lazy { SizeUtils.dp2px(150f) }

    /**
     * True when the event's x is within the view's left and right edges in window coordinates and
     * its y is at most off pixels below the view's bottom. Example: top 200, height 100 and off
     * 204 give a y limit of 504, so y 450 passes.
     */
    private fun canPullDown(view: View?, event: MotionEvent, off: Int = mExpandViewHeight): Boolean {
        if (view == null) return false
        val location = intArrayOf(0, 0)
        view?.getLocationInWindow(location)
        val x1 = location[0]
        val y1 = location[1] + view.height
        val x2 = x1 + view.width
        return event.x in x1.toFloat()..x2.toFloat()
                && event.y <= y1 + off
    }

    override fun run() {
        wf?.get()?.apply {
            when {
                expand -> {
                    // A touch within the 68dp band opens the first panel and closes the second.
                    if (view?.findViewById<ExpandableConstraitLayout>(R.id.expand_content)?.let { canPullDown(it, evt) }.orDefault()) {
                        if (!view?.findViewById<ExpandableConstraitLayout>(R.id.expand_content)?.isExpanded.orDefault()) {
                            view?.findViewById<ExpandableConstraitLayout>(R.id.expand_content)?.expand()
                        }
                        if (view?.findViewById<ExpandableConstraitLayout>(R.id.expand_content2)!!.isExpanded.orDefault()) {
                            view?.findViewById<ExpandableConstraitLayout>(R.id.expand_content2)?.collapse()
                        }
                    } else {
                        if (view?.findViewById<ExpandableConstraitLayout>(R.id.expand_content)?.isExpanded.orDefault()) {
                            // The first panel is closed only if it is open and the touch also
                            // falls outside the wider 150dp band; the second panel then opens.
                            if (!view?.findViewById<ExpandableConstraitLayout>(R.id.expand_content)?.let { canPullDown(it, evt, mInterceptOffset) }.orDefault()) {
                                view?.findViewById<ExpandableConstraitLayout>(R.id.expand_content)?.collapse()
                                if (!view?.findViewById<ExpandableConstraitLayout>(R.id.expand_content2)?.isExpanded.orDefault()) {
                                    view?.findViewById<ExpandableConstraitLayout>(R.id.expand_content2)?.expand()
                                }
                            }
                        }
                    }
                    view?.findViewById<View>(R.id.layout_root)?.requestLayout()

                }
                else -> {
                    if (view?.findViewById<ExpandableConstraitLayout>(R.id.expand_content)?.isExpanded.orDefault()) {
                        view?.findViewById<ExpandableConstraitLayout>(R.id.expand_content)?.collapse()
                    }
                    view?.findViewById<ExpandableConstraitLayout>(R.id.expand_content2)?.let {
                        if (!it.isExpanded.orDefault()) it.expand()
                    }
                    view?.findViewById<View>(R.id.layout_root)?.requestLayout()
                }
            }

        }
    }
}
