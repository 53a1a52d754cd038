/*
 * Keeps the liked state in the view's selected flag, so a selector image switches along with it. A
 * click flips the state, scales the button from 0.6 back to full size over 300 ms when it becomes
 * liked, and calls the matching listener method.
 */
package com.talrira.commonres.view.likebutton

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 点赞（收藏）按钮：点击在赞/未赞间切换并闪一下（放大回弹），回调 OnLikeListener；isLiked 只改状态不回调。
 * 没有给图时用选中红、常态灰的色块。
 */
class LikeShiningButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var listener: OnLikeListener? = null

    var isLiked: Boolean
        get() = isSelected
        set(value) {
            isSelected = value
        }

    init {
        // Only when no image came from attributes does it install the red and gray state list and
        // a 28 dp minimum size.
        if (drawable == null) {
            setImageDrawable(StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_selected), ColorDrawable(Color.parseColor("#E5131E")))
                addState(intArrayOf(), ColorDrawable(Color.parseColor("#CCCCCC")))
            })
            val size = (28 * resources.displayMetrics.density).toInt()
            minimumWidth = size
            minimumHeight = size
        }
        // Set in init, so a caller's later setOnClickListener replaces the toggle.
        setOnClickListener { onSelfClick() }
    }

    fun setOnLikeListener(listener: OnLikeListener?) {
        this.listener = listener
    }

    /** 按一次：切换状态、播放闪动并回调 */
    fun onSelfClick() {
        // The state is flipped first, so the listener sees the new value.
        isLiked = !isLiked
        if (isLiked) {
            scaleX = 0.6f
            scaleY = 0.6f
            animate().scaleX(1f).scaleY(1f).setDuration(300).start()
            listener?.liked(this)
        } else {
            listener?.unLiked(this)
        }
    }
}
