package com.talrira.mxbaking.mvp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrira.commonservice.entity.ColumnTip
import com.talrira.commonservice.entity.Inspiration
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.mxbaking.R

/**
 * Page of an image inspiration in the inspiration stream (StreamActionView plays the videos):
 * the picture, the tip title for column tips, and a collect button that reports to evt.
 */
class StreamActionView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    var evt: StreamActionEvent? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_stream_action2, this, true)
        findViewById<ImageView>(R.id.iv_collection).setOnClickListener {
            // The state flips before evt is told, so the button shows the new state at once and
            // evt gets that new value.
            it.isSelected = !it.isSelected
            evt?.onClickCollectAction(it.isSelected)
        }
    }

    fun updateView(card: Inspiration) {
        val title = findViewById<TextView>(R.id.tv_title)
        if (card is ColumnTip) {
            title.text = card.name
            title.visibility = View.VISIBLE
        } else {
            // Non-column cards hide the title, so a reused page never shows an old tip name.
            title.visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_thumb).loadWithListener(card.cover)
        // Each update resets the collect state from the card, replacing any local flip.
        findViewById<ImageView>(R.id.iv_collection).isSelected = card.is_favorite
    }

    /** Called when the stream leaves this page; an image page keeps no playing state, so nothing is left to undo. */
    fun reset() {
    }
}
