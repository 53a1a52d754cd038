/*
 * Despite its name, this has the same shape as the modules here: it keeps a PersonalView and
 * retypes PersonalModel as PersonalDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.PersonalDataSource
import com.talrira.mxbaking.contract.PersonalView
import com.talrira.mxbaking.mvp.model.PersonalModel

class PersonalPresenter2 {
    private val view: PersonalView
    constructor(view: PersonalView) {
        this.view = view
    }

    fun getView() = view
    fun asDataSource(model: PersonalModel): PersonalDataSource = model
}
