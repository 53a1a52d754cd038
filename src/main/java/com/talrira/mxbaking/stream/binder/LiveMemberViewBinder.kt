/*
 * Binds one row of a live-room member list for a MultiType adapter. onCreateViewHolder inflates
 * the row and passes the binder's listener into each ViewHolder, and onBindViewHolder forwards
 * every LiveMemberCard to bindView. bindView fills the avatar, badges, nickname and passport from
 * the card's user. It shows the gag toggle only for certain listener ui cases and wires avatar and
 * gag clicks back to the listener with the row's adapter position. The gag toggle flips the
 * profile's state and redraws itself before the listener is told.
 */
package com.talrira.mxbaking.stream.binder

import com.talrira.commonsdk.image.loadCircle
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.CircleImageView
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.model.entity.UserProfile

/**
 * The listener is copied into each holder when it is created, so holders that already exist keep
 * the reference they were given.
 */
class LiveMemberViewBinder(private var listener: OnMemberActionListener?) : ItemViewBinder<LiveMemberCard, LiveMemberViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View, var listener: OnMemberActionListener?) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * Computed once from 35dp to pixels and shared by every holder as the target size for
             * loadCircle.
             */
            private val avatarSize = SizeUtils.dp2px(35f)
        }

        /**
         * The selected state is the inverse of isGaged: a gagged profile gets an unselected button
         * with the gagged text, and any other profile gets a selected button with the gag text.
         */
        private fun updateGagButton(profile: UserProfile) {
            if (profile.isGaged){
                itemView.findViewById<TextView>(R.id.tv_block).setSelected(false)
                itemView.findViewById<TextView>(R.id.tv_block).setText(com.talrira.imsdk.R.string.profile_card_gaged)
            }else{
                itemView.findViewById<TextView>(R.id.tv_block).setSelected(true)
                itemView.findViewById<TextView>(R.id.tv_block).setText(com.talrira.imsdk.R.string.profile_card_gag)
            }
        }

        fun bindView(card: LiveMemberCard) {
            // A card whose profile has no user clears the row, so recycled views do not keep
            // the previous member's content or click handlers.
            val user = card.profile.user ?: run {
                itemView.findViewById<CircleImageView>(R.id.iv_avatar).setImageDrawable(null)
                itemView.findViewById<CircleImageView>(R.id.iv_avatar).setBorderWidth(0)
                itemView.findViewById<CircleImageView>(R.id.iv_avatar).setOnClickListener(null)
                itemView.findViewById<ImageView>(R.id.iv_vip_hat).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_nickname).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                itemView.findViewById<TextView>(R.id.tv_nickname).text = ""
                itemView.findViewById<TextView>(R.id.tv_passport).text = ""
                itemView.findViewById<TextView>(R.id.tv_block).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_block).setOnClickListener(null)
                return
            }
            itemView.findViewById<CircleImageView>(R.id.iv_avatar).loadCircle(user.avatar, avatarSize)
            // Teacher is checked before VIP, so a user who is both gets only the teacher tag, with
            // no hat or avatar border. Every branch sets the border, hat and tag explicitly
            // because recycled rows may still show the previous member's badges.
            if (user.isTeacher()) {
                itemView.findViewById<CircleImageView>(R.id.iv_avatar).setBorderWidth(0)
                itemView.findViewById<ImageView>(R.id.iv_vip_hat).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_nickname).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.live_teacher_tag, 0)
                itemView.findViewById<TextView>(R.id.tv_nickname).compoundDrawablePadding = dpToPx(5)
            } else if (user.isVip()) {
                itemView.findViewById<ImageView>(R.id.iv_vip_hat).visibility = View.VISIBLE
                itemView.findViewById<CircleImageView>(R.id.iv_avatar).setBorderWidth(dpToPx(2))
                itemView.findViewById<TextView>(R.id.tv_nickname).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.live_vip_tag, 0)
                itemView.findViewById<TextView>(R.id.tv_nickname).compoundDrawablePadding = dpToPx(5)
            } else {
                itemView.findViewById<CircleImageView>(R.id.iv_avatar).setBorderWidth(0)
                itemView.findViewById<ImageView>(R.id.iv_vip_hat).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_nickname).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                itemView.findViewById<TextView>(R.id.tv_nickname).compoundDrawablePadding = 0
            }
            itemView.findViewById<TextView>(R.id.tv_nickname).text = user.nickname
            // A null passport is replaced through orDefault before formatting, so the format
            // string never receives null.
            itemView.findViewById<TextView>(R.id.tv_passport).text = StringUtils.getString(R.string.live_member_passport_format, user.passport.orDefault())

            // the gag button is only shown for ui cases 0 and 1
            val mode = listener?.uiCase.orDefault()
            if (mode == 0 || mode == 1){
                itemView.findViewById<TextView>(R.id.tv_block).visibility = View.VISIBLE
                updateGagButton(card.profile)
            }else{
                itemView.findViewById<TextView>(R.id.tv_block).visibility = View.GONE
            }

            // The handler is attached even when the button is hidden. On click the profile's gag
            // flag is reversed and the button is redrawn first, so the listener receives the
            // profile already in its new state.
            itemView.findViewById<TextView>(R.id.tv_block).setOnThrottleClickListener {
                card.profile.reverseGagStatus()
                updateGagButton(card.profile)
                // adapterPosition is read at click time, so it reflects moves since the row was
                // bound rather than the position at bind.
                listener?.onBlockMemberClick(adapterPosition, card.profile)
            }
            itemView.findViewById<CircleImageView>(R.id.iv_avatar).setOnThrottleClickListener {
                listener?.onAvatarClick(adapterPosition, card.profile)
            }
        }
    }

    /**
     * uiCase is read on every bind, so a change to it only shows on rows bound afterwards.
     */
    interface OnMemberActionListener {
        fun onAvatarClick(position: Int, profile: UserProfile)
        fun onBlockMemberClick(position: Int, profile: UserProfile)
        val uiCase: Int
    }


    override fun onBindViewHolder(holder: ViewHolder, card: LiveMemberCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = inflater.inflate(R.layout.item_live_member, parent, false)
        return ViewHolder(view, listener)
    }
}
