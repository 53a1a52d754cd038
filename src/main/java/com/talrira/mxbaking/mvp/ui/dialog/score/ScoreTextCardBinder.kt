/*
 * Binds a text item to a card with an input field whose edits are written back to the item's
 * content. Each bind creates a new change listener, wraps it in a WeakTextWatcher inside a
 * CustomTextWatcher, stores that watcher in the field's tag and adds it to the field. When the
 * view detaches from the window, the watcher held in the tag is removed, so bind and unbind must
 * use the same tag.
 */
package com.talrira.mxbaking.mvp.ui.dialog.score

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.util.listen.CustomTextWatcher
import com.talrira.commonres.util.listen.SimpleCustomMultiTextWacher
import com.talrira.commonservice.entity.ScoreFormIndex
import com.talrira.commonservice.utils.callback.WeakTextWatcher
import com.talrira.mxbaking.R

open class ScoreTextCardBinder : ItemViewBinder<ScoreFormIndex, ScoreTextCardBinder.ScoreTextViewHolder>() {

    override fun onBindViewHolder(holder: ScoreTextViewHolder, card: ScoreFormIndex) {
        holder.bind(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ScoreTextViewHolder {
        // layout resource of the text card
        val view = inflater.inflate(R.layout.item_score_text_card, parent, false)
        return ScoreTextViewHolder(view)
    }

    /**
     * Removing the watcher on detach stops a detached field from writing into its item.
     */
    override fun onViewDetachedFromWindow(holder: ScoreTextViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.unbind()
    }

    open class ScoreTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Strong reference to the current listener; the watcher only holds it weakly.
        private var changeListener: ScoreTextChangeListener? = null

        private fun showContent(index: ScoreFormIndex) {
            // The text is set before the new watcher is added, so loading the stored content does
            // not go through this bind's listener.
            itemView.findViewById<EditText>(R.id.et_input).setText(index.content)
        }

        open fun bind(card: ScoreFormIndex) {
            with(itemView) {
                showContent(card)

                // The watcher is kept in the tag so that unbind can remove that same instance.
                findViewById<EditText>(R.id.et_input).tag = CustomTextWatcher(findViewById<EditText>(R.id.et_input), 400,
                        ScoreTextChangeListener(card)
                        .also { changeListener = it }
                        .let { WeakTextWatcher(it) })
                findViewById<EditText>(R.id.et_input).addTextChangedListener(findViewById<EditText>(R.id.et_input).tag as? TextWatcher)
            }
        }

        fun unbind() {
            // Each bind overwrites the tag, so this removes only the watcher from the latest bind.
            itemView.findViewById<EditText>(R.id.et_input).removeTextChangedListener(itemView.findViewById<EditText>(R.id.et_input).tag as? TextWatcher)
        }

        class ScoreTextChangeListener(private val index: ScoreFormIndex) : SimpleCustomMultiTextWacher() {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }


            override fun afterTextChanged(content: String) {
                // Stores the text directly on the shared item, which is what the sure button's
                // blank check reads.
                index.content = content
            }
        }
    }
}
