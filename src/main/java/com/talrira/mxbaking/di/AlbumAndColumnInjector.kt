/*
 * Groups three separately named inject methods, one each for the album detail, album list and
 * column lesson list fragments, all returning nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.AlbumDetailFragment
import com.talrira.mxbaking.mvp.ui.fragment.AlbumListFragment
import com.talrira.mxbaking.mvp.ui.fragment.ColumnLessonListFragment

interface AlbumAndColumnInjector {
    fun injectAlbumDetail(fragment: AlbumDetailFragment)
    fun injectAlbumList(fragment: AlbumListFragment)
    fun injectColumnLessonList(fragment: ColumnLessonListFragment)
}
