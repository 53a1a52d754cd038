/*
 * Holds the albums shown together in one horizontal home-page row.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.Column

class HomeAlbumsCard(val albums: List<Column>)
