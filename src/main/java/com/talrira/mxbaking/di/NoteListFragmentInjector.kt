/*
 * Declares one inject method that accepts a NoteListFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.NoteListFragment

interface NoteListFragmentInjector {
    fun inject(fragment: NoteListFragment)
}
