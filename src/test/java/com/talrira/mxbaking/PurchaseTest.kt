package com.talrira.mxbaking

import android.app.Activity
import com.talrira.commonservice.entity.pay.PayMethod
import com.talrira.commonservice.entity.pay.PayResult
import com.talrira.mxbaking.mvp.presenter.PayPresenter
import com.talrira.mxbaking.server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The purchases job: a signed-in user orders a commodity through PayPresenter; the order stays
 * unpaid until the pay back end confirms it.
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
        presenter.payOrder(1, null, 5001L) { ok, _ -> paidBySdk = ok }
        waitFor("the pay flow") { paidBySdk != null }
        assertEquals(false, paidBySdk) // no WeChat on this device
        val order = ApiServer.stored("orders").last { it.get("commodity_id").asString == "5001" }
        assertEquals(PayMethod.WECHAT.payName, order.get("pay_method").asString) // prepaid
        val orderSn = order.get("order_sn").asString

        var result: PayResult? = null
        presenter.getPayResultInfo(orderSn, PayMethod.WECHAT.payName) { _, r, _ -> result = r }
        waitFor("the unpaid result") { result != null }
        assertFalse(result!!.isPayedSucc)

        ApiServer.markPaid(orderSn)
        result = null
        presenter.getPayResultInfo(orderSn, PayMethod.WECHAT.payName) { _, r, _ -> result = r }
        waitFor("the paid result") { result != null }
        assertTrue(result!!.isPayedSucc)
    }
}
