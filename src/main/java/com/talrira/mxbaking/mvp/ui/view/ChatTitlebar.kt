package com.talrira.mxbaking.mvp.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrira.mxbaking.R

/**
 * Title bar of the group chat: back, group name, unread count of the other conversations, an
 * earpiece mark while voice plays through the receiver, and a "more" button for the chat settings.
 */
class ChatTitlebar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_chat_titlebar, this)
        // Back works only when the view's context is an Activity; otherwise the tap does nothing.
        findViewById<View>(R.id.iv_back).setOnClickListener { (context as? Activity)?.onBackPressed() }
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    /**
     * A count of 0 or less hides the badge.
     */
    fun setUnreadCount(count: Int) {
        val badge = findViewById<TextView>(R.id.tv_unread)
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
        // Counts above 99 are capped: 150 shows "99+", 99 shows "99".
        badge.text = if (count > 99) "99+" else count.toString()
    }

    fun setVoicePlayMode(receiver: Boolean) {
        findViewById<ImageView>(R.id.iv_voice_mode).visibility = if (receiver) View.VISIBLE else View.GONE
    }

    fun setOnMoreClickBlock(block: () -> Unit) {
        // Each call replaces the previous block.
        findViewById<View>(R.id.iv_more).setOnClickListener { block() }
    }
}
