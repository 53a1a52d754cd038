/*
 * Shows the screen after a successful payment: the current user's avatar, nickname and passport,
 * and a message that ends with the membership expiry. The group-join area is always hidden.
 * showEndTime builds the message from UserManager.vipEndTimePending and User.privilege. It runs
 * once in initView and again for each UserEvt with isUserUpdate set, which arrives because
 * useEventBus returns true.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.jess.arms.mvp.IPresenter
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.image.loadPlain
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.mxbaking.R
import com.talrira.mxbaking.manage.UserManager
import kotlinx.android.synthetic.main.fragment_pay_success.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaySuccessFragment : MxBaseFragment<IPresenter>() {

    companion object {

        private const val TAG = "PaySuccessFragment"

        fun newInstance(bundle: Bundle? = null) = PaySuccessFragment().apply {
            arguments = bundle
        }
    }

    private val contentViewId = R.layout.fragment_pay_success

    override fun getContentViewId() = contentViewId


    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        super.initView(view)
        val user = User.user
        // With no user loaded, the header views keep their layout defaults.
        if (user != null) {
            civ_avatar.loadPlain(user?.avatar, 180)
            tv_nick_name.text = user.nickname
            tv_passport.text = "学号：" + user.passport
        }
        //加群ui不显示
        cl_group_container.visibility = View.GONE
        showEndTime()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: UserEvt) {
        if (event.isUserUpdate == true) {
            // A late event is skipped when the fragment has no view or no tv_end_time, so
            // showEndTime never writes to a missing view.
            if (view?.findViewById<View?>(R.id.tv_end_time) == null) {
                return
            }
            showEndTime()
        }

    }

    /**
     * 更新到期时间
     */
    private fun showEndTime() {
        // While the end time is pending, a notice replaces the date; otherwise member_end_time is
        // formatted as a date, with a masked placeholder when privilege or the time is null.
        val endTime = if (UserManager.vipEndTimePending) "有效期正在更新，可稍后到「我的」查看" else {
            "有效期至" + (User.privilege?.member_end_time?.formatMillis("yyyy年MM月dd日") ?: "****年**月**日")
        }

        tv_end_time.text = "您已成功加入麦悦VIP\n现在您可以尊享全部VIP功能及权益，$endTime"
    }

    /**
     * Required for onUserEvent to receive UserEvt posts.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
