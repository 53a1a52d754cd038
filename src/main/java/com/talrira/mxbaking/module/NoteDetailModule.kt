/*
 * Holds a NoteDetailView from construction and returns it unchanged from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.NoteDetailView

class NoteDetailModule(private val view: NoteDetailView) {
    fun getView(): NoteDetailView = view
}
