/*
 * Binds one group-member row in a multitype RecyclerView list from either a WrapUserInfo or a bare
 * UserInfo. A WrapUserInfo carries a user plus a role, a template type and a block flag; any other
 * item type yields a null user. For each bind, bindView styles the avatar and nickname badge,
 * fills in the passport line, shows or hides the divider and the block button, and wires up the
 * click handlers. The Event supplies the viewer's owner and manager role, a UI type and the
 * divider rule, and it receives avatar, block and unblock clicks. One Event is shared by all
 * holders and is passed in again on every bind.
 */
package com.talrira.mxbaking.mvp.ui.binder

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
import com.talrira.commonres.view.listener.IDividerView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.UserInfo
import com.talrira.commonservice.entity.WrapUserInfo
import com.talrira.imsdk.R
import com.talrira.mxbaking.R as AppR
import com.blankj.utilcode.util.ClipboardUtils
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.image.loadCircle
/**
 * 成员卡片
 * <p/>
 */
class GroupMemberBinderViewBinder @JvmOverloads constructor(
    var event: Event? = null,
) : ItemViewBinder<Any, GroupMemberBinderViewBinder.ViewHolder>() {

    /**
     * The event is read at bind time rather than kept in the holder, so if `event` is reassigned,
     * rows pick up the new one as they rebind.
     */
    override fun onBindViewHolder(holder: ViewHolder, info: Any) {
        holder.bindView(info, event)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_member_manage, parent, false))
    }


    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * The avatar size in pixels is computed once, on first use, and shared by every
             * holder.
             */
            val dp37: Int by lazy { SizeUtils.dp2px(37f) }
        }

        fun bindView(info: Any, evt: Event?) {
            val isWrap = info is WrapUserInfo
            // For an item that is neither type, user is null: the nickname text gets null,
            // user-derived calls are skipped, and the badge styling falls to the plain branch.
            val user = if (isWrap) {
                (info as WrapUserInfo).user
            } else if (info is UserInfo) {
                info
            } else {
                null
            }
            itemView.apply {

                // 头像
                findViewById<CircleImageView>(AppR.id.avatar_layer).loadCircle(user?.avatar, dp37)

                // Holders are recycled, so every branch sets the border, hat, nickname drawable
                // and padding. A branch that skipped one would keep the previous row's look.
                // Teacher is checked first, so a user who is both a teacher and a VIP gets the
                // teacher mark with no border or hat.
                if (user?.isTeacher() == true) {
                    findViewById<CircleImageView>(AppR.id.avatar_layer).setBorderWidth(0)
                    findViewById<ImageView>(AppR.id.iv_vip_hat).setVisibility(View.GONE)
                    findViewById<TextView>(AppR.id.tv_nickname).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_teacher_mark,
                        0
                    )
                    findViewById<TextView>(AppR.id.tv_nickname).setCompoundDrawablePadding(5.dpToPx())
                } else if (user?.isVip() == true) {
                    findViewById<CircleImageView>(AppR.id.avatar_layer).setBorderWidth(2.dpToPx())
                    findViewById<ImageView>(AppR.id.iv_vip_hat).setVisibility(View.VISIBLE)
                    findViewById<TextView>(AppR.id.tv_nickname).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_vip2,
                        0
                    )
                    findViewById<TextView>(AppR.id.tv_nickname).setCompoundDrawablePadding(5.dpToPx())
                } else {
                    findViewById<CircleImageView>(AppR.id.avatar_layer).setBorderWidth(0)
                    findViewById<ImageView>(AppR.id.iv_vip_hat).setVisibility(View.GONE)
                    findViewById<TextView>(AppR.id.tv_nickname).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                    findViewById<TextView>(AppR.id.tv_nickname).setCompoundDrawablePadding(0)
                }

                // This runs after the branches above and overrides them: a wrapped card with
                // templateType 1 gets the teacher style even when its user is a VIP.
                if (isWrap && (info as WrapUserInfo).templateType == 1) {
                    findViewById<CircleImageView>(AppR.id.avatar_layer).setBorderWidth(0)
                    findViewById<ImageView>(AppR.id.iv_vip_hat).setVisibility(View.GONE)
                    findViewById<TextView>(AppR.id.tv_nickname).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_teacher_mark,
                        0
                    )
                    findViewById<TextView>(AppR.id.tv_nickname).setCompoundDrawablePadding(5.dpToPx())
                }

                val isManager = evt?.isManager().booleanOrDefault()
                val isOwner = evt?.isOwner().booleanOrDefault()

                // 昵称
                findViewById<TextView>(AppR.id.tv_nickname).text = user?.nickname

                // passport
                val passport = user?.passport.orDefault()
                val passportTxt: String =
                    StringUtils.getString(R.string.passport_format_blank, passport)
                // The suffix is appended only when the viewer is a manager or owner and
                // is_logged_app is not 1. For example, a manager viewing a member with
                // is_logged_app 0 sees the formatted passport followed by the suffix, while
                // ordinary members always see the plain text.
                findViewById<TextView>(AppR.id.tv_passport).text =
                    if (user?.is_logged_app == 1 || !(isManager || isOwner)) {
                        passportTxt
                    } else {
                        "$passportTxt · 未登录"
                    }

                // The divider is hidden only when the event reports dividerGone for this position
                // and item class. With a null event, the divider stays visible.
                val isBottomLine =
                    evt?.dividerGone(adapterPosition, if (isWrap) WrapUserInfo::class.java else UserInfo::class.java) == true
                ViewUtils.setViewVisibility(findViewById<View>(AppR.id.divider), if (isBottomLine) View.GONE else View.VISIBLE)

                // adapterPosition is read when the click happens, not at bind time, so the
                // position reflects any moves since binding.
                findViewById<CircleImageView>(AppR.id.avatar_layer).setOnThrottleClickListener {
                    evt?.onClickAvatar(adapterPosition, info, this@ViewHolder)
                }

                if (isWrap) {
                    val wrapInfo = info as WrapUserInfo
                    // Roles 1 and 2 hide the passport line. This runs after the text is set, so it
                    // overrides the visibility for wrapped cards only.
                    val isRoleGone = wrapInfo.role in 1..2
                    findViewById<TextView>(AppR.id.tv_passport).setVisibility(if (isRoleGone) View.GONE else View.VISIBLE)
                    // The block button's visibility is decided in this order. On the user's own
                    // row it is hidden. With uiType 2 it is shown to any viewer, with text from
                    // is_block. An owner or manager sees it unless templateType is 1. Everyone
                    // else never sees it.
                    if (User.passport == wrapInfo.user?.passport) {
                        ViewUtils.setViewVisibility(findViewById<TextView>(AppR.id.tv_forbid), View.GONE)
                    } else if (evt?.uiType() == 2) {
                        ViewUtils.setViewVisibility(findViewById<TextView>(AppR.id.tv_forbid), View.VISIBLE)
                        findViewById<TextView>(AppR.id.tv_forbid).setText(if (wrapInfo.is_block) R.string.profile_card_gaged else R.string.profile_card_gag)
                    } else if (isOwner || isManager) {
                        if (wrapInfo.templateType == 1) {
                            ViewUtils.setViewVisibility(findViewById<TextView>(AppR.id.tv_forbid), View.GONE)
                        } else {
                            findViewById<TextView>(AppR.id.tv_forbid).setVisibility(View.VISIBLE)
                            updateBlockView(wrapInfo)
                        }
                    } else {
                        ViewUtils.setViewVisibility(findViewById<TextView>(AppR.id.tv_forbid), View.GONE)
                    }
                    // The listener is attached even when the button is hidden. It picks block or
                    // unblock from is_block at click time, then redraws from the same captured
                    // wrapInfo so the button's state follows the object's flag.
                    findViewById<TextView>(AppR.id.tv_forbid).setOnThrottleClickListener {
                        if (wrapInfo.is_block) {
                            evt?.onClickUnBlock(adapterPosition, wrapInfo)
                        } else {
                            evt?.onClickBlock(adapterPosition, wrapInfo)
                        }
                        // getter called only for its effect on the block status
                        wrapInfo.reverseblockStatus
                        updateBlockView(wrapInfo)
                    }
                } else {
                    ViewUtils.setViewVisibility(findViewById<TextView>(AppR.id.tv_forbid), View.GONE)
                }

                // The manager check is repeated at click time instead of reusing isManager from
                // bind. An owner who is not a manager gets no copy.
                setOnThrottleClickListener {
                    if (evt?.isManager().booleanOrDefault()) {
                        ClipboardUtils.copyText(user?.passport.orDefault())
                        ToastUtils.showNormalById(R.string.toast_copy_success)
                    }
                }
            }
        }

        /**
         * selected is the inverse of is_block, and the text picks the gagged or gag string from
         * the same flag, so the two always agree.
         */
        fun updateBlockView(info: WrapUserInfo) {
            itemView.apply {
                findViewById<TextView>(AppR.id.tv_forbid).setSelected(!info.is_block)
                findViewById<TextView>(AppR.id.tv_forbid).setText(if (info.is_block) R.string.profile_card_gaged else R.string.profile_card_gag)
            }
        }

    }

    /**
     * dividerGone comes from IDividerView. Role and UI-type queries are made on every bind, and
     * the click callbacks receive the holder's current adapter position.
     */
    interface Event : IDividerView {

        fun uiType(): Int
        fun isOwner(): Boolean
        fun isManager(): Boolean
        fun onClickAvatar(p: Int, card: Any, vh: ViewHolder)
        fun onClickBlock(p: Int, card: WrapUserInfo)
        fun onClickUnBlock(p: Int, card: WrapUserInfo)


    }
}
