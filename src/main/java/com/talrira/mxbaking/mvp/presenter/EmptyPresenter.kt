/*
 * Presenter subclass that adds no state or behaviour of its own.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.Presenter

class EmptyPresenter : Presenter() {
}
