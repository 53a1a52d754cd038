package com.talrira.mxbaking.mvp.presenter

import t6.NotePosterModel
import t6.NotePosterView2

/**
 * Adds nothing; all poster behaviour comes from BaseShareStudyPosterPresenter.
 */
class NotePosterPresenter(model: NotePosterModel, rootView: NotePosterView2): BaseShareStudyPosterPresenter(model, rootView){


}
