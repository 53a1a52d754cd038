package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.PersonalDataSource
import com.talrira.mxbaking.contract.PersonalView

/**
 * <p>个人中心数据操作器<p>
 */
class PersonalPresenter(model: PersonalDataSource, rootView: PersonalView) : MxBasePresenter<PersonalDataSource,
        PersonalView>(model, rootView) {
}
