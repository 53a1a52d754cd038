package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.NewUserEditProfileDataSource
import com.talrira.mxbaking.contract.NewUserEditProfileView

/**
 * 新用户-编辑资料-Presenter
 */
class NewUserEditProfilePresenter(model: NewUserEditProfileDataSource, rootView: NewUserEditProfileView) : MxBasePresenter<NewUserEditProfileDataSource, NewUserEditProfileView>(model, rootView) {
    
}
