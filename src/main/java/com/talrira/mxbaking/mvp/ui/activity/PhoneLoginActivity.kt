/*
 * Runs the login screen where the user logs in with a phone number and SMS code, or with WeChat. A
 * successful WeChat login returns a bind ticket, which turns the same form into a bind-phone form.
 * Text watchers keep mPhoneNumber and mAuthCode in step with the fields and switch the buttons on
 * or off. onSendCode runs a resend countdown and requests a code, and onLogin posts the login
 * through UserManager, with or without the ticket. The bind state lives both in the local
 * bindTicket and in UserManager, so resume, recreation and EventBus events can restore it, and a
 * login UserEvt finishes the screen.
 */
package com.talrira.mxbaking.mvp.ui.activity

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextPaint
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.ex.setTextColorResource
import com.talrira.commonres.ui.MxBaseActivity
import com.talrira.commonres.util.fixInputMethodManagerLeak
import com.talrira.commonsdk.extend.injectActivity
import com.talrira.commonsdk.text.BaseClickSpan
import com.talrira.commonsdk.text.WeakClickSpan
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.base.User
import com.talrira.commonservice.base.h5URL
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.commonservice.router.jumpNationCodeListActivity
import com.talrira.commonservice.router.jumpNewUserEditProfileActivity
import com.talrira.commonservice.router.jumpWebViewActivity
import com.talrira.commonservice.utils.showKeyboardDelayed
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.commonservice.utils.startCountdown
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.PhoneLoginView
import com.talrira.mxbaking.di.component.DaggerPhoneLoginComponent
import com.talrira.mxbaking.module.PhoneLoginModule
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.manage.WechatAuth
import com.talrira.mxbaking.mvp.presenter.PhoneLoginPresenter

import io.reactivex.disposables.Disposable

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/Main/PhoneLoginActivity")
class PhoneLoginActivity : MxBaseActivity<PhoneLoginPresenter>(), PhoneLoginView {
    /**
     * The ARouter injector sets this from the intent extra. When it is true, initViews shows the
     * logged-out dialog.
     */
    @Autowired
    @JvmField
    var forceOffline: Boolean = false

    /**
     * Handle of the running resend countdown. It is disposed before a new one starts, when the
     * phone field is emptied, when sending fails and in onDestroy.
     */
    private var mDisposable: Disposable? = null
    /**
     * Holds the raw field text, including the spaces PhoneNumberFormatWatcher inserts, so every
     * request strips spaces first.
     */
    private var mPhoneNumber = ""
    private var mAuthCode = ""
    /**
     * Calling code without the plus sign. It is shown as "+" plus the code and sent as nation.
     */
    private var curNationCode = "86"

    /**
     * True while the countdown runs. It makes onSendCode return early and stops the phone watcher
     * from re-enabling the send button.
     */
    private var isCountDown = false
    private var isKeyboardShow = false

    /**
     * Non-null means the form is in bind-phone mode. Back handling and the bind-ticket event check
     * it.
     */
    private var bindTicket: String? = null
    /**
     * Set while a login request is in flight, so repeated taps or editor actions send nothing more
     * until the response callback clears it.
     */
    private var loggingIn = false

    @SuppressLint("SetTextI18n")
    private fun checkAgreed(): Boolean {
        val checkbox = findViewById<AppCompatCheckBox>(R.id.cb_agree)
        val isAgree = checkbox?.isChecked == true
        if (!isAgree) {
            ToastUtils.showError("请先阅读并勾选同意《悦厨用户服务协议》和《悦厨用户隐私协议》")
        }
        return isAgree
    }

    /**
     * Retitles the form for binding and hides WeChat login, because the ticket already came from
     * WeChat. It then focuses the phone field and raises the keyboard after 300 ms.
     */
    internal fun enterBindPhoneMode(ticket: String) {
        bindTicket = ticket
        findViewById<TextView>(R.id.tv0).text = "绑定手机号"
        findViewById<TextView>(R.id.tv1).text = "绑定后即可登录。手机号注册过悦厨的，会关联到原账号"
        findViewById<TextView>(R.id.tv_login).text = "绑定并登录"
        findViewById<LinearLayout>(R.id.ll_wechat_login).visibility = View.GONE
        findViewById<EditText>(R.id.et_input_phone).requestFocus()
        findViewById<EditText>(R.id.et_input_phone).showKeyboardDelayed(300)
    }

    /**
     * Clears the UserManager ticket as well as the local one, so onResume does not find the bind
     * flow and re-enter bind mode. The WeChat row comes back only if the app is installed.
     */
    private fun exitBindPhoneMode() {
        bindTicket = null
        UserManager.clearBindTicket()
        findViewById<TextView>(R.id.tv0).text = "欢迎来到悦厨"
        findViewById<TextView>(R.id.tv1).text = "越爱越努力"
        findViewById<TextView>(R.id.tv_login).text = "进入悦厨"
        findViewById<LinearLayout>(R.id.ll_wechat_login).visibility = if (WechatAuth.isInstalled(this)) View.VISIBLE else View.GONE
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerPhoneLoginComponent
                .builder()
                .appComponent(appComponent)
                .phoneLoginModule(PhoneLoginModule(this))
                .build()
                .inject(this)

        injectActivity()
    }

    override fun getContentViewId(): Int = R.layout.activity_phone_login

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnThrottleClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_help).setOnThrottleClickListener {
            LogHelper.logDebug(this, "help")
        }
        // Emptying the field fires the phone watcher, which resets the code and countdown. The
        // keyboard is raised only when isKeyboardShow says it is hidden.
        findViewById<ImageView>(R.id.iv_text_clear).setOnThrottleClickListener {
            findViewById<EditText>(R.id.et_input_phone).setText("")
            findViewById<EditText>(R.id.et_input_phone).requestFocus()
            if (!isKeyboardShow) {
                findViewById<EditText>(R.id.et_input_phone).showKeyboardDelayed(300)
            }
        }
        findViewById<TextView>(R.id.tv_send_code).setOnThrottleClickListener {
            onSendCode()
        }
        findViewById<TextView>(R.id.tv_login).setOnThrottleClickListener {
            onLogin()
        }
        // Tapping the hint text toggles the checkbox, the same as tapping the box itself.
        findViewById<TextView>(R.id.tv_agreement_hint).setOnThrottleClickListener {
            findViewById<AppCompatCheckBox>(R.id.cb_agree).let { c ->
                c.isChecked = c.isChecked.not()
            }
        }
        findViewById<TextView>(R.id.tv_nation_code).setOnThrottleClickListener {
            // The chosen code comes back through onActivityResult under REQUEST_CODE.
            jumpNationCodeListActivity(this, curNationCode, REQUEST_CODE)
        }
        findViewById<LinearLayout>(R.id.ll_wechat_login).visibility = if (WechatAuth.isInstalled(this)) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_wechat_login).setOnThrottleClickListener {
            if (!checkAgreed()) return@setOnThrottleClickListener
            // Chain: WeChat auth code, then postWechatLogin, then a bind ticket, then bind mode.
            // The callback may arrive after the user has left, hence the isFinishing/isDestroyed
            // guard.
            WechatAuth.request(this, WechatAuth.Purpose.LOGIN) { code ->
                UserManager.postWechatLogin(code) { ticket ->
                    // 异步回来时 activity 可能已经 finish / destroy（用户返回）
                    if (!isFinishing && !isDestroyed) {
                        enterBindPhoneMode(ticket)
                    }
                }
            }
        }
        findViewById<EditText>(R.id.et_input_phone).addTextChangedListener(PhoneNumberFormatWatcher(this))
        findViewById<EditText>(R.id.et_input_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mPhoneNumber = s?.toString() ?: ""
                val length = mPhoneNumber.length
                if (!isCountDown) {
                    // The length counts spaces, but spaces appear only from the fourth character
                    // on, so three digits such as "138" enable the button.
                    findViewById<TextView>(R.id.tv_send_code).isSelected = length >= 3
                    findViewById<TextView>(R.id.tv_send_code).isEnabled = length >= 3
                }
                if (length == 0) {
                    findViewById<ImageView>(R.id.iv_text_clear).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_phone_hint).visibility = View.VISIBLE
                    // Emptying the phone field also clears the code, stops the countdown and
                    // deselects the buttons.
                    resetView()
                } else {
                    findViewById<ImageView>(R.id.iv_text_clear).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_phone_hint).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<EditText>(R.id.et_input_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mAuthCode = s?.toString() ?: ""
                val isEmpty = mAuthCode.isBlank()
                if (isEmpty) {
                    findViewById<TextView>(R.id.tv_input_code_hint).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_input_code_hint).visibility = View.GONE
                }
                // Login is enabled only when the code has exactly 6 characters and a phone is
                // entered. For example, "12345" stays disabled.
                val canLogin = !mAuthCode.isBlank() && mAuthCode.length == 6 && !mPhoneNumber.isBlank()
                findViewById<TextView>(R.id.tv_login).isSelected = canLogin
                findViewById<TextView>(R.id.tv_login).isEnabled = canLogin
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // A null event (an IME action) or a key-down counts as enter. So Done on the soft
        // keyboard, or a hardware Enter press, triggers onLogin once, and a key-up does not.
        // Returning true always consumes the action.
        findViewById<EditText>(R.id.et_input_code).setOnEditorActionListener { _, actionId, event ->
            val enterPressed = if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                true
            } else {
                false
            }
            if (actionId != EditorInfo.IME_NULL || enterPressed) {
                onLogin()
            }
            true
        }
        findViewById<TextView>(R.id.tv_nation_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val nationCode = s?.toString() ?: ""
                // With the format watcher's two spaces, 13 characters hold 11 digits. Any other
                // code allows 16 characters.
                if (nationCode == "+86") {
                    findViewById<EditText>(R.id.et_input_phone).filters = arrayOf(InputFilter.LengthFilter(13))
                } else {
                    findViewById<EditText>(R.id.et_input_phone).filters = arrayOf(InputFilter.LengthFilter(16))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Registered here and removed in onDestroy.
        UserManager.addRootView(this)
    }

    /**
     * Drops back to normal login and shows a dialog asking the user to log in with WeChat again.
     */
    private fun onBindExpired() {
        exitBindPhoneMode()
        showMxDialog(
                rightButtonRes = R.string.dialog_confirm,
                content = "微信授权已过期，请重新用微信登录"
        )
    }

    private fun onLogin() {
        if (mPhoneNumber.isBlank() || mAuthCode.isBlank()) return
        if (!checkAgreed()) return
        if (loggingIn) return

        // 绑定分支：绑定流程中必须带 ticket 才发 bind 登录，否则提示过期
        val ticket = UserManager.currentBindTicket()
        val bindMode = bindTicket != null || UserManager.inBindFlow()
        if (bindMode && ticket == null) {
            onBindExpired()
            return
        }
        loggingIn = true
        // With a ticket, the request binds the phone to the WeChat account.
        // Spaces inserted by PhoneNumberFormatWatcher are stripped before sending.
        val binding = ticket != null
        UserManager.postUserLogin(
                auth_code = mAuthCode,
                mobile = mPhoneNumber.replace(" ", ""),
                bind_ticket = ticket,
                nation = curNationCode
        ) { isSuccess, resp ->
            loggingIn = false
            // On success nothing happens here. The screen closes in onEventUserInfo once a login
            // UserEvt arrives.
            if (isSuccess) return@postUserLogin
            if (binding) {
                // 绑定失败时提示服务器返回的信息
                showMxDialog(
                        rightButtonRes = R.string.dialog_confirm,
                        content = resp?.statusText.let {
                            if (it.isNullOrBlank()) "网络异常，请稍后重试" else it
                        }
                )
            } else {
                // A failed plain login reopens the keyboard on the code field so the user can fix
                // the code.
                findViewById<EditText>(R.id.et_input_code).showKeyboardDelayed()
            }
        }
    }

    private fun onSendCode() {
        if (isCountDown) return
        if (mPhoneNumber.isBlank()) return
        if (!checkAgreed()) return
        // Spaces are stripped first, so "12 " fails this check and "123 4" passes.
        if (mPhoneNumber.replace(" ", "").length < 3) {
            ToastUtils.showError("请输入正确的手机号！")
            return
        }
        findViewById<TextView>(R.id.tv_send_code).setTextColorResource(com.talrira.log.R.color.text_color_666666)
        // Any previous countdown is cancelled before a new one starts.
        mDisposable?.dispose()
        isCountDown = false
        // 59-second countdown. The start callback marks isCountDown and the tick shows the
        // remaining seconds. The finish callback restores the label and selects the button only if
        // a phone number is still entered.
        mDisposable = startCountdown(59, {
            isCountDown = true
            findViewById<TextView>(R.id.tv_send_code).isSelected = false
        }, {
            isCountDown = false
            findViewById<TextView>(R.id.tv_send_code).text = "获取验证码"
            findViewById<TextView>(R.id.tv_send_code).isSelected = mPhoneNumber.isNotBlank()
        }, {
            findViewById<TextView>(R.id.tv_send_code).text = "${it}s后重发"
        })
        // If sending fails, or the response has no data, the countdown is stopped and isCountDown
        // cleared, so the phone watcher can enable the button again.
        UserManager.postAuthcodeSend(mPhoneNumber.replace(" ", ""), curNationCode) {
            if (it.data == null || !it.data!!.isAuthCodeSendSucc) {
                mDisposable?.dispose()
                isCountDown = false
            }
        }
    }

    /**
     * Clearing the code text fires the code watcher, which also disables the login button.
     */
    private fun resetView() {
        findViewById<EditText>(R.id.et_input_code).setText("")
        isCountDown = false
        mDisposable?.dispose()
        findViewById<TextView>(R.id.tv_send_code).isSelected = false
        findViewById<TextView>(R.id.tv_send_code).text = "获取验证码"
        findViewById<TextView>(R.id.tv_login).isSelected = false
    }

    /** The agreement links' click spans: WeakClickSpan holds them only weakly, so the screen keeps them. */
    private val agreementSpans = mutableListOf<BaseClickSpan>()

    override fun initViews() {
        super.initViews()
        // A transparent highlight stops tapped links from flashing a background.
        findViewById<TextView>(R.id.tv_agree).highlightColor = ContextCompat.getColor(this, com.talrira.log.R.color.transparent)

        // Builds the agreement line from two clickable links joined by a grey connector. Each link
        // opens its page in the web view, and updateDrawState removes the underline.
        SpanUtils.with(findViewById<TextView>(R.id.tv_agree))
                .append("《悦厨用户服务协议》")
                .setForegroundColor(ColorUtils.getColor(com.talrira.log.R.color.text_color_666666))
                .setClickSpan(WeakClickSpan(object : BaseClickSpan() {
                    override fun onClick(widget: View) {
                        jumpWebViewActivity(widget.context, getString(R.string.tv_user_rules), h5URL.getAgreementUrl(), false)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }.also { agreementSpans += it }))
                .append("和").setForegroundColor(ColorUtils.getColor(com.talrira.log.R.color.text_color_999999))
                .append("《悦厨用户隐私协议》")
                .setForegroundColor(ColorUtils.getColor(com.talrira.log.R.color.text_color_666666))
                .setUnderline()
                .setClickSpan(WeakClickSpan(object : BaseClickSpan() {
                    override fun onClick(widget: View) {
                        jumpWebViewActivity(widget.context, getString(R.string.tv_user_privacy), h5URL.getPrivacyUrl())
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }.also { agreementSpans += it }))
                .create()
        findViewById<TextView>(R.id.tv_nation_code).text = "+${curNationCode}"
        // The forced-offline dialog cannot be dismissed by tapping outside. Closing it raises the
        // keyboard on the phone field.
        if (forceOffline) {
            // 用户被挤下线时弹窗
            showMxDialog(
                    titleRes = R.string.tip_user_is_logout,
                    rightButtonRes = R.string.tip_user_is_logout_confirm
            )?.apply {
                this.cancelOnTouchOutside(false)
            }?.setOnDismissListener {
                LogHelper.logDebug(this, "setOnDismissListener onDimiss!")
                findViewById<EditText>(R.id.et_input_phone).showKeyboardDelayed(300)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the nation-code picker is handled. A missing "extra_id" returns
        // and keeps the old code. Setting the label fires its watcher, which updates the phone
        // length limit.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            data?.let {
                val nationCode = data.getExtras()?.getString("extra_id") ?: return
                curNationCode = nationCode
                findViewById<TextView>(R.id.tv_nation_code).text = "+${curNationCode}"
            }
        }
    }

    override fun onBackPressed() {
        // In bind mode, Back returns to normal login instead of closing the screen.
        if (bindTicket != null) {
            exitBindPhoneMode()
        } else {
            super.onBackPressed()
        }
    }

    override fun finish() {
        super.finish()
        // Applies the exit animation pair right after finishing.
        overridePendingTransition(com.talrira.log.R.anim.act_dialog_keep, com.talrira.log.R.anim.act_dialog_exit)
    }

    override fun getEnableKeyboardListen(): Boolean = true

    override fun onKeyboardShow(show: Boolean, keyboardHeight: Int) {

    }

    override fun onKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {
        super.onKeyboardChange(isPopup, keyboardHeight)
        // The clear button reads this to decide whether to raise the keyboard.
        isKeyboardShow = isPopup
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(event: UserEvt) {
        if (event.isUserLogOrSign) {
            if (User.user?.is_logged_app == 0) {
                jumpNewUserEditProfileActivity(this)
            }
            finish()
        }
    }

    // 输入手机号时在第 3、7 位数字后自动插入空格，删除时一并去掉
    class PhoneNumberFormatWatcher(private val activity: PhoneLoginActivity) : TextWatcher {
        private var isDeleting = false
        private var lastLength = 0
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let {
                val newPhone = StringBuffer(s)
                // lastLength holds the length after any reformatting, so a new length not above it
                // means a deletion.
                isDeleting = s.length <= lastLength

                if (!isDeleting && (s.length == 4 || s.length == 9)) {
                    if (s.length == 4) {
                        newPhone.insert(3, ' ')
                    } else {
                        newPhone.insert(8, ' ')
                    }
                    // setText runs onTextChanged again. The nested call sees the longer text,
                    // changes nothing and records its length, and the outer call then sets the
                    // same length.
                    activity.findViewById<EditText>(R.id.et_input_phone).setText(newPhone.toString())
                    activity.findViewById<EditText>(R.id.et_input_phone).setSelection(newPhone.length)
                }
                // Deleting from "123 4" gives "123 ", length 4, and the trailing space is removed
                // as well, leaving "123". The same happens at length 9.
                if (isDeleting && (s.length == 4 || s.length == 9)) {
                    newPhone.deleteCharAt(newPhone.length - 1)
                    activity.findViewById<EditText>(R.id.et_input_phone).setText(newPhone.toString())
                    activity.findViewById<EditText>(R.id.et_input_phone).setSelection(newPhone.length)

                }
                lastLength = newPhone.length
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventWechatRecovered(event: WechatAuth.RecoveredEvt) {
        // Hands any WeChat code recovered for login to the WeChat login flow.
        takeRecoveredWechatCode()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventWechatBindTicket(event: UserManager.WechatBindTicketEvt) {
        // Ignored while bind mode is already on or the screen is finishing, so one ticket does not
        // enter bind mode twice.
        if (bindTicket == null && !isFinishing) {
            enterBindPhoneMode(event.ticket)
        }
    }

    override fun onResume() {
        super.onResume()
        takeRecoveredWechatCode()

        // Restores bind mode from UserManager when its flow is active but this screen has no
        // ticket, for example after recreation. If no current ticket is left, the bind is reported
        // as expired.
        if (bindTicket == null) {
            if (UserManager.inBindFlow()) {
                val ticket = UserManager.currentBindTicket()
                if (ticket != null) {
                    enterBindPhoneMode(ticket)
                } else {
                    onBindExpired()
                }
            }
        }

        forceInputViewGetFocus()
    }

    private fun forceInputViewGetFocus() {
        // Runs 300 ms later and looks the view up again in case it is gone. It makes the field
        // focusable, focuses it and asks the input method to show the keyboard implicitly.
        findViewById<EditText>(R.id.et_input_phone).postDelayed({
            findViewById<EditText>(R.id.et_input_phone)?.let { iv ->
                iv.isFocusable = true
                iv.isFocusableInTouchMode = true
                iv.requestFocus()
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(iv, InputMethodManager.SHOW_IMPLICIT)
            }
        }, 300)
    }

    private fun takeRecoveredWechatCode() {
        WechatAuth.takeRecovered(WechatAuth.Purpose.LOGIN)?.let { code ->
            UserManager.postWechatLogin(code) { ticket ->
                if (!isFinishing && !isDestroyed) {
                    enterBindPhoneMode(ticket)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 保存绑定 ticket 及其时间戳，重建时在 onCreate 中恢复
        UserManager.bindTicketForSave()?.let { (t, at) ->
            outState.putString(KEY_BIND_TICKET, t)
            outState.putLong(KEY_BIND_TICKET_AT, at)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The ticket is put back into UserManager before super.onCreate, so it is already there
        // when onResume checks the bind flow.
        if (savedInstanceState != null) {
            val ticket = savedInstanceState.getString(KEY_BIND_TICKET)
            if (ticket != null) {
                UserManager.restoreBindTicket(ticket, savedInstanceState.getLong(KEY_BIND_TICKET_AT))
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Clearing the text and movement method drops the click spans from the TextView before
        // teardown.
        findViewById<TextView>(R.id.tv_agree)?.text = null
        findViewById<TextView>(R.id.tv_agree)?.movementMethod = null
        super.onDestroy()
        mDisposable?.dispose()
        // Pairs with addRootView in initListener.
        UserManager.removeRootView(this)
        fixInputMethodManagerLeak(this)
    }

    override fun useEventBus() = true

    companion object {
        /**
         * Request code for the nation-code picker, matched in onActivityResult.
         */
        const val REQUEST_CODE = 1

        private const val KEY_BIND_TICKET = "bind_ticket"
        private const val KEY_BIND_TICKET_AT = "bind_ticket_at"
    }
}
