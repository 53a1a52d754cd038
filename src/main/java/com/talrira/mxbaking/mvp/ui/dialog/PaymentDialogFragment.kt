/*
 * Shows a bottom-sheet payment chooser with three options and a horizontal list of instalment
 * plans, and reports the chosen pay type and plan through a callback. Callers create it with
 * newInstance and then call initDialog before the dialog is created, because onCreateDialog
 * inflates the layout and initView reads the stored list and price. The three selector views,
 * mPayType and mCurrentPosition together hold the current choice. Plan rows report clicks back
 * through onCardItemClick. All amounts are integers divided by 100 for display.
 */
package com.talrira.mxbaking.mvp.ui.dialog

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.commonservice.entity.pay.HuaBeiInfo
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.binder.HuaBeiInfoItemInfoViewBinder
import kotlinx.android.synthetic.main.fragment_dialog_payment.view.*

class PaymentDialogFragment : BottomSheetDialogFragment(), ICardItemClickListener {

    companion object Factory {
        const val TAG = "PaymentDialogFragment"
        fun newInstance(bundle: Bundle? = null): PaymentDialogFragment {
            val fragment = PaymentDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var contentView: View
    // Set only by initDialog. The pay button invokes it with mPayType, the selected plan (null
    // while no plan is selected) and this dialog, so the caller decides when to dismiss.
    private var mListener: ((payType: Int, info: HuaBeiInfo?, dialog: PaymentDialogFragment) -> Unit)? = null
    // 1 is the default and is set by the iv_wechat row, 2 by the iv_alipay row, and 12 by the plan
    // row or by any plan click.
    var mPayType = 1
    var mHuaBeiListInfo: List<HuaBeiInfo>? = null
    // Index into mHuaBeiListInfo of the selected plan, or -1 for none. getOrNull(-1) returns null,
    // so the pay callback then receives a null plan.
    var mCurrentPosition = -1
    // Integer amount. updatePrice divides it by 100.0, so 12345 is passed as 123.45 for
    // two-decimal formatting.
    var mDefaultPrice = 0

    var mMultiTypeAdapter: MultiTypeAdapter? = null

    private fun initView() {
        // iv_wechat starts selected, which matches the initial mPayType of 1.
        contentView.iv_wechat.isSelected = true
        contentView.iv_alipay.isSelected = false
        contentView.iv_huabei_selelect.isSelected = false
        updateHuaBeiView()

        contentView.iv_close.setOnThrottleClickListener {
            dismiss()
        }

        contentView.v_alipay_bg.setOnThrottleClickListener {
            if (contentView.iv_alipay.isSelected) {
                return@setOnThrottleClickListener
            }
            // Leaving plan mode unselects the plan row and restores tv_price to mDefaultPrice.
            // tv_huabei_price and the fee keep showing the first plan's values.
            if (mCurrentPosition != -1) {
                val currentItem = mHuaBeiListInfo?.getOrNull(mCurrentPosition)
                currentItem?.isSelected = false
                mMultiTypeAdapter?.notifyDataSetChanged()
                updatePrice(mHuaBeiListInfo?.getOrNull(0)?.totalPrin ?: 0,
                    mDefaultPrice,
                    mHuaBeiListInfo?.getOrNull(0)?.totalFee ?: 0)
                mCurrentPosition = -1
            }
            mCurrentPosition = -1
            contentView.iv_alipay.setSelected(true)
            contentView.iv_wechat.setSelected(false)
            contentView.iv_huabei_selelect.setSelected(false)
            mPayType = 2
        }

        contentView.v_wechat_bg.setOnThrottleClickListener {
            if (contentView.iv_wechat.isSelected) {
                return@setOnThrottleClickListener
            }
            if (mCurrentPosition != -1) {
                val currentItem = mHuaBeiListInfo?.getOrNull(mCurrentPosition)
                currentItem?.isSelected = false
                mMultiTypeAdapter?.notifyDataSetChanged()
                mCurrentPosition = -1
                updatePrice(mHuaBeiListInfo?.getOrNull(0)?.totalPrin ?: 0,
                    mDefaultPrice,
                    mHuaBeiListInfo?.getOrNull(0)?.totalFee ?: 0)
            }
            contentView.iv_alipay.isSelected = false
            contentView.iv_wechat.isSelected = true
            contentView.iv_huabei_selelect.isSelected = false
            mPayType = 1
        }

        contentView.v_huabei.setOnThrottleClickListener {
            if (contentView.iv_huabei_selelect.isSelected) {
                return@setOnThrottleClickListener
            }
            contentView.iv_alipay.isSelected = false
            contentView.iv_wechat.isSelected = false
            contentView.iv_huabei_selelect.isSelected = true
            // Both price fields get the first plan's totalPrin, so tv_price shows the plan total
            // rather than mDefaultPrice. An empty or null list shows 0.
            updatePrice(mHuaBeiListInfo?.getOrNull(0)?.totalPrin ?: 0,
                mHuaBeiListInfo?.getOrNull(0)?.totalPrin ?: 0,
                mHuaBeiListInfo?.getOrNull(0)?.totalFee ?: 0)
            // The other option handlers reset the position to -1, so entering plan mode normally
            // selects row 0.
            if (mCurrentPosition == -1) {
                mCurrentPosition = 0
                mHuaBeiListInfo?.getOrNull(0)?.isSelected = true
                mMultiTypeAdapter?.notifyDataSetChanged()
            }
            mPayType = 12
        }

        contentView.tv_pay.setOnThrottleClickListener {
            mListener?.invoke(mPayType, mHuaBeiListInfo?.getOrNull(mCurrentPosition), this)
        }
    }


    // The plan section is hidden when the list is null or empty. Because of that check, the !!
    // below only runs on a non-empty list.
    private fun updateHuaBeiView() {
        val currentItem = mHuaBeiListInfo?.getOrNull(0)
        updatePrice(currentItem?.totalPrin ?: 0, mDefaultPrice, currentItem?.totalFee ?: 0)

        if (mHuaBeiListInfo.isNullOrEmpty()) {
            contentView.cl_huabei.visibility = View.GONE
        } else {
            contentView.cl_huabei.visibility = View.VISIBLE

            //花呗
            val multiTypeAdapter = MultiTypeAdapter(mHuaBeiListInfo!!)
            mMultiTypeAdapter = multiTypeAdapter
            // The binder receives this dialog as its ICardItemClickListener, which routes row
            // clicks to onCardItemClick.
            multiTypeAdapter.register(HuaBeiInfo::class.java,
                HuaBeiInfoItemInfoViewBinder(this)
            )
            contentView.recycler_view.layoutManager = LinearLayoutManager(requireContext(),
                RecyclerView.HORIZONTAL,
                false)
            contentView.recycler_view.adapter = multiTypeAdapter
        }
    }

    @SuppressLint("SetTextI18n")
    fun updatePrice(currentPrice: Int, defaultPrice: Int, currentFee: Int) {
        contentView.tv_huabei_price.setText("￥" +
                DecimalUtils.divideFormattedTwoDecimals(currentPrice.toDouble(),
                    100.0))
        contentView.tv_price.setText("￥" +
                DecimalUtils.divideFormattedTwoDecimals(defaultPrice.toDouble(),
                    100.0))
        contentView.tv_service_charge.setText("（含手续费￥${DecimalUtils.divideFormattedTwoDecimals(currentFee.toDouble(), 100.0)}）")
    }

    // Stores the values on the instance only, not in arguments. Returns this so it can be chained
    // after newInstance.
    fun initDialog(listInfo: List<HuaBeiInfo>?,
                   defaultPrice: Int = 0,
                   block: (payType: Int, info: HuaBeiInfo?, dialog: PaymentDialogFragment) -> Unit): PaymentDialogFragment {
        mHuaBeiListInfo = listInfo
        mListener = block
        mDefaultPrice = defaultPrice
        return this
    }


    // Only acts when the first extra argument is a HuaBeiInfo. Inside apply, isSelected, totalPrin
    // and totalFee refer to the clicked plan. The previous row is cleared first, and getOrNull
    // skips that step when the position is -1.
    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        (arg.firstOrNull() as? HuaBeiInfo)?.apply {
            mPayType = 12
            contentView.iv_alipay.isSelected = false
            contentView.iv_wechat.isSelected = false
            contentView.iv_huabei_selelect.isSelected = true

            mHuaBeiListInfo?.let { list ->
                //先清除老数据
                list.getOrNull(mCurrentPosition)?.isSelected = false
                //更新新数据
                isSelected = true

                mCurrentPosition = position
                updatePrice(totalPrin, totalPrin, totalFee)
                mMultiTypeAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        // contentView is assigned here, before initView, which reads it. This makes onCreateDialog
        // the earliest point where the view code can run.
        contentView = View.inflate(context, R.layout.fragment_dialog_payment, null)
        bottomSheetDialog.setContentView(contentView)
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        // Clears the background of the library's bottom-sheet container so the inflated layout's
        // own background is what shows.
        bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(R.color.transparent)
        initView()
        return bottomSheetDialog
    }
}
