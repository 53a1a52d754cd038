/*
 * Renders the row that lists who liked a homework post. Each bind turns the post's praise_peoples
 * list into one span string of nicknames in a grey text color. The names are joined by a
 * full-width semicolon, and the result goes into tv_like_user.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.mxbaking.R

import kotlinx.android.synthetic.main.item_hw_detail_like.view.*

/**
 * 作业打卡点赞
 */
class HwDetailLikeItemInfoViewBinder(val mListener: ICardItemClickListener): ItemViewBinder<HwDetailLikeItemInfo, HwDetailLikeItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: HwDetailLikeItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_hw_detail_like, parent, false))
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bindView(item: HwDetailLikeItemInfo) {
            // Stops at once when the post has no praise_peoples list.
            val praise_peoples = item.postInfo.praise_peoples ?: return
            var spanUtils = SpanUtils()
            praise_peoples.forEachIndexed { index, userInfoBean ->
                val name = userInfoBean.nickname ?: ""
                // The separator follows every name except the last, so likers A, B and C give
                // "A；B；C". A null nickname becomes an empty name but keeps its separator, so A,
                // null, C gives "A；；C". An empty list gives empty text.
                if (index != praise_peoples.size -1) {
                    spanUtils.append(name + "；").setForegroundColor(ColorUtils.getColor(com.talrira.log.R.color.text_color_666666))
                } else {
                    spanUtils.append(name).setForegroundColor(ColorUtils.getColor(com.talrira.log.R.color.text_color_666666))
                }
            }
            itemView.tv_like_user.text = spanUtils.create()
        }
    }
}
