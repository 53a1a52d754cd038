/*
 * Runs a paid checkout against OrderPayService: payOrder creates an order, requests prepay data,
 * hands it to a WeChat or Alipay PayProcessor, and polls the payment result once the processor
 * reports success. Each network call reports through a (success, data, error) block. When NET has
 * no OrderPayService, the call reports (false, null, null) and sends nothing. payStartTime is the
 * shared state: createOrderInfo and prepayOrder zero it, and the first getPayResultInfo call
 * stamps it to open a three-second polling window. Polling retries run on mTimer, and onDestroy
 * releases the processor and cancels that timer.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.CommodityInfo
import com.talrira.commonservice.entity.SpreadInfo
import com.talrira.commonservice.entity.pay.AliParamInfoUtil
import com.talrira.commonservice.entity.pay.HuaBeiInfo
import com.talrira.commonservice.entity.pay.OrderInfo
import com.talrira.commonservice.entity.pay.PayMethod
import com.talrira.commonservice.entity.pay.PayResult
import com.talrira.commonservice.entity.pay.PrepayInfo
import com.talrira.log.R
import com.talrira.mxbaking.mvp.model.api.OrderPayService
import com.talrira.mxbaking.pay.AlipayType
import com.talrira.mxbaking.pay.PayProcessor
import com.talrira.mxbaking.pay.PayProcessorFactory
import com.talrira.mxbaking.pay.WechatType
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

/**
 * 支付
 */
class PayPresenter : Presenter() {

    /**
     * The endpoint depends on orderMode: 0 submits a commodity order, and any other value submits
     * a lesson order that also carries lessonType. invitationCode receives the giftPackage string
     * passed in by payOrder.
     */
    private fun createOrderInfo(commodityId: Long, orderMode: Int, lessonType: Int, invitationCode: String, activityId: Long, spread: SpreadInfo?, block: (Boolean, OrderInfo?, Throwable?) -> Unit) {
        val orderService = NET.getService(OrderPayService::class.java) ?: run {
            block(false, null, null)
            return
        }
        // spread is sent as a fastjson string, and a null spread is sent as null rather than as an
        // empty object.
        val spreadInfo = if (spread == null) null else JSON.toJSONString(spread)
        // Zeroing this makes the next result query start a fresh polling window instead of reusing
        // the timestamp of an earlier payment.
        payStartTime = 0
        if (orderMode == 0) {
            orderService.submitOrder(commodityId, invitationCode, spreadInfo, activityId).requestResp { isSuccess, result, error ->
                block(isSuccess, result?.data, error)
            }?.let { toDipose(it) }
        } else {
            orderService.submitLessonOrder(commodityId, invitationCode, lessonType, spreadInfo, activityId).requestResp { isSuccess, result, error ->
                block(isSuccess, result?.data, error)
            }?.let { toDipose(it) }
        }
    }


    /**
     * When the caller gives no values, the defaults send attachType 2, an empty attachId and
     * attachKey "1".
     */
    fun getCommodityDetail(attachType: Int = 2, attachId: String = "", attachKey: String = "1", block: (Boolean, CommodityInfo?, Throwable?) -> Unit) {
        val orderService = NET.getService(OrderPayService::class.java) ?: run {
            block(false, null, null)
            return
        }
        orderService.getCommodityDetail(attachType, attachId, attachKey).requestResp { isSuccess, result, error ->
            block(isSuccess, result?.data, error)
        }?.let { toDipose(it) }
    }

    /**
     * 调用花呗费率规则计算
     */
    fun getHuaBeiInfo(commodityId: Long?, activityId: Long?, callback: (Boolean, List<HuaBeiInfo>?, Int, Throwable?) -> Unit) {
        val orderService = NET.getService(OrderPayService::class.java) ?: run {
            callback(false, null, 0, null)
            return
        }
        orderService.getHuaBeiFee(activityId, commodityId).requestResp { isSuccess, result, error ->
            val resultData = result?.data
            // A missing response body yields a null fee list and money 0, so the callback always
            // receives an Int.
            callback(isSuccess, resultData?.fees, resultData?.money ?: 0, error)
        }?.let { toDipose(it) }
    }

    /**
     * Start time, in milliseconds, of the current result-polling run. The value 0 means no run is
     * active, and getPayResultInfo takes it as the signal to stamp a new start.
     */
    private var payStartTime: Long = 0

    /**
     * 根据orderSn查询其支付结果
     */
    fun getPayResultInfo(orderSn: String, payMethod: String, block: (Boolean, PayResult?, Throwable?) -> Unit) {
        val orderService = NET.getService(OrderPayService::class.java) ?: run {
            block(false, null, null)
            return
        }
        // Only the first query of a run stamps the time. Timer retries re-enter with a nonzero
        // value, so the window keeps its original start.
        if (payStartTime == 0L) payStartTime = System.currentTimeMillis()
        orderService.getPayResult(orderSn).requestResp { isSuccess, result, error ->
            val resultPay = result?.data
            // A confirmed payment ends polling at once. Otherwise each response schedules another
            // query a second later while the window is open. For example, responses arriving about
            // 0.2 s, 1.4 s and 2.6 s after the stamp each retry, and a response at about 3.8 s
            // falls outside the window and triggers the server notify call instead.
            if (isSuccess && resultPay != null && resultPay.isPayedSucc) {
                payStartTime = 0
                block(isSuccess, resultPay, error)
            } else if (isWithinPayWindow()) {
                scheduleQueryPayResult(orderSn, payMethod, block)
            } else {
                // This is reset before notifying so a later payment does not inherit the expired
                // start. The notify result, not the last poll, becomes the final answer.
                payStartTime = 0
                notifySeverQueryPayResult(orderSn, payMethod, block)
            }
        }?.let { toDipose(it) }
    }

    /**
     * Returns true while fewer than 3000 ms have passed since payStartTime. The check runs as each
     * response arrives, so network latency uses up part of the window.
     */
    private fun isWithinPayWindow(): Boolean {
        return (System.currentTimeMillis() - payStartTime) < 3000;
    }

    /**
     * Created on first use. java.util.Timer runs its tasks on one background thread, so retried
     * queries are issued from that thread rather than from the caller's.
     */
    private val mTimer: Timer by lazy {
        Timer()
    }

    private fun scheduleQueryPayResult(orderSn: String, payMethod: String, block: (Boolean, PayResult?, Throwable?) -> Unit) {
        val timerTask = object : TimerTask() {
            override fun run() {
                getPayResultInfo(orderSn, payMethod, block)
            }
        }
        // A one-shot delay of 1000 ms. Each retry is a new task, and the chain stops only when
        // getPayResultInfo takes its success branch or its notify branch.
        mTimer.schedule(timerTask, 1000);
    }

    /**
     * 根据orderSn查询其支付结果
     */
    private fun notifySeverQueryPayResult(orderSn: String, payMethod: String, block: (Boolean, PayResult?, Throwable?) -> Unit) {
        val orderService = NET.getService(OrderPayService::class.java) ?: run {
            block(false, null, null)
            return
        }
        // Asks the server to settle the order for payMethod and reports its answer through the
        // same block the polling used.
        orderService.notifyPayResult(orderSn, payMethod).requestResp { isSuccess, result, error ->
            block(isSuccess, result?.data, error)
        }?.let { toDipose(it) }
    }


    /**
     * 获取预支付信息
     */
    fun prepayOrder(orderSn: String, payMethod: String, tradeType: String, installment: Int?, block: (Boolean, PrepayInfo?, Throwable?) -> Unit) {
        val orderService = NET.getService(OrderPayService::class.java) ?: run {
            block(false, null, null)
            return
        }
        // Clears any earlier polling start so result queries after this prepay open a fresh
        // window.
        payStartTime = 0
        // The current time is sent together with the installment count, which is null when no
        // HuaBeiInfo was chosen.
        orderService.prepay(orderSn, payMethod, installment, System.currentTimeMillis(), tradeType).requestResp { isSuccess, result, error ->
            block(isSuccess, result?.data, error)
        }?.let { toDipose(it) }
    }


    /**
     * Processor of the most recent payOrder call. It is internal so ThirdPrepayCallback can reach
     * it, and it is replaced on every payOrder.
     */
    internal var payHandler: PayProcessor? = null

    companion object {
        /**
         * mPrepayInfo must be filled before this call, or it throws. payType 1 turns the prepay
         * params into a WeChat request, and any other type passes params.orderInfo (empty when
         * absent) to payAlipay. Both branches use the top activity as context, and a null handler
         * does nothing.
         */
        private fun launchPaySdk(mPrepayInfo: Ref.ObjectRef<PrepayInfo>, payType: Int, payHandler: PayProcessor?) {
            if (payType == 1) {
                payHandler?.apply {
                    val payReq = AliParamInfoUtil.getWxPayReq((mPrepayInfo.element ?: throw UninitializedPropertyAccessException("lateinit property mPrepayInfo has not been initialized")).params)
                    val currentContext = ActivityUtils.getTopActivity()
                    payWechat(payReq, currentContext)
                }
            } else {
                payHandler?.apply {
                    val orderInfo = (mPrepayInfo.element ?: throw UninitializedPropertyAccessException("lateinit property mPrepayInfo has not been initialized")).params?.orderInfo ?: ""
                    val currentContext = ActivityUtils.getTopActivity()
                    payAlipay(orderInfo, currentContext)
                }
            }
        }

        /**
         * Same branching as launchPaySdk, reachable inside the module so ThirdPrepayCallback can
         * start the SDK with the prepay data it stored.
         */
        internal fun launchThirdPaySdk(mPrepayInfo: Ref.ObjectRef<PrepayInfo>, payType: Int, payHandler: PayProcessor?) {
            if (payType == 1) {
                payHandler?.apply {
                    val payReq = AliParamInfoUtil.getWxPayReq((mPrepayInfo.element ?: throw UninitializedPropertyAccessException("lateinit property mPrepayInfo has not been initialized")).params)
                    val currentContext = ActivityUtils.getTopActivity()
                    payWechat(payReq, currentContext)
                }

            } else {
                payHandler?.apply {
                    val orderInfo = (mPrepayInfo.element ?: throw UninitializedPropertyAccessException("lateinit property mPrepayInfo has not been initialized")).params?.orderInfo ?: ""
                    val currentContext = ActivityUtils.getTopActivity()
                    payAlipay(orderInfo, currentContext)
                }
            }
        }
    }

    /**
     * payType 1 means WeChat, 2 means Alipay and any other value means the HUABEI method. Loading
     * shows at once, and the final outcome reaches callback. mPrepayInfo and mOrderInfo are
     * holders shared by the nested closures and are filled as the order and prepay steps finish.
     */
    fun payOrder(payType: Int, huaBeiInfo: HuaBeiInfo?, commodityId: Long, orderMode: Int = 0, lessonType: Int = 0, activityId: Long = 0, giftPackage: String = "", spread: SpreadInfo? = null, showLoading: (() -> Unit)? = null, hideLoading: (() -> Unit)? = null, callback: ((Boolean, Throwable?) -> Unit)? = null) {
        showLoading?.invoke()
        val mPrepayInfo = Ref.ObjectRef<PrepayInfo>()
        val mOrderInfo = Ref.ObjectRef<OrderInfo>()


        // Only payType 1 gets the WeChat processor; type 2 and the installment type both use the
        // Alipay processor.
        payHandler = if (payType == 1) {
            PayProcessorFactory.getProcessor(WechatType)
        } else {
            PayProcessorFactory.getProcessor(AlipayType)
        }

        // The callback is installed before any request so the processor can report back however
        // the SDK finishes.
        payHandler?.callback = object : PayProcessor.PayCallback {

            override fun onNotSupported() {
                callback?.invoke(false, null)
            }

            /**
             * 支付成功
             */
            override fun onSuccess() {
                // Reads the order stored by createOrderInfo's callback. The SDK is launched only
                // after that store, so the holder is set by the time success arrives.
                val orderSn = (mOrderInfo.element ?: throw UninitializedPropertyAccessException("lateinit property mOrderInfo has not been initialized")).order_sn
                val payMethod = (mOrderInfo.element ?: throw UninitializedPropertyAccessException("lateinit property mOrderInfo has not been initialized")).pay_method


                // Without both identifiers the result cannot be queried, so the user is told to
                // wait and the caller gets a failure.
                if (orderSn.isNullOrBlank() || payMethod.isNullOrBlank()) {
                    ToastUtils.showNormalById(R.string.pay_wait)
                    callback?.invoke(false, null)
                } else {
                    showLoading?.invoke()
                    // Loading is hidden on both branches once the final result arrives.
                    getPayResultInfo(orderSn, payMethod) { isSuccess, payResult, throwable ->
                        if (isSuccess && payResult != null) {//最终返回成功
                            hideLoading?.invoke()
                            callback?.invoke(true, null)
                        } else {//最终返回失败
                            hideLoading?.invoke()
                            callback?.invoke(false, throwable)
                        }
                    }
                }
            }

            /**
             * 网络错误
             */
            override fun onNetworkError() {
                ToastUtils.showWarningById(R.string.pay_net_error)
                callback?.invoke(false, null)
            }

            /**
             * 正在处理订单
             */
            override fun onDealing() {
                // Only a toast is shown; callback is not invoked for this event.
                ToastUtils.showNormalById(R.string.pay_processing)

            }

            /**
             * 取消
             */
            override fun onCancel() {
                ToastUtils.showNormalById(R.string.user_cancel)
                callback?.invoke(false, null)
            }

            /**
             * 支付失败
             */
            override fun onFailure() {
                ToastUtils.showNormal("支付失败,请重试！")
                callback?.invoke(false, null)
            }
        }

        createOrderInfo(commodityId, orderMode, lessonType, giftPackage, activityId, spread)
        { isSuccess, result, error ->
            if (!isSuccess || result == null) {//只要下单失败，直接返回
                hideLoading?.invoke()
                callback?.invoke(false, error)
            } else {
                // Orders that need no payment succeed at once and never reach prepay or the
                // processor.
                if (!result.need_pay) {//免费订单直接返回
                    hideLoading?.invoke()
                    callback?.invoke(true, null)
                    return@createOrderInfo
                }
                val resultOrder = result.order_sn
                mOrderInfo.element = result
                //穷举法获取payOrder
                val orderSn = resultOrder
                // Maps payType to the method name sent to the server; for example, 2 gives
                // PayMethod.ALIPAY.payName.
                val payEnum = if (payType == 1) {
                    PayMethod.WECHAT
                } else if (payType == 2) {
                    PayMethod.ALIPAY
                } else {
                    PayMethod.HUABEI
                }
                val payMethod = payEnum.payName
                // The method name is stored on the order so onSuccess can later query the result
                // with the same name.
                mOrderInfo.element!!.pay_method = payMethod
                // tradeType follows the same three-way payType split as payEnum and is sent to
                // prepay as a string.
                val tradeType = if (payType == 1) {
                    6
                } else if (payType == 2) {
                    5
                } else {
                    12
                }
                //开始预支付
                prepayOrder(orderSn.toString(), payMethod, tradeType.toString(), huaBeiInfo?.stageCount)
                { isSuccess, result, error ->
                    hideLoading?.invoke()
                    // Loading is already hidden here. A prepay failure ends the flow with its
                    // error.
                    if (isSuccess && result != null) {//预处理订单成功
                        mPrepayInfo.element = result
                        // The holder must be filled first, since launchPaySdk throws when it is
                        // empty.
                        launchPaySdk(mPrepayInfo, payType, payHandler)
                    } else {//直接报错预处理失败订单
                        callback?.invoke(false, error)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the processor of the last payOrder. Cancelling mTimer drops pending retries,
        // and the timer accepts no further scheduling after this.
        payHandler?.destroy()
        mTimer.cancel()
    }


}
