/*
 * Shows one user's profile card as a dialog fragment, with everything it displays read from the
 * arguments bundle that the companion helpers fill. onViewCreated passes the inflated view to
 * updateViews, which sets the text, avatar and row visibility from the bundle flags and attaches
 * click-to-copy handlers. Actions leave through two callback fields, evt for the mute row and evt2
 * for the left button when it offers a kick, and each fires before the dialog dismisses itself.
 * When any of the canForbid, showMobile or showLoginStatus flags is set, a presenter request fills
 * the city and device rows once its result arrives.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrira.commonsdk.utils.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonres.dialog.BaseDialogFragment
import com.talrira.commonres.view.CircleImageView
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.WrapUserInfo
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.ProfilePresenter
import com.talrira.mxbaking.util.dp60

class ProfileDetailDialog : BaseDialogFragment() {
    /**
     * Runs when the mute row is tapped. It is kept only in this field and not in the arguments, so
     * a dialog that the FragmentManager recreates has it null.
     */
    var evt : (()->Unit)? = null
    /**
     * Runs from the left button only while that button is selected, which updateViews allows only
     * when this is non-null.
     */
    var evt2 : (()->Unit)? = null

    private val presenter : ProfilePresenter by lazy {
        ProfilePresenter()
    }

    private fun getCanForbid() : Boolean {
        return arguments?.getBoolean("canForbid").booleanOrDefault()
    }

    private fun getShowLoginStatus() : Boolean {
        return arguments?.getBoolean("showLoginStatus").booleanOrDefault()
    }

    private val showMobile: Boolean
        get() = arguments?.getBoolean("showMobile").booleanOrDefault()

    private fun getUser() : WrapUserInfo? {
        return arguments?.getParcelable("user")
    }

    /**
     * Bundle.getBoolean returns false for a missing key, so the true fallback applies only when
     * arguments itself is null.
     */
    private val isGroupChat : Boolean
        get() = arguments?.getBoolean("isGroupChat").orDefault(true)

    /**
     * Clears both callbacks before the view goes away, so the fragment drops its references to the
     * caller's lambdas.
     */
    override fun onDestroyView() {
        this.evt = null;
        this.evt2 = null;
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press dismisses with state loss allowed, so it does not fail once the host activity
        // has saved its state.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                this@ProfileDetailDialog.dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.profile_detail_dialog, container, false)
        // Set here because the dialog already exists when onCreateView runs; a tap outside the
        // card closes it.
        dialog?.setCanceledOnTouchOutside(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViews(view)
    }

    private fun updateViews(view: View) {
        // Without a user in the arguments, the layout keeps its default content and no click
        // handler is attached.
        val user = getUser() ?: return
        view.findViewById<TextView>(R.id.tv_nickname).text = user?.user?.nickname
        view.findViewById<CircleImageView>(R.id.avatar_layer)?.let {
            it.loadWithListener(user?.user?.avatar, dp60, dp60, R.drawable.default_avatar)
        }

        // 手机号
        val mobile = user.user?.mobile
        // A blank mobile number hides the row even when showMobile is set.
        if (showMobile && !mobile.isNullOrBlank()) {
                val text = "手机号：$mobile"
                view.findViewById<TextView>(R.id.tv_phone).text = text
                ViewUtils.setViewVisibility(view.findViewById<TextView>(R.id.tv_phone), View.VISIBLE)
        } else {
            ViewUtils.setViewVisibility(view.findViewById<TextView>(R.id.tv_phone), View.GONE)
        }


        // 是否登录清楚
        if (getShowLoginStatus()) {
            // The end icon appears only for a known logged-out state. For example, is_logged_app =
            // 0 shows the icon with 5dp padding, while 1, null or the flag off clears the icon and
            // sets the padding to 0.
            if (user.user?.is_logged_app != null) {
                val isLogged =  user.user?.is_logged_app == 1
                if (!isLogged) {
                    view.findViewById<TextView>(R.id.tv_nickname).setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        0, com.talrira.commonres.R.drawable.svg_dropout, 0)
                    view.findViewById<TextView>(R.id.tv_nickname).compoundDrawablePadding = SizeUtils.dp2px(5f)
                }else {
                    view.findViewById<TextView>(R.id.tv_nickname).setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        0, 0, 0)
                    view.findViewById<TextView>(R.id.tv_nickname).compoundDrawablePadding = 0
                }
            }else {
                view.findViewById<TextView>(R.id.tv_nickname).setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    0, 0, 0)
                view.findViewById<TextView>(R.id.tv_nickname).compoundDrawablePadding = 0
            }
        }else {
            view.findViewById<TextView>(R.id.tv_nickname).setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                0, 0, 0)
            view.findViewById<TextView>(R.id.tv_nickname).compoundDrawablePadding = 0
        }

        // 学号
        view.findViewById<TextView>(R.id.tv_passport).text = "学号：${user?.user?.passport}"
        // This branch is skipped for non-members, which leaves the action row and the left
        // button's listener at their layout defaults.
        if (isGroupChat) {
            ViewUtils.setViewVisibility(view.findViewById<ConstraintLayout>(R.id.cl_forbid_and_forbid), View.VISIBLE)
            // 禁言
            if (getCanForbid()) {
                // Managers cannot be muted, so the mute label and its divider are hidden for them.
                ViewUtils.setViewVisibility(view.findViewById<TextView>(R.id.tv_forbid), if (user.isManager()) View.GONE else View.VISIBLE)
                ViewUtils.setViewVisibility(view.findViewById<View>(R.id.divider2), if (user.isManager()) View.GONE else View.VISIBLE)

                // 自己不能踢出自己
                if (evt2 != null && user.user?.passport != User.passport) {
                    view.findViewById<TextView>(R.id.tv_left).text = "踢出群"
                    view.findViewById<TextView>(R.id.tv_left).isSelected = true
                } else {
                    view.findViewById<TextView>(R.id.tv_left).text = "取消"
                    view.findViewById<TextView>(R.id.tv_left).isSelected = false
                }
            } else {
                ViewUtils.setViewVisibility(view.findViewById<TextView>(R.id.tv_forbid), View.GONE)
                ViewUtils.setViewVisibility(view.findViewById<View>(R.id.divider2), View.GONE)
                view.findViewById<TextView>(R.id.tv_left).text = "取消"
                view.findViewById<TextView>(R.id.tv_left).isSelected = false
            }
            // The selected flag set above chooses the action. If selected, evt2 runs and then the
            // dialog closes; if not, the dialog just closes.
            view.findViewById<TextView>(R.id.tv_left).setOnThrottleClickListener {
                if (it.isSelected) {
                    evt2?.invoke()
                    dismissAllowingStateLoss()
                }else {
                    dismissAllowingStateLoss()
                }
            }
        }
        // 复制Nickname
        view.findViewById<TextView>(R.id.tv_nickname).setOnThrottleClickListener {
            // copyText receives the nickname through orDefault, so a null nickname is never passed
            // in directly.
            ToastUtils.copyText(user?.user?.nickname.orDefault(), R.string.copy_nickname_toast)
        }

        // 复制Phone Number
        view.findViewById<TextView>(R.id.tv_phone).setOnThrottleClickListener {
            ToastUtils.copyText(user?.user?.mobile.orDefault(), R.string.copy_account_toast)
        }

        // 复制passport
        view.findViewById<TextView>(R.id.tv_passport).setOnThrottleClickListener {
            ToastUtils.copyText(user?.user?.passport.orDefault(), R.string.copy_pwd_toast)
        }

        // 禁言
        if (user.is_block) {
            // The label switches between unmute and mute based on the user's current block state.
            // The action itself is left to evt.
            view.findViewById<TextView>(R.id.tv_forbid).setText(R.string.cancel_forbid)
        }else {
            view.findViewById<TextView>(R.id.tv_forbid).setText(R.string.forbid)
        }
        // The click fires evt even when the row is hidden, because visibility alone stops taps
        // here.
        view.findViewById<TextView>(R.id.tv_forbid).setOnThrottleClickListener {
            evt?.invoke()
            dismissAllowingStateLoss()
        }
        // 地址
        if (getCanForbid() || showMobile || getShowLoginStatus()) {
                    // This is fetched only for callers granted at least one of the three flags.
                    // Both rows stay at their layout defaults until the callback runs.
                    presenter.getUserLoginRecord(user.user?.passport) { record ->
                        ViewUtils.setViewVisibility(view.findViewById<TextView>(R.id.tv_city), View.VISIBLE)
                        // A null record, or an empty string from it, shows the unknown-address
                        // text. The copy handler below copies whatever text is displayed, fallback
                        // included.
                        val s1 = record?.getCityStr().stringOrDefault("地址：未知")
                        view.findViewById<TextView>(R.id.tv_city)?.text = s1
                        ViewUtils.setViewVisibility(view.findViewById<TextView>(R.id.tv_device), View.VISIBLE)
                        val s2 = record?.getDeviceStr().stringOrDefault("设备：未知")
                        view.findViewById<TextView>(R.id.tv_device)?.text = s2

                        view.findViewById<TextView>(R.id.tv_city)?.setOnThrottleClickListener {
                            ToastUtils.copyText(s1, R.string.copy_address_toast)
                        }

                        view.findViewById<TextView>(R.id.tv_device)?.setOnThrottleClickListener {
                            ToastUtils.copyText(s2, R.string.copy_devices_toast)
                        }
                    }
                }
    }

    /**
     * show converts notMember into isGroupChat, so notMember = true hides the mute and kick row.
     * It passes showLoginStatus and showMobile to showProfile in that function's own order, and
     * adapts the no-argument evt so that it ignores the WrapUserInfo. A null user shows nothing
     * and returns null.
     */
    companion object {
        /**
         * Opens the card for [user]; [evt] runs on mute/unmute, [evt2] on the left button when it
         * offers to kick.
         */
        fun FragmentManager.showProfile(user: WrapUserInfo, isGroupChat: Boolean, canForbid: Boolean, showLoginStatus: Boolean,
                                        showMobile: Boolean, evt: ((WrapUserInfo) -> Unit)? = null, evt2: (() -> Unit)? = null) {
            // The dialog is shown under its simple class name as the tag. Calling this twice adds
            // two dialogs, because the tag is not checked first.
            ProfileDetailDialog().apply {
                // These keys must match the ones the getters above read. A mismatch silently falls
                // back to the getters' defaults.
                arguments = bundleOf("user" to user, "isGroupChat" to isGroupChat, "canForbid" to canForbid,
                    "showLoginStatus" to showLoginStatus, "showMobile" to showMobile)
                // Binds the user now, so the mute callback receives the same WrapUserInfo that the
                // card displays.
                this.evt = evt?.let { { it(user) } }
                this.evt2 = evt2
            }.show(this, ProfileDetailDialog::class.java.simpleName)
        }

        /**
         * The card from a list: only the invite list passes [notMember] (its people are not in the group yet), so
         * everywhere else the card is a group member's, with the mute/kick row.
         */
        fun show(fm: FragmentManager, user: WrapUserInfo?, canForbid: Boolean, showMobile: Boolean, showLoginStatus: Boolean,
                 notMember: Boolean, evt2: (() -> Unit)? = null, evt: (() -> Unit)? = null) =
            user?.let { fm.showProfile(it, !notMember, canForbid, showLoginStatus, showMobile, evt?.let { e -> { _: WrapUserInfo -> e() } }, evt2) }
    }
}
