/*
 * Binds each ClassGroupSelectCard row in a multitype RecyclerView list, showing the group's name
 * and icon plus either a restriction tip or a check mark. The binder inflates
 * item_select_class_group and hands its optional Event to every ViewHolder it creates. bindView
 * picks one of four display states in a fixed order: member blocked, temporary shutup, group
 * shutup, then normal and selectable. The click listener tests the same conditions in the same
 * order, so a restricted row shows a toast and only an unrestricted row reaches Event. Selection
 * is held in card.selected and read only during bind, so a caller that changes it must rebind the
 * row to refresh the icon.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.log.R.color
import com.talrira.mxbaking.R
import com.talrira.commonsdk.image.loadWithListener
/**
 * 选择班级群
 */
class SelectClassGroupBinder(private var evt: Event ?= null) :
    ItemViewBinder<ClassGroupSelectCard, SelectClassGroupBinder.ViewHolder>() {

    /**
     * Every rebind of a recycled holder recomputes the colours, icon, text and click listener from
     * the card, so nothing from the previous card carries over in these calls.
     */
    override fun onBindViewHolder(holder: ViewHolder, card: ClassGroupSelectCard) {
        holder.bindView(card)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself. Each holder shares the
     * binder's evt, and a null Event makes clicks on allowed rows do nothing.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_select_class_group, parent, false)
        return ViewHolder(view, evt)
    }

    class ViewHolder(itemView: View, private var evt: Event ?= null) : RecyclerView.ViewHolder(itemView) {
        companion object {

            /**
             * Computed once on first use and shared by all holders. It converts 58dp to pixels for
             * the screen density and serves as both the width and the height of the cover request.
             */
            private val coverSize by lazy {
                SizeUtils.dp2px(58f)
            }
        }

        fun bindView(card: ClassGroupSelectCard) {

            // 管理员（role < 3）不受禁言限制
            val isManager = card.group.role < 3
            val tvGroupName: TextView = itemView.findViewById(R.id.tv_name)
            // This view shows either a restriction tip or the group's formatedIndexStr3, depending
            // on the branch below.
            val tvRemainDays: TextView = itemView.findViewById(R.id.tv_index)
            tvGroupName.setText(card.group.className)
            itemView.findViewById<RCImageView>(R.id.iv_cover)
                .apply {
                    this.loadWithListener(card.group.info?.icon, coverSize, coverSize)
                }
            // The order decides which tip wins. For example, a non-manager with is_block true
            // whose group also has tmp_shutup 1 gets the block tip and lock icon from this first
            // branch.
            if (!isManager && card.group.is_block) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_status)
                    .setImageResource(R.drawable.icon_gray_lock)
                tvGroupName.setTextColor(ColorUtils.getColor(color.c_999999))
                tvRemainDays.setTextColor(ColorUtils.getColor(color.c_999999))
                // VIP groups get a fixed string. Other groups get a format string filled with
                // formatedIndexStr3.
                tvRemainDays.text =
                    if (card.group.isVipGroup) StringUtils.getString(R.string.chat_disallow_vip_tips) else StringUtils.getString(
                        R.string.chat_disallow_ordinary_tips,
                        card.group.formatedIndexStr3
                    )

            } else if (!isManager && card.group.info?.tmp_shutup == 1) {
                // A null info makes the safe-call comparison false, so a group without info skips
                // both shutup branches and is shown as selectable.
                itemView.findViewById<AppCompatImageView>(R.id.iv_status)
                    .setImageResource(R.drawable.icon_gray_lock)
                tvGroupName.setTextColor(ColorUtils.getColor(color.c_999999))
                tvRemainDays.setTextColor(ColorUtils.getColor(color.c_999999))
                tvRemainDays.text =
                    if (card.group.isVipGroup) StringUtils.getString(R.string.chat_shutup_vip_tips) else StringUtils.getString(
                        R.string.chat_shutup_normal_tips,
                        card.group.formatedIndexStr3
                    )

            } else if (!isManager && card.group.info?.group_shutup == 1) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_status)
                    .setImageResource(R.drawable.icon_gray_lock)
                tvGroupName.setTextColor(ColorUtils.getColor(color.c_999999))
                tvRemainDays.setTextColor(ColorUtils.getColor(color.c_999999))
                tvRemainDays.text =
                    if (card.group.isVipGroup) StringUtils.getString(R.string.chat_shutup_group_2hours_vip_tips) else StringUtils.getString(
                        R.string.chat_shutup_group_2hours_normal_tips,
                        card.group.formatedIndexStr3
                    )

            } else {
                // Only unrestricted rows show a check state. Restricted rows always show the grey
                // lock, whatever card.selected holds.
                if (card.selected) {
                    itemView.findViewById<AppCompatImageView>(R.id.iv_status)
                        .setImageResource(R.drawable.icon_check_item)
                } else {
                    itemView.findViewById<AppCompatImageView>(R.id.iv_status)
                        .setImageResource(R.drawable.icon_uncheck_item)
                }
                tvGroupName.setTextColor(ColorUtils.getColor(color.text_color_333333))
                tvRemainDays.setTextColor(ColorUtils.getColor(color.text_color_333333))
                val formatedIndexStr3 = card.group.formatedIndexStr3
                tvRemainDays.text = formatedIndexStr3
                // An empty index string hides the line instead of leaving a blank row.
                ViewUtils.setViewVisibility(
                    tvRemainDays,
                    if (formatedIndexStr3.isEmpty()) View.GONE else View.VISIBLE
                )
            }

            // The listener is replaced on every bind and captures this card and isManager. Its
            // checks mirror the display branches, so the toast matches the lock tip that was
            // shown.
            itemView.setOnThrottleClickListener {
                if (!isManager
                    && card.group.is_block
                ) {
                    ToastUtils.showNormal("您在该群已被禁言")
                } else if (!isManager
                    && card.group.info?.tmp_shutup == 1
                ) {
                    ToastUtils.showNormal("该群处于禁言状态")
                } else if (!isManager
                    && card.group.info?.group_shutup == 1
                ) {
                    ToastUtils.showNormal("该群处于禁言时间")
                } else {
                    // adapterPosition is -1 if the row has been removed before the click runs. The
                    // holder itself is passed so the receiver can update this row's views
                    // directly.
                    evt?.onClickClassGroupItem(adapterPosition, card, this)
                }
            }
        }

    }

    /**
     * Implemented by the hosting screen. It is called only for rows that pass all three
     * restriction checks.
     */
    interface Event {
        fun onClickClassGroupItem(position: Int, card: ClassGroupSelectCard, vh: ViewHolder)
    }
}
