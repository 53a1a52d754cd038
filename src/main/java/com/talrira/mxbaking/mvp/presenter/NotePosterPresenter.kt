package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.NotePosterDataSource as NotePosterModel
import com.talrira.mxbaking.contract.NotePosterView as NotePosterView2

/**
 * Adds nothing; all poster behaviour comes from BaseShareStudyPosterPresenter.
 */
class NotePosterPresenter(model: NotePosterModel, rootView: NotePosterView2): BaseShareStudyPosterPresenter(model, rootView){


}
