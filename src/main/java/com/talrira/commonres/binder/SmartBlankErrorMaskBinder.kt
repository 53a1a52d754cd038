/*
 * Renders a RecyclerView placeholder item, through a multitype ItemViewBinder, that shows an
 * empty, loading or error mask in place of list content. onCreateViewHolder inflates the mask
 * layout. onBindViewHolder hands each SmartBlankErrorMaskCard and the binder's two click listeners
 * to ViewHolder.bindView. bindView sizes the item, picks the loading style and error image from
 * the card type, applies padding and state, and wires clicks. showViewStatus switches the same
 * holder between list states, reusing the listeners stored by bindView, so it only has them after
 * a bind.
 */
package com.talrira.commonres.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.R
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonres.view.errormask.PullRefreshLayoutErrorMaskViewController.ListViewState
import com.talrira.commonsdk.base.entity.ErrorMaskTypeV0
import com.talrira.commonsdk.base.entity.ErrorMaskTypeV1
import com.talrira.commonsdk.base.entity.ErrorMaskTypeV2
import com.talrira.commonsdk.extend.dpToPx
import com.orhanobut.logger.Logger

/**
 * 通用智能占位图ErrorMask
 *
 */
class SmartBlankErrorMaskBinder(
    private val emptyClickListener: View.OnClickListener,
    private val retryClickListener: View.OnClickListener
) : ItemViewBinder<SmartBlankErrorMaskCard, SmartBlankErrorMaskBinder.ViewHolder>() {

    companion object {
        /**
         * Log tag for the holder's bind logging; as a var, reassigning it changes the tag for all
         * later logs.
         */
        var TAG = "SmartBlankErrorMaskBinder"
    }

    /**
     * Every bind passes the binder's own listeners again, so a recycled holder always gets the
     * current card and listeners.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        info: SmartBlankErrorMaskCard
    ) {
        holder.bindView(info, emptyClickListener, retryClickListener)
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup)
            = ViewHolder(inflater.inflate(R.layout.item_smart_blank_error_mask_card_common, parent, false))

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Nullable because findViewById returns null when the layout lacks vw_maskView.
        private val vwMaskView: CustomErrorMaskView? = itemView.findViewById(R.id.vw_maskView)
        // Stored by bindView so showViewStatus can reuse them; both stay null until the first
        // bind.
        private var emptyClickListener: View.OnClickListener? = null
        private var retryClickListener: View.OnClickListener? = null

        open fun bindView(card: SmartBlankErrorMaskCard,
                     emptyClickListener: View.OnClickListener?,
                     retryClickListener: View.OnClickListener?
        ) {
            this.emptyClickListener = emptyClickListener
            this.retryClickListener = retryClickListener

            Logger.t(TAG).d("bindView mask height is : === " + card.maskHeight)
            //瀑布流布局下，该item将占满单行
            if (itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                // Only in a staggered grid: full span makes the mask fill the whole row instead of
                // one column.
                val layoutParams = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                layoutParams.isFullSpan = true
                itemView.requestLayout()
            }
            // A maskHeight of 0 keeps the inflated height; any other value, e.g. 600, is written
            // as the item height in pixels.
            if (card.maskHeight != 0) {
                itemView.layoutParams.height = card.maskHeight
                itemView.requestLayout()
            }

            // 动态设置样式
            if (card.type is ErrorMaskTypeV0) {
                // Card types map to loading styles 0, 2 and 3 with matching error images. A card
                // of any other type keeps the style and image from the holder's previous bind.
                vwMaskView!!.setLoadingStyle(0)
                vwMaskView.setErrorDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.icon_network_v0))
            } else if (card.type is ErrorMaskTypeV1) {
                vwMaskView!!.setLoadingStyle(2)
                vwMaskView.setErrorDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.icon_network))
            } else if (card.type is ErrorMaskTypeV2) {
                vwMaskView!!.setLoadingStyle(3)
                vwMaskView.setErrorDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.icon_network_v2))
            }
            // The card's empty text and image are applied on every bind, whatever its type.
            vwMaskView?.showEmpty(card.emptyTextRes, card.emptyDrawableRes)

            // Padding is rewritten only when either value is positive, after passing through
            // dpToPx, and left and right padding are kept. When both are zero, a recycled holder
            // keeps the earlier padding.
            if (card.maskPaddingBottom > 0 || card.maskPaddingTop > 0) {
                //动态调整位置/大小
                if (vwMaskView != null) {
                    val paddingTopPx = card.maskPaddingTop.dpToPx()
                    val paddingBottomPx = card.maskPaddingBottom.dpToPx()
                    vwMaskView.setPadding(vwMaskView.paddingLeft, paddingTopPx, vwMaskView.paddingRight, paddingBottomPx)
                }
            }

            // The card's state decides what the mask shows and, through the click handler below,
            // which listener a click reaches.
            val state = card.maskState
            vwMaskView?.setState(state)
            if (vwMaskView != null) {
                // Routing reads the mask state at click time, so a later setState changes it. With
                // both listeners, state 2 goes to retry and any other state goes to empty. With
                // only one listener, that listener gets every click.
                vwMaskView.setOnClickListener { v ->
                    if (retryClickListener != null && emptyClickListener != null) {
                        if (vwMaskView.getState() == 2) {
                            // 错误打开retryClickListener
                            retryClickListener.onClick(v)
                        } else {
                            // 其它情况打开emptyClickListener
                            emptyClickListener.onClick(v)
                        }
                    } else if (emptyClickListener != null) {
                        // 只有emptyClickListener处理
                        emptyClickListener.onClick(v)
                    } else if (retryClickListener != null) {
                        // 只有retryClickListener处理
                        retryClickListener.onClick(v)
                    }
                }
            }
        }

        // Returns early without a mask view or card; the card is otherwise unused. Only the retry
        // state replaces the click listener, so the other states keep whichever one bindView or an
        // earlier retry set.
        open fun showViewStatus(card: SmartBlankErrorMaskCard?, state: ListViewState?) {
            if (vwMaskView == null || card == null) {
                return
            }
            when (state) {
                /**空列表项 加载中*/
                ListViewState.STATE_EMPTY_LOADING -> {
                    vwMaskView.showLoading()
                    vwMaskView.setClickable(false)
                }
                ListViewState.STATE_EMPTY_RETRY -> {
                    vwMaskView.showError()
                    vwMaskView.setClickable(true)
                    // With both listeners, clicks go only to retry, read from the field when
                    // clicked. Otherwise whichever listener exists is set directly.
                    if (retryClickListener != null && emptyClickListener != null) {
                        vwMaskView.setOnClickListener { v ->
                            retryClickListener?.onClick(v)
                        }
                    } else {
                        vwMaskView.setOnClickListener(retryClickListener ?: emptyClickListener)
                    }
                }
                ListViewState.STATE_EMPTY_BLANK -> {
                    vwMaskView.showEmpty()
                    vwMaskView.setClickable(true)
                }
                /**列表加载加载*/
                ListViewState.STATE_LIST_HAS_MORE -> {
                    // List states only disable clicks and leave the mask's current view as it is.
                    vwMaskView.setClickable(false)
                }
                /**列表刷新完成*/
                ListViewState.STATE_LIST_REFRESH_COMPLETE -> {
                    vwMaskView.setClickable(false)
                }
                /**列表 - 没有数据*/
                ListViewState.STATE_LIST_NO_MORE -> {
                    vwMaskView.setClickable(false)
                }
                /**隐藏 - 占位图*/
                ListViewState.STATE_HIDE_MASK -> {
                    vwMaskView.showContent()
                    vwMaskView.setClickable(false)
                }
                else -> {
                    // Any unlisted state, including null, only disables clicks.
                    vwMaskView.setClickable(false)
                }
            }
        }
    }
}
