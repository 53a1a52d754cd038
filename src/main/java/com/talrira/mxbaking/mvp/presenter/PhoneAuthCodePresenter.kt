package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.PhoneAuthCodeDataSource
import com.talrira.mxbaking.contract.PhoneAuthCodeView

/**
 * 手机Code输入Presenter
 */
class PhoneAuthCodePresenter(model: PhoneAuthCodeDataSource,
                             rootView: PhoneAuthCodeView) : MxBasePresenter<PhoneAuthCodeDataSource,
        PhoneAuthCodeView>(model, rootView) {

}
