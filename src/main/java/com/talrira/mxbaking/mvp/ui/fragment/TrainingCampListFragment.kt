/*
 * Lists all training camps rather than purchased ones: it reuses MyTrainingCampFragment, reports
 * isPurchased as false and loads pages through getAllTrainingCampList. initParam reads three
 * arguments that initView uses afterwards to hide or set up the title bar, so initParam must run
 * first.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.os.Bundle
import android.view.View
import com.talrira.commonres.HttpRequestType
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonservice.router.ArouterUtils

class TrainingCampListFragment : MyTrainingCampFragment() {
    companion object {
        fun newInstance(bundle: Bundle?): TrainingCampListFragment {
            val fragment = TrainingCampListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var needMine: Boolean = false // 是否更显示入口
    private var pageFrom: String? = null
    private var pageTitle: String? = null

    override fun isPurchased(): Boolean = false


    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // The request starts from the parent's offset; the result list is copied into a mutable
        // list, or passed on as null, to processDataList along with the request type.
        mPresenter?.getAllTrainingCampList(offset, 1) { isFinish, list ->
            processDataList(requestType, isFinish, list?.toMutableList())
        }
    }

    override fun initParam() {
        super.initParam()
        // Missing arguments or a missing extra_bool give the default from booleanOrDefault.
        needMine = arguments?.getBoolean("extra_bool").booleanOrDefault()
        pageFrom = arguments?.getString("extra_from")
        pageTitle = arguments?.getString("title")
    }

    override fun initView(view: View) {
        super.initView(view)
        // Opened from a tab, the list has no title bar; otherwise the title falls back to "训练营"
        // when blank, and the "已购" link to the user's camps appears only when extra_bool was set.
        if (pageFrom == "TabIndicator") {
            mTitleBar?.visibility = View.GONE
        } else {
            mTitleBar?.let {
                it.visibility = View.VISIBLE
                it.middleTextView.text = if (pageTitle.isNullOrBlank()) "训练营" else pageTitle
                if (needMine) {
                    it.rightTextView.visibility = View.VISIBLE
                    it.rightTextView.text = "已购"
                    it.rightTextView.setOnThrottleClickListener {
                        ArouterUtils.jumpMyTrainingCampActivity(context)
                    }
                }
            }
        }
    }


}
