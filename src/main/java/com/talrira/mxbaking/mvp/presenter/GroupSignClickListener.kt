/*
 * Click handler that opens the group sign flow on the presenter and then dismisses the dialog it
 * belongs to.
 */
package com.talrira.mxbaking.mvp.presenter

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

class GroupSignClickListener(private val dialog: MaterialDialog, private val presenter: ChatPresenter) : Function1<View, Unit> {

    override operator fun invoke(p1: View) {
        presenter.openGroupSign()
        dialog.dismiss()
    }
}
