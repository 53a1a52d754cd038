/*
 * Shows a post's teacher comment in one list row: avatar, nickname, comment time and text. Each
 * bind goes to ViewHolder.bindView with the binder's single click listener, which receives avatar
 * clicks and row clicks under separate codes and payloads.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.CircleImageView
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R

import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.image.loadWithListener
class HwDetailTeacherItemInfoViewBinder(private val mListener: ICardItemClickListener) :
  ItemViewBinder<HwDetailTeacherItemInfo, HwDetailTeacherItemInfoViewBinder.ViewHolder>() {

  override fun onBindViewHolder(holder: ViewHolder, item: HwDetailTeacherItemInfo) {
    holder.bindView(item, mListener)
  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
    val root = inflater.inflate(R.layout.common_hw_h_teacher_homework_item_layout, parent, false)
    return ViewHolder(root)
  }

  /**
   * The !! makes construction fail on a null view; onCreateViewHolder always passes the inflated
   * root.
   */
  class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    fun bindView(item: HwDetailTeacherItemInfo, listener: ICardItemClickListener) {
      // Without a teacher comment the row is emptied and its handlers removed.
      val comment = item.postInfo.teacher_comment ?: run {
        (itemView.findViewById(R.id.civ_avatar) as CircleImageView).loadWithListener(null, (37).dpToPx())
        // Holders are recycled, so text and listeners from a previously bound post would otherwise
        // stay on the row.
        itemView.findViewById<CircleImageView>(R.id.civ_avatar).setOnClickListener(null)
        itemView.findViewById<TextView>(R.id.tv_nick_name).text = ""
        itemView.findViewById<TextView>(R.id.tv_time).text = ""
        itemView.findViewById<TextView>(R.id.tv_comment).text = ""
        itemView.findViewById<TextView>(R.id.tv_comment).setOnLongClickListener(null)
        itemView.setOnClickListener(null)
        return
      }
      // teacher may be null; the avatar then loads null and the nickname stays blank.
      val teacher = comment.teacher
      (itemView.findViewById(R.id.civ_avatar) as CircleImageView).loadWithListener(teacher?.avatar, (37).dpToPx())
      itemView.findViewById<TextView>(R.id.tv_nick_name).text = teacher?.nickname ?: ""
      itemView
          .findViewById<TextView>(R.id.tv_time)
          .text =
          comment.teacher_comment_time.formatMillis("提交于 yyyy-MM-dd HH:mm")
      // adapterPosition is read at click time, so it reflects the holder's current place rather
      // than its place when bound.
      itemView.findViewById<CircleImageView>(R.id.civ_avatar).setOnThrottleClickListener {
        listener.onCardItemClick(adapterPosition, 1, item.postInfo)
      }
      itemView.findViewById<TextView>(R.id.tv_comment).text = comment.teacher_comment
      // Returning true consumes the long press; the toast shows whatever text the view holds at
      // that moment.
      itemView.findViewById<TextView>(R.id.tv_comment).setOnLongClickListener {
        ToastUtils.showNormal(itemView.findViewById<TextView>(R.id.tv_comment).text.toString())
        true
      }
      // The row click sends the possibly null teacher with code 163, while the avatar sends
      // postInfo with code 1.
      itemView.setOnThrottleClickListener {
        listener.onCardItemClick(adapterPosition, 163, teacher)
      }
    }
  }
}
