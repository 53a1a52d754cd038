/*
 * Binds a SmartBlankErrorMaskCard into the study-list error-mask layout and forwards taps on its
 * CustomErrorMaskView to one of two optional listeners given to the binder. onCreateViewHolder
 * inflates the item, and onBindViewHolder hands the card and both listeners to the holder's
 * bindView. bindView installs the click routing before copying card.maskState onto the view.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.binder.SmartBlankErrorMaskBinder
import com.talrira.commonres.binder.SmartBlankErrorMaskCard
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.log.R

class StudyErrorMaskViewBinder constructor(
    private val emptyClickListener: View.OnClickListener?,
    private val retryClickListener: View.OnClickListener?
) : ItemViewBinder<SmartBlankErrorMaskCard, StudyErrorMaskViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: SmartBlankErrorMaskCard) {
        holder.bindView(card, emptyClickListener, retryClickListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        val root = inflater.inflate(R.layout.item_study_list_error_mask, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder constructor(itemView: View) : SmartBlankErrorMaskBinder.ViewHolder(itemView) {

        /**
         * Looked up once per holder; if the layout has no vw_maskView this stays null and bindView
         * then does nothing.
         */
        private val errorMask = itemView.findViewById<CustomErrorMaskView>(R.id.vw_maskView)

        override fun bindView(
            card: SmartBlankErrorMaskCard,
            emptyClickListener: View.OnClickListener?,
            retryClickListener: View.OnClickListener?
        ) {
            errorMask?.let { maskView ->
                maskView.setOnClickListener {
                    // Routing is decided at click time from the view's current state, not the
                    // state at bind. With both listeners the state picks one. With only one
                    // listener, that one handles every click. With neither, the click is ignored.
                    if (retryClickListener != null && emptyClickListener != null) {
                        // 状态为 2 时重试，其余状态走空页点击
                        if (maskView.state == 2) {
                            retryClickListener.onClick(it)
                        } else {
                            emptyClickListener.onClick(it)
                        }
                    } else if (emptyClickListener != null) {
                        emptyClickListener.onClick(it)
                    } else if (retryClickListener != null) {
                        retryClickListener.onClick(it)
                    }
                }
                maskView.state = card.maskState
            }
        }
    }
}
