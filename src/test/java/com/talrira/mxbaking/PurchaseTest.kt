/*
 * The purchase tests drive PayPresenter and the lesson and VIP screens against ApiServer, then
 * read the server's stored orders to see what was created. Payment is confirmed only through
 * ApiServer.markPaid. Before that call the pay result read back is unpaid, and after it a fresh
 * request reads it as paid.
 */
package com.talrira.mxbaking

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.talrira.commonres.view.Titlebar
import com.talrira.commonservice.entity.pay.PayMethod
import com.talrira.commonservice.entity.pay.PayResult
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.mvp.presenter.PayPresenter
import com.talrira.mxbaking.mvp.ui.activity.VipPurchaseActivity
import com.talrira.mxbaking.mvp.ui.activity.WebViewActivity
import com.talrira.mxbaking.mvp.ui.dialog.PaymentDialogFragment
import com.talrira.mxbaking.server.ApiServer
import com.talrira.mxbaking.stream.product.LessonDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The purchases job: a signed-in user orders a commodity through PayPresenter; the order stays
 * unpaid until the pay back end confirms it. A course is bought from its lesson page through the pay sheet.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    @Test
    fun anOrderIsPaidOnlyOnceThePayBackEndConfirmsIt() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000002")
        Robolectric.buildActivity(Activity::class.java).setup() // the pay SDK starts from the top screen

        val presenter = PayPresenter()
        var paidBySdk: Boolean? = null
        // The callback's flag stays null until the pay flow answers, and the wait below relies on
        // that.
        presenter.payOrder(1, null, 5001L) { ok, _ -> paidBySdk = ok }
        waitFor("the pay flow") { paidBySdk != null }
        assertEquals(false, paidBySdk) // no WeChat on this device
        // last picks the newest order for commodity 5001; the id is compared as a string here.
        val order = ApiServer.stored("orders").last { it.get("commodity_id").asString == "5001" }
        assertEquals(PayMethod.WECHAT.payName, order.get("pay_method").asString) // prepaid
        val orderSn = order.get("order_sn").asString

        var result: PayResult? = null
        presenter.getPayResultInfo(orderSn, PayMethod.WECHAT.payName) { _, r, _ -> result = r }
        waitFor("the unpaid result") { result != null }
        assertFalse(result!!.isPayedSucc)

        ApiServer.markPaid(orderSn)
        // Clearing result makes the next wait end only on the new answer, not on the unpaid one
        // read above.
        result = null
        presenter.getPayResultInfo(orderSn, PayMethod.WECHAT.payName) { _, r, _ -> result = r }
        waitFor("the paid result") { result != null }
        assertTrue(result!!.isPayedSucc)
    }

    @Test
    fun aCourseBoughtFromItsLessonPageIsOrderedAtItsPriceAndStaysUnpaid() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000002")
        val app = RuntimeEnvironment.getApplication()
        ArouterUtils.jumpLessonDetailActivity(app, 2L) // lesson 2 belongs to course 702, 19.00
        var intent: Intent? = null
        // The route was started from the application context, so the Intent is taken from the
        // application's shadow.
        waitFor("the route") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        val lesson = Robolectric.buildActivity(LessonDetailActivity::class.java, intent).setup().get()
        waitFor("the lesson") { texts(lesson.window.decorView).any { "Country sourdough" in it } }

        lesson.findViewById<View>(R.id.tv_unlock_vip).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.right_button).performClick() // "去购买"
        var sheet: PaymentDialogFragment? = null
        // The as? cast gives null until a fragment with that tag is a PaymentDialogFragment, and
        // the wait also needs its dialog to be showing before the sheet is read.
        waitFor("the pay sheet") { (lesson.supportFragmentManager.findFragmentByTag("PaymentDialogFragment") as? PaymentDialogFragment)?.also { sheet = it }?.dialog?.isShowing == true }
        val choices = texts(sheet!!.dialog!!.window!!.decorView)
        // choices.toString() is the failure message, so a missing entry prints every text the
        // sheet showed; a price of 19.00 shows as ￥19.
        assertTrue(choices.toString(), listOf("￥19", "微信支付", "支付宝支付", "花呗分期").all { it in choices })

        sheet!!.dialog!!.findViewById<View>(R.id.tv_pay).performClick()
        // The prepay request is awaited first, so the store is read only after that request has
        // reached the server.
        waitFor("the order") { ApiServer.received.any { it.startsWith("POST /pay/prepay") } }
        val order = ApiServer.stored("orders").last()
        assertEquals(5003L, order.get("commodity_id").asLong) // the course's commodity
        // Money is stored in hundredths: the course's 19.00 becomes 1900.
        assertEquals(1900L, order.get("need_pay_money").asLong)
        assertEquals(0, order.get("order_status").asInt) // no pay channel here: unpaid
    }

    @Test
    fun theVipPageOpensItsServiceAgreementAsAWebPage() {
        ApiServer.start()
        ApiServer.reset()
        signIn("13800000002")
        val vip = Robolectric.buildActivity(VipPurchaseActivity::class.java).setup().get()
        val agreement = vip.findViewById<TextView>(R.id.tv_service_agreement)
        // The agreement's one ClickableSpan is clicked only after the price shows; single() fails
        // if the text holds no span or several.
        waitFor("the VIP price") { vip.findViewById<TextView>(R.id.tv_current_price).text.isNotEmpty() }
        (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java).single().onClick(agreement)
        var intent: Intent? = null
        waitFor("the web page route") { shadowOf(vip).nextStartedActivity?.also { intent = it } != null }
        assertEquals(WebViewActivity::class.java.name, intent!!.component!!.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val titlebar = page.findViewById<Titlebar>(R.id.title_bar)
        assertEquals("甜麦VIP服务协议", titlebar.middleTextView.text.toString())
        assertEquals(View.VISIBLE, titlebar.rightImg.visibility) // its share button
    }
}
