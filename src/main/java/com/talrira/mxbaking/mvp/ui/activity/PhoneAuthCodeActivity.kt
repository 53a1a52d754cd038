/*
 * Drives the phone verification code screen: it shows the number, takes the code in a grid input
 * and logs in through UserManager when input finishes. A resend countdown runs on a
 * java.util.Timer whose task only posts a message; the WeakHandler then updates the resend button
 * and decrements mAuthCodeRemainSeconds, the counter both threads share. When the counter reaches
 * zero, resetAuthCodeTask cancels the task and re-enables resending. A login or sign-up event from
 * EventBus closes the screen, first opening the profile editor for users whose is_logged_app is 0,
 * and onDestroy stops the task and the timer.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.badoo.mobile.util.WeakHandler
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.ui.MxBaseActivity
import com.talrira.commonres.util.fixInputMethodManagerLeak
import com.talrira.commonres.view.password.CustomGridPasswordView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.BaseSPTools
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.PhoneAuthCodeView
import com.talrira.mxbaking.di.component.DaggerPhoneAuthCodeComponent
import com.talrira.mxbaking.module.PhoneAuthCodeModule
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.mvp.presenter.PhoneAuthCodePresenter
import com.orhanobut.logger.Logger
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.android.synthetic.main.activity_phone_authcode.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *    @desc :   手机验证码
 */
@Route(path = "/Main/PhoneAuthCodeActivity")
class PhoneAuthCodeActivity : MxBaseActivity<PhoneAuthCodePresenter>(), PhoneAuthCodeView, CustomGridPasswordView.OnPasswordChangedListener {

    /**
     * Filled by ARouter.inject in setupActivityComponent under the "extra_string" key; stays null
     * when the extra is absent.
     */
    @Autowired(name = "extra_string")
    @JvmField
    var mPhoneNum: String? = null

    override fun getContentViewId(): Int = R.layout.activity_phone_authcode

    override fun initData(savedInstanceState: Bundle?) {
        // Only a non-blank number is stored; null or blank keeps whatever number was saved before.
        if (mPhoneNum?.isNotBlank() == true) {
            BaseSPTools.Device.phoneNum = mPhoneNum
        }
        // The first tick runs with zero delay, so the resend button is disabled as soon as the
        // screen opens.
        startAuthCodeTimer()
    }

    override fun initListener() {
        super.initListener()
        UserManager.addRootView(this)

        iv_back?.setOnThrottleClickListener {
            onBackPressed()
        }

        // The button is enabled only after resetAuthCodeTask has cancelled the previous task and
        // set the counter back to 59, so each resend starts a fresh countdown.
        tv_send_auth_code?.setOnThrottleClickListener {
            startAuthCodeTimer()

            UserManager.postAuthcodeSend(mPhoneNum)
        }

        gpv_auth_code_input?.setOnPasswordChangedListener(this)
    }

    override fun initViews() {
        // StringBuilder.append with a null String writes the text "null", so a missing number
        // shows that way.
        StringBuilder().apply {
            append(mPhoneNum)
        }.run {
            tv_phone_num?.text = this
        }

        gpv_auth_code_input?.setPasswordVisibility(true)
        gpv_auth_code_input?.autoPopSoftKey()
    }

    /**
     * Back only opens a confirmation dialog: its left button really leaves, and its right button
     * keeps the screen and reopens the keyboard.
     */
    override fun onBackPressed() {
        val dialog = showMxDialog(R.string.my_string_tip_of_give_up_login, com.talrira.log.R.string.btn_back, com.talrira.log.R.string.btn_wait)
        dialog?.getCustomView()?.run {
            this.findViewById<View>(com.talrira.commonservice.R.id.left_button)?.run {
                setOnThrottleClickListener {
                    super.onBackPressed()
                    dialog.dismiss()
                }
            }
        }

        dialog?.getCustomView()?.run {
            this.findViewById<View>(com.talrira.commonservice.R.id.right_button)?.run {
                setOnThrottleClickListener {
                    this@PhoneAuthCodeActivity.gpv_auth_code_input.autoPopSoftKey()
                    dialog.dismiss()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        UserManager.removeRootView(this)
        mAuthCodeCounterTask?.cancel()
        mAuthCodeCounterTask = null
        // A cancelled Timer cannot take new tasks, so the countdown cannot restart after this.
        mTimer.cancel()
        fixInputMethodManagerLeak(this)
    }

    override fun useEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(event: UserEvt) {
        // Other user events are ignored; for a new account (is_logged_app == 0), the profile
        // editor opens before this screen finishes.
        if (event.isUserLogOrSign) {
            if (User.user?.is_logged_app == 0) {
                ArouterUtils.jumpNewUserEditProfileActivity(this)
            }
            finish()
        }
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerPhoneAuthCodeComponent.builder().appComponent(appComponent).phoneAuthCodeModule(PhoneAuthCodeModule(this)).build().inject(this)
        // This ARouter injection is what sets mPhoneNum.
        ARouter.getInstance().inject(this)
    }

    private var mAutoCode: String? = null

    // 验证码编辑回调
    override fun onInputFinish(authCode: String?) {
        Logger.t(MX_TAG).d("onInputFinish authCode length is : ===== ${authCode?.length}")
        mAutoCode = authCode
        // When the callback reports reserve as false, the keyboard is reopened so the code can be
        // typed again.
        UserManager.postUserLogin(authCode, mPhoneNum) { reserve, model ->
            if (!reserve) {
                gpv_auth_code_input.autoPopSoftKey()
            }
        }
    }

    override fun onTextChanged(authCode: String?) {
        Logger.t(MX_TAG).d("onTextChanged authCode length is : ===== ${authCode?.length}")
    }

    override fun onResume() {
        super.onResume()
        gpv_auth_code_input?.autoPopSoftKey()
    }

    private fun resetAuthCodeTask() {
        mAuthCodeCounterTask?.cancel()
        // Puts the counter back to its starting value so the next countdown begins from the top.
        mAuthCodeRemainSeconds.set(59)
        tv_send_auth_code.isEnabled = true
        tv_send_auth_code.setText(R.string.forget_psw_btn_text)
    }

    ///////////////////// 验证码计时器校验 start ////////////////////
    private val mInnerHandler: WeakHandler = WeakHandler(Handler.Callback {
        // Timer messages are handled here, on the looper of the thread that built the activity, so
        // the views are never touched from the timer thread.
        when (it.what) {
            UPDATE_AUTH_CODE_COUNTER -> {
                // With a counter of 59, the view shows 59 s and the counter drops to 58; ticks
                // keep counting down, and when the counter reads 0 the view resets instead.
                updateAuthCodeCounterView(mAuthCodeRemainSeconds.get() * 1000L)
                mAuthCodeRemainSeconds.decrementAndGet()
            }
            else -> {
                // do nothing
            }
        }
        return@Callback true
    })
    private var mTimer: Timer = Timer()
    private var mAuthCodeCounterTask: AuthCodeCounterTask? = null
    /**
     * Atomic because the timer task reads it on the timer thread while the handler changes it.
     */
    private val mAuthCodeRemainSeconds: AtomicInteger = AtomicInteger(59)

    /**
     * Holds the activity weakly so a scheduled task does not keep a destroyed activity alive; once
     * it is collected, ticks do nothing.
     */
    private class AuthCodeCounterTask(view: PhoneAuthCodeActivity) : TimerTask() {
        private val activityRef: WeakReference<PhoneAuthCodeActivity> = WeakReference(view)

        override fun run() {
            val activity = this.activityRef.get() ?: return

            // This value is only logged; the handler reads the counter again itself.
            val millisUntilFinished: Long = activity.mAuthCodeRemainSeconds.get() * 1000L
            Logger.t(MX_TAG).d("run millisUntilFinished is  :==== $millisUntilFinished")

            activity.mInnerHandler.sendEmptyMessage(UPDATE_AUTH_CODE_COUNTER)
        }
    }

    /**
     * 开始验证码计时器
     */
    private fun startAuthCodeTimer() {
        this.mAuthCodeCounterTask = AuthCodeCounterTask(this)

        try {
            // Runs the task at once and then every 1000 ms. Timer.schedule throws if the timer is
            // cancelled or the task was already scheduled; the exception is only printed, so no
            // countdown runs.
            this.mTimer.schedule(mAuthCodeCounterTask, 0, 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *  更新验证码计数器View
     */
    private fun updateAuthCodeCounterView(millisUntilFinished: Long) {
        var total = millisUntilFinished
        // Clamping makes a negative value count as finished, the same as zero.
        if (total < 0) {
            total = 0
        }

        if (total <= 0) {
            // 清理
            resetAuthCodeTask()
        } else {
            tv_send_auth_code.isEnabled = false
            // The seconds passed to the format are total / 1000, so 42000 ms shows 42.
            tv_send_auth_code.text = getString(com.talrira.mxbaking.R.string.my_string_phone_auth_code_timer, total / 1000)
        }
    }

    ///////////////////// 验证码计时器校验 end ////////////////////

    companion object {
        private const val UPDATE_AUTH_CODE_COUNTER = 10001
        const val MX_TAG = "PhoneAuthCodeActivity"
    }
}
