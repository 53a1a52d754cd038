/*
 * Shows a post's like and comment counts in one list row and reports taps on like, comment and the
 * row through a shared click listener. A like tap flips is_praised and praise_count on the
 * PostInfo itself before notifying, so a later rebind of the same item shows the toggled state.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.listener.IDividerView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.PostInfo
import com.talrira.mxbaking.R

class HwInteractionItemInfoViewBinder(
    val mListener: ICardItemClickListener,
    val evt: IDividerView,
) :
    ItemViewBinder<HwInteractionItemInfo, HwInteractionItemInfoViewBinder.ViewHolder>() {

  override fun onBindViewHolder(holder: ViewHolder, item: HwInteractionItemInfo) {
    holder.bindView(item, mListener, evt)

  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
    val root = inflater.inflate(R.layout.common_hw_home_item_like_comment_layout, parent, false)
    return ViewHolder(root)
  }


  class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {


    /**
     * Like state counts as on only when is_praised is exactly 1; a zero count shows the
     * generic label.
     */
    private fun updateLikeStatus(view: View, info: PostInfo) {
      view.findViewById<ImageView>(R.id.iv_like).isSelected = info.is_praised == 1
      view.findViewById<TextView>(R.id.tv_like).isSelected = info.is_praised == 1
      // Example: praise_count 5 shows "5"; 0 or below shows the common_like string.
      view.findViewById<TextView>(R.id.tv_like).setText(
          if (info.praise_count > 0) "${info.praise_count}" else view.context.getString(R.string.common_like))
    }

    fun bindView(item: HwInteractionItemInfo, listener: ICardItemClickListener, evt: IDividerView) {
      val post = item.postInfo
      val itemView = itemView
      // This is queried on every bind because a recycled holder keeps the previous row's divider
      // visibility.
      itemView.findViewById<View>(R.id.bottom_divider).visibility =
          if (evt.dividerGone(adapterPosition, HwInteractionItemInfo::class.java)) View.GONE else View.VISIBLE
      updateLikeStatus(itemView, post)
      itemView.findViewById<TextView>(R.id.tv_comment).text = if (post.comment_count > 0) "${post.comment_count}" else itemView.context.getString(R.string.common_comment)
      itemView.findViewById<View>(R.id.v_like).setOnThrottleClickListener {
        // Any is_praised other than 1 counts as not praised; e.g. 1 with count 3 becomes 0 with 2,
        // and 0 with 3 becomes 1 with 4.
        if (post.is_praised == 1) {
          post.praise_count -= 1
          post.is_praised = 0
        } else {
          post.praise_count += 1
          post.is_praised = 1
        }
        // Only the like views are refreshed; the comment text and divider are left as bound.
        updateLikeStatus(itemView, post)
        // The listener gets the already toggled PostInfo.
        listener.onCardItemClick(adapterPosition, 10, item.postInfo)
      }
      itemView.findViewById<View>(R.id.v_comment).setOnThrottleClickListener {
        listener.onCardItemClick(adapterPosition, 9, item.postInfo)
      }
      // Taps elsewhere on the row report code 2 with the same PostInfo.
      itemView.setOnThrottleClickListener {
        listener.onCardItemClick(adapterPosition, 2, item.postInfo)
      }
    }
  }
}
