/*
 * Pairs an album with whether it sits in the grid's left column.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.Column

class HomeAlbumGridItem(val album: Column, val isLeft: Boolean)
