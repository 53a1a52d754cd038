/*
 * Shows an editable text field for a TextEditItemInfo, with the item's hint and saved content.
 * Each edit is written back into the item, and the card listener is notified with the holder's
 * position. Input over the item's limit is cut back and a toast is shown. Each holder keeps the
 * watcher it added on its last bind, so that watcher can be taken off when the holder is rebound
 * to another item.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.truncateByBytes
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.card_item_edit_text.view.*

class TextEditItemInfoViewBinder(private val mListener: ICardItemClickListener) :
    ItemViewBinder<TextEditItemInfo, TextEditItemInfoViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: TextEditItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.card_item_edit_text, parent, false)
        return ViewHolder(view)
    }


    // The `!!` makes construction throw if the inflated view is null.
    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        /**
         * The watcher added by the most recent bindView; it stays null until the first bind.
         */
        private var mWatcher: TextWatcher? = null

        fun bindView(item: TextEditItemInfo, listener: ICardItemClickListener) {
            itemView.apply {
                et_content.hint = item.textHint
                // The previous watcher is removed before the item's text is shown and a new
                // watcher is added, so only the current item's watcher fires on each edit.
                mWatcher?.let { et_content.removeTextChangedListener(it) }
                et_content.setText(item.content)
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // The limit passed to truncateByBytes is twice maxCount, so maxCount 10
                        // gives 20.
                        var textStr = s.toString()
                        //限制字符数量，一个汉字算两个字符
                        val limited = textStr.truncateByBytes(item.maxCount * 2)
                        item.apply {
                            // The text is rewritten and the toast shown only when truncation
                            // changed the text and left something non-blank; a blank result keeps
                            // the longer text. The setText below runs this same watcher again,
                            // since it is still registered, and that nested pass also stores the
                            // content and notifies the listener.
                            if (!limited.isNullOrBlank() && limited != textStr) {
                                ToastUtils.showError(context.getString(R.string.msg_string_max_hint, item.maxCount))
                                et_content.setText(limited)
                                // setText moves the cursor, so it is put back at the end of the
                                // shortened text.
                                et_content.setSelection(limited.length)
                                textStr = limited
                            }
                            content = textStr
                            // Runs on every edit, sending the holder's current adapter position,
                            // the code 196 and the stored content.
                            listener.onCardItemClick(adapterPosition, 196, item.content)
                        }
                    }

                }
                et_content.addTextChangedListener(watcher)
                mWatcher = watcher
            }
        }

        /**
         * Looks up et_content by id on each access, so it can be null if the view has no such
         * child.
         */
        val editText: EditText?
            get() = itemView.findViewById<EditText>(R.id.et_content)
    }
}
