/*
 * Fragment for joining or renewing a VIP membership: it shows the commodity's prices and the
 * user's membership state, and it runs the purchase flow through PayPresenter. The commodity
 * starts from the arguments bundle, is drawn in initView, and is replaced when getCommodityDetail
 * succeeds in onViewCreated. initParam must set mIsPurchased before initView runs, because that
 * flag chooses between the join layout and the renewal layout. Purchase goes from installment
 * lookup to PaymentDialogFragment to payOrder, and success finishes the host activity. Scrolling
 * fades in the title background and slides a bottom purchase bar in or out, while sharing goes
 * through the injected IShare.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.jess.arms.di.component.AppComponent
import com.jess.arms.integration.EventBusManager
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.view.span.TouchableClickSpanImpl
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonsdk.utils.BitmapUtils
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.base.h5URL
import com.talrira.commonservice.entity.CommodityInfo
import com.talrira.commonservice.entity.MXShareModel
import com.talrira.commonservice.entity.ShareResponse
import com.talrira.commonservice.entity.event.ClassEvt
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.share.IShare
import com.talrira.commonservice.share.ShareChannel
import com.talrira.commonservice.utils.showShareDialog
import com.talrira.commonservice.base.User
import com.talrira.mxbaking.R
import com.talrira.mxbaking.impl.H5ServiceImpl
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.module.VipPurchaseModule
import com.talrira.mxbaking.contract.VipPurchaseView
import com.talrira.mxbaking.di.DaggerVipPurchaseComponent
import com.talrira.mxbaking.mvp.presenter.PayPresenter
import com.talrira.mxbaking.mvp.presenter.VipPurchasePresenter
import com.talrira.mxbaking.mvp.ui.dialog.PaymentDialogFragment
import com.talrira.mxbaking.mvp.ui.view.MXAnimationUtils
import com.talrira.mxbaking.pay.PayProcessor
import kotlinx.android.synthetic.main.fragment_vip_purchase.*
import kotlin.jvm.JvmField

class VipPurchaseFragment : MxBaseFragment<VipPurchasePresenter>(), VipPurchaseView, ShareChannel {
    @JvmField
    @Autowired
    var share:IShare?=null

    /**
     * Created on first use; the same presenter serves commodity loading, installment lookup and
     * payment, and it is destroyed in onDestroyView.
     */
    internal val mPayPresenter by lazy { PayPresenter() }

    private val mStatusBarHeight by lazy {
        BarUtils.getStatusBarHeight()
    }

    /**
     * Scroll distance over which the title background fades in. With dpToPx(260)=780,
     * dpToPx(44)=132 and a 72-pixel status bar, the distance is 576.
     */
    private val mMaxOffsetY by lazy { dpToPx(260) - mStatusBarHeight - dpToPx(44) }

    /**
     * True while the title background may be partly transparent, so alpha 1 is written only once
     * after scrolling past mMaxOffsetY.
     */
    private var mTitleBgIsAlpha = true

    private var mIsPurchased:Boolean = false

    /**
     * Starts from the "extra_info" argument and is replaced by the fetched detail; onClickJoin
     * does nothing while this is null.
     */
    private var mVipDetailInfo:CommodityInfo?=null

    private var mPayProcessor: PayProcessor?=null

    private var mShareDialog:Dialog?=null
    private var mShareModel:MXShareModel?=null

    companion object {
        fun newInstance(bundle: Bundle?): VipPurchaseFragment {
            val fragment = VipPurchaseFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Price is in hundredths. 1990 has remainder 90, so it gives "19.90"; 2000 has remainder 0, so
     * it gives "20" with no decimals.
     */
    private fun getPriceString(price: Long):String {
        if (price % 100 > 0) {
            return String.format("%.2f",price * 1.0f / 100)
        }else{
            return "${(price / 100).toInt()}"
        }
    }
    private var mPaymentDialog:PaymentDialogFragment?=null

    /**
     * Builds the FAQ line and the agreement line, each with a clickable segment; onDestroyView
     * clears both texts and their movement methods.
     */
    private fun initSpanText(){
        SpanUtils.with(tv_fqa)
            .append("2.关于VIP充值的").setForegroundColor(ColorUtils.getColor(com.talrira.log.R.color.c_60_4A2006))
            .append("常见问题").setForegroundColor(ColorUtils.getColor(com.talrira.log.R.color.c_4A2006))
            .setClickSpan(object : TouchableClickSpanImpl(ColorUtils.getColor(com.talrira.log.R.color.c_4A2006), ColorUtils.getColor(com.talrira.log.R.color.c_4A2006), 0, 0) {
                override fun onSpanClick(widget: View?) {
                    onClickQuestion()
                }
            }).create()
        SpanUtils.with(tv_service_agreement)
            .append("1.开通VIP即同意").setForegroundColor(ColorUtils.getColor(com.talrira.log.R.color.c_60_4A2006))
            .append("《甜麦VIP服务协议》").setForegroundColor(ColorUtils.getColor(com.talrira.log.R.color.c_4A2006))
            .setClickSpan(object : TouchableClickSpanImpl(ColorUtils.getColor(com.talrira.log.R.color.c_4A2006), ColorUtils.getColor(com.talrira.log.R.color.c_4A2006), 0, 0) {
                override fun onSpanClick(widget: View?) {
                    // No navigation happens if the fragment is detached when the span is tapped.
                    context?.let {
                        ArouterUtils.jumpWebViewActivity(it, "甜麦VIP服务协议",
                                H5ServiceImpl().getVipServiceUrl())
                    }
                }
            }).create()
    }

    /**
     * Purchase flow: it fetches installment options for the commodity id, then opens the payment
     * dialog with those options and the price. The dialog's callback passes the chosen installment
     * count and info into payOrder.
     */
    private fun onClickJoin(){
        mVipDetailInfo?.let { commodityInfo->
            showLoading()
            mPayPresenter.getHuaBeiInfo(commodityInfo.id, null) { success, huaBeiInfoList, maxHuabeiIndex, error ->
                hideLoading()
                if(success){
                    PaymentDialogFragment.newInstance().initDialog(
                        huaBeiInfoList,
                        commodityInfo.price.toInt()
                    ) { huabeiCount, huabeiInfo, dialog ->
                        mPayPresenter.payOrder(
                            huabeiCount,
                            huabeiInfo,
                            commodityInfo.id,
                            0,
                            0,
                            0,
                            "",
                            null,
                            {
                                showLoading()
                            },
                            {
                                hideLoading()
                            },
                            { isSucc, _ ->
                                if (isSucc) {
                                    // Listeners learn of the new membership and VIP info is
                                    // refreshed before the dialog closes and the host activity
                                    // finishes.
                                    EventBusManager.getInstance().post(ClassEvt())
                                    UserManager.updateVipInfo()
                                    dialog.dismissAllowingStateLoss()
                                    ToastUtils.showSuccessById(com.talrira.log.R.string.pay_succ)
                                    context?.let {
                                        ArouterUtils.jumpPaySuccessActivity(it)
                                    }
                                    activity?.let {
                                        it.finish()
                                    }
                                }
                            }
                        )
                    }.show(childFragmentManager, "PaymentDialogFragment")
                }else{
                    ToastUtils.showLong("数据错误！请稍后再试！")
                }
            }
        }
    }

    private fun onClickQuestion(){
        context?.let {
            ArouterUtils.jumpWebViewActivity(it, "常见问题",
                    H5ServiceImpl().getQuestionUrl())
        }

    }

    /**
     * Both tv_bottom_right_btn and tv_immediately_purchase start the same purchase flow.
     */
    override fun initListener() {
        super.initListener()
        iv_back.setOnThrottleClickListener {
            activity?.onBackPressed()
        }

        tv_bottom_right_btn.setOnThrottleClickListener {
            onClickJoin()
        }

        iv_share.setOnThrottleClickListener {
            // The share model is fetched once and cached; if share is null it stays null and the
            // model setup below is skipped.
            if(null == mShareModel){
                mShareModel = share?.setShowProgress(false)?.getShareModel()
            }
            mShareModel?.let { sModel->
                sModel.clearBmp()
                sModel.subject = "甜麦VIP-畅学全部课程"
                sModel.desc = "开通甜麦VIP，畅学全部烘焙视频课程，配方、步骤、成品图清晰呈现，新手也能跟着做。"
                sModel.bitmap =  BitmapUtils.getCenterInBitmap(BitmapFactory.decodeResource(AppConfig.getApplication().resources,
                        R.drawable.ic_mxbaking_vip_icon), 150,150).copy(Bitmap.Config.RGB_565,false)
                sModel.picUrl = "http://pic.tianmai.example/tianmai_vip.jpg"

                sModel.html = h5URL.getHelpUrl()
            }
            share?.setShareType(1)

            // The first callback opens the share panel, the second shares directly, the third slot
            // is null, and the fourth opens the help page.
            showShareDialog({
                share?.showSharePanel(requireContext())
            }, {
                share?.share(requireContext())
            },null,{
                ArouterUtils.jumpWebViewActivity(context, null, h5URL.getHelpUrl())
            })
        }
        // Registers this fragment, which implements ShareChannel, with the share service.
        share?.setChannel(this)

        tv_immediately_purchase.setOnThrottleClickListener {
            onClickJoin()
        }
        // Each scroll event updates the title fade, then reads the window position of
        // tv_immediately_purchase. Once that button's top reaches y<=0, the bottom bar is shown;
        // otherwise it is hidden.
        nested_scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX,  scrollY,  oldScrollX,  oldScrollY ->
            LogHelper.logDebug(this, "scrollY : $scrollY")
            updateTitleContainer(scrollY)
            tv_immediately_purchase.getLocationInWindow(mPosition)

            // The bar is shown only from the hidden state (0); scroll events during the animation
            // (1) or when it is already shown (2) return early.
            if(mPosition[1] <= 0){
                if(mBottomVisibilityType == 2 || mBottomVisibilityType == 1){
                    return@OnScrollChangeListener
                }
                MXAnimationUtils.displayWithAnimationFromBottom(cl_bottom_container, 200, object : MXAnimationUtils.IAnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        mBottomVisibilityType = 1
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        mBottomVisibilityType = 2
                    }

                })
            }else{
                // The mirror guard lets a hide animation start only from the shown state (2).
                if(mBottomVisibilityType == 0 || mBottomVisibilityType == 1){
                    return@OnScrollChangeListener
                }
                MXAnimationUtils.dismissWithAnimationFromBottom(cl_bottom_container, 200, object : MXAnimationUtils.IAnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        mBottomVisibilityType = 1
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        mBottomVisibilityType = 0
                    }

                })
            }
        })
    }

    /**
     * Alpha grows linearly up to mMaxOffsetY. With a distance of 576, scrollY 288 gives 0.5,
     * scrollY 1 gives 0, and anything from 576 up gives 1.
     */
    private fun updateTitleContainer(scrollY: Int) {
        if(scrollY >= mMaxOffsetY){
            if(mTitleBgIsAlpha){
                v_title_bg.alpha = 1f
                mTitleBgIsAlpha = false
            }
        }else {
            if (scrollY < 2) {
                v_title_bg.alpha = 0f
            } else {
                v_title_bg.alpha = scrollY * 1f / mMaxOffsetY
            }
            if (!mTitleBgIsAlpha) {
                mTitleBgIsAlpha = true
            }
        }
    }


    /**
     * Reads the commodity passed through newInstance and the current VIP state; both must be ready
     * before initView.
     */
    override fun initParam() {
        super.initParam()
        val bundle = arguments
        mVipDetailInfo = bundle?.getParcelable("extra_info")
        mIsPurchased = User.isActiveVip()
    }

    /**
     * Reused on every scroll event to receive x and y from getLocationInWindow; index 1 holds the
     * y value.
     */
    private var mPosition = IntArray(2)

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        super.initView(view)
        tv_middle_text.let {
            // Pushes the title text down by the status bar height.
            var lp = it.layoutParams as ConstraintLayout.LayoutParams
            lp.setMargins(0, mStatusBarHeight, 0, 0)
            it.layoutParams = lp
        }

        // Assigning flags replaces every existing paint flag with strike-through only.
        tv_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG//中间加删除线
        tv_bottom_origin_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG//中间加删除线

        val user = User.user
        user?.let {
            ImageLoader2.loadPlain(civ_avatar, it.avatar, 180)
            tv_nick_name.text = it.nickname
        }
        tv_invite_people_count.visibility = View.GONE
        // The not-purchased branch shows both prices and the join texts and hides VIP markers. The
        // purchased branch shows the end time and renewal texts with VIP markers.
        if(!mIsPurchased){
            tv_middle_text.text = "加入甜麦VIP"
            tv_price.visibility = View.VISIBLE
            tv_current_price.visibility = View.VISIBLE
            tv_end_time.visibility = View.GONE
            tv_immediately_purchase.text = "立即开通"
            tv_bottom_right_btn.text = "立即开通"
            iv_vip_hat.visibility = View.GONE
            civ_avatar.setBorderColor(ColorUtils.getColor(com.talrira.log.R.color.transparent))
            iv_vip_icon.visibility = View.GONE
            tv_vip_status.text = "当前未开通VIP俱乐部"

        } else {
            tv_middle_text.text = "我的VIP"
            tv_end_time.visibility = View.VISIBLE
            tv_price.visibility = View.GONE
            tv_current_price.visibility = View.GONE
            tv_immediately_purchase.text = "立即续费"
            tv_bottom_right_btn.text = "立即续费"

            iv_vip_hat.visibility = View.VISIBLE
            civ_avatar.setBorderColor(ColorUtils.getColor(com.talrira.log.R.color.c_ffc194))
            iv_vip_icon.visibility = View.VISIBLE

            tv_vip_status.text = "您已加入甜麦VIP"
        }
        initSpanText()
        updateUI(mVipDetailInfo)
        updateTitleContainer(0)
    }

    private var mBottomVisibilityType = 0//0:隐藏，1:动画中,2:显示
    /**
     * A null commodity changes nothing. The original price is shown struck through only when it
     * differs from the current price, and tv_price stays hidden for members.
     */
    private fun updateUI(commodityInfo: CommodityInfo?){
        if(null == commodityInfo) return
        if(commodityInfo.origin_price != commodityInfo.price){
            tv_price.text = getPriceString(commodityInfo.origin_price)
            tv_bottom_origin_price.text = getPriceString(commodityInfo.origin_price)
            tv_bottom_origin_price.visibility = View.VISIBLE
            tv_price.visibility = if(mIsPurchased) View.GONE else View.VISIBLE
        }else{
            tv_bottom_origin_price.visibility = View.GONE
            tv_price.visibility = View.GONE
        }

        if(mIsPurchased){
            var info = User.privilege
            // A masked date is shown when privilege or its end time is null.
            tv_end_time.text = info?.member_end_time?.formatMillis("有效期至yyyy-MM-dd") ?: "有效期至****-**-**"
        }

        iv_vip_equity_1.visibility = View.GONE
        val priceText = getPriceString(commodityInfo.price)
        tv_current_price.text = priceText
        tv_bottom_price.text = priceText
        tv_vip_text.text = commodityInfo.name
    }

    /**
     * Clearing the span texts drops click handlers that hold this fragment; safe calls are used
     * because the synthetic view lookups may yield null.
     */
    override fun onDestroyView() {
        tv_fqa?.text = null
        tv_fqa?.movementMethod = null
        tv_service_agreement?.text = null
        tv_service_agreement?.movementMethod = null
        super.onDestroyView()
        // Share callbacks are pointed back at this fragment before the share service is released;
        // the pay processor and presenter are destroyed last.
        share?.setCallback(this)
        share?.release()
        mPayProcessor?.destroy()
        mPayPresenter?.onDestroy()
    }

    override fun onShareResponse(shareResponse: ShareResponse?) {
        shareResponse?.let {
            // Only resCode 0 dismisses the share dialog; any other response or null is ignored.
            if(0 == it.resCode){
                mShareDialog?.let {
                    it.dismiss()
                }
            }
        }
    }

    override fun onClickShareItemCallBack(isSucc: Boolean) {
    }


    /**
     * Builds the Dagger component from the app component and a module bound to this view, then
     * injects this fragment before calling injectFragment.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerVipPurchaseComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .vipPurchaseModule(VipPurchaseModule(this))
                .build()
                .inject(this)

        injectFragment()
    }

    /**
     * Refreshes the commodity from the server; on failure the argument-supplied data stays on
     * screen with no message.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()
        mPayPresenter.getCommodityDetail { success, commodityInfo, error ->
            hideLoading()
            if(success){
                mVipDetailInfo = commodityInfo
                updateUI(mVipDetailInfo)
            }
        }
    }

    override fun getContentViewId(): Int = R.layout.fragment_vip_purchase
}
