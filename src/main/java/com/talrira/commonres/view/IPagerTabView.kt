/*
 * Implementers return the view used as the tab at a given index.
 */
package com.talrira.commonres.view

import android.view.View

interface IPagerTabView {
    fun getPagerTab(index: Int): View
}
