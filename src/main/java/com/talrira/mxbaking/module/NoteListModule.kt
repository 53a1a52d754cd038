/*
 * Keeps the view passed at construction and returns it on request; it also retypes NoteListModel
 * as NoteListDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.NoteListDataSource
import com.talrira.mxbaking.contract.NoteListView
import com.talrira.mxbaking.mvp.model.NoteListModel

class NoteListModule {
    private val view: NoteListView

    constructor(view: NoteListView) {
        this.view = view
    }

    fun getView() = view

    /**
     * Returns the same model object, unwrapped.
     */
    fun asDataSource(model: NoteListModel): NoteListDataSource = model
}
