package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.PhoneLoginDataSource
import com.talrira.mxbaking.contract.PhoneLoginView

/**
 * <p>手机登录Presenter<p>
 */
class PhoneLoginPresenter(model: PhoneLoginDataSource,
                          rootView: PhoneLoginView) : MxBasePresenter<PhoneLoginDataSource, PhoneLoginView>(model,
        rootView) {

}
