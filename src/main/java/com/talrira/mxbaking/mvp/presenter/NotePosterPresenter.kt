/*
 * Binds NotePosterDataSource and NotePosterView to BaseShareStudyPosterPresenter with no
 * additions, inheriting all of its behaviour.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.NotePosterDataSource
import com.talrira.mxbaking.contract.NotePosterView

class NotePosterPresenter(model: NotePosterDataSource, rootView: NotePosterView): BaseShareStudyPosterPresenter(model, rootView){


}
