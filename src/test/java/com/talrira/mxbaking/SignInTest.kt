package com.talrira.mxbaking

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.talrira.commonservice.base.User
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.mvp.ui.activity.NewUserEditProfileActivity
import com.talrira.mxbaking.mvp.ui.activity.PhoneLoginActivity
import com.talrira.mxbaking.mvp.ui.activity.WebViewActivity
import android.view.MotionEvent
import com.talrira.commonservice.base.h5URL
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The sign-in job: a start without a signed-in user signs in as a visitor, with no error shown, and the Mine tab
 * still offers 登录; from it the user reaches the phone login screen, gets an SMS code and signs in, replacing the
 * visitor; the Mine tab then shows the user's nickname. A number too short for a code is refused. A number the
 * server has never seen signs up through the login button and goes on to the new user's profile step. The service
 * agreement link opens the agreement page for a signed-out user.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Test
    fun aUserSignsInWithAnSmsCodeFromTheMineTab() {
        ApiServer.start()
        ApiServer.reset()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // UserManager.user?.user is null until the visitor sign-in finishes, so the safe calls
        // keep the wait polling instead of throwing.
        waitFor("the visitor sign-in") { UserManager.user?.user?.type == 2 }
        // No toast at all means the visitor sign-in showed no error.
        assertEquals(0, ShadowToast.shownToastCount())
        main.findViewById<View>(R.id.tab3).performClick()
        waitFor("the Mine tab") { main.supportFragmentManager.fragments.any { it is MineTabFragment && it.view != null } }
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineTabFragment>().single()
        assertEquals("登录", mine.requireView().findViewById<TextView>(R.id.tv_name).text.toString())
        // A visitor tapping this entry is sent to the login screen instead.
        mine.requireView().findViewById<TextView>(R.id.tv_collection).performClick()
        var intent: Intent? = null
        waitFor("the login route") { shadowOf(main).nextStartedActivity?.also { intent = it } != null }
        assertEquals(PhoneLoginActivity::class.java.name, intent!!.component!!.className)

        val login = Robolectric.buildActivity(PhoneLoginActivity::class.java, intent).setup().get()
        val phone = login.findViewById<EditText>(R.id.et_input_phone)
        // The agreement box is ticked up front, so the two-digit number is the only thing left to
        // refuse.
        login.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        phone.setText("12")
        login.findViewById<TextView>(R.id.tv_send_code).performClick()
        // The send is refused with a toast, read from the toast's own view.
        assertEquals(listOf("请输入正确的手机号！"), texts(ShadowToast.getLatestToast().view!!))

        phone.setText("13800000002")
        Thread.sleep(500) // past the 450 ms click throttle, on either clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        login.findViewById<TextView>(R.id.tv_send_code).performClick()
        waitFor("the SMS code") { ApiServer.smsCode("13800000002") != null }
        // The code is read back from the server for this number, so the test does not depend on
        // how codes are made.
        login.findViewById<EditText>(R.id.et_input_code).setText(ApiServer.smsCode("13800000002"))
        login.findViewById<TextView>(R.id.tv_login).performClick()
        waitFor("sign-in") { User.isLogin() }
        // Signing in replaces the visitor with the account behind this number.
        assertEquals("10002", User.passport)
        waitFor("the nickname on the Mine tab") {
            mine.requireView().findViewById<TextView>(R.id.tv_name).text.toString() == "Mia"
        }
    }

    @Test
    fun aNewNumberGoesOnToTheProfileStep() {
        ApiServer.start()
        ApiServer.reset()
        val login = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        val button = login.findViewById<TextView>(R.id.tv_login)
        assertTrue("the login button shows", button.isShown && button.width > 0 && button.height > 0)
        login.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        login.findViewById<EditText>(R.id.et_input_phone).setText("13900000009")
        // This is the first click of the send button in this test, so no pause is needed before
        // it.
        login.findViewById<TextView>(R.id.tv_send_code).performClick()
        waitFor("the SMS code") { ApiServer.smsCode("13900000009") != null }
        login.findViewById<EditText>(R.id.et_input_code).setText(ApiServer.smsCode("13900000009"))
        button.performClick()
        var intent: Intent? = null
        waitFor("the profile step") { shadowOf(login).nextStartedActivity?.also { intent = it } != null }
        assertEquals(NewUserEditProfileActivity::class.java.name, intent!!.component!!.className)
    }

    @Test
    fun theAgreementLinkOpensTheAgreementPage() {
        ApiServer.start()
        ApiServer.reset()
        val login = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        val agree = login.findViewById<TextView>(R.id.tv_agree)
        System.gc() // the link still works after a collection
        // Three characters past the opening bracket lands inside the link's span rather than on
        // its edge.
        val at = agree.text.indexOf("《悦厨用户服务协议》") + 3
        val line = agree.layout.getLineForOffset(at)
        // Layout positions leave out the TextView's padding, so the padding is added to reach view
        // coordinates.
        val x = agree.totalPaddingLeft + agree.layout.getPrimaryHorizontal(at)
        // The vertical midpoint of the line that holds the offset.
        val y = agree.totalPaddingTop + (agree.layout.getLineTop(line) + agree.layout.getLineBottom(line)) / 2f
        // A link is followed on ACTION_UP after an ACTION_DOWN at the same point, so both are
        // sent.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) agree.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        var intent: Intent? = null
        waitFor("the page") { (shadowOf(login).nextStartedActivity ?: shadowOf(login.application).nextStartedActivity)?.also { intent = it } != null }
        assertEquals(WebViewActivity::class.java.name, intent!!.component!!.className)
        // The page must be opened on the agreement URL itself, passed as inputUrl.
        assertEquals(h5URL.getAgreementUrl(), intent!!.getStringExtra("inputUrl"))
    }
}
