/*
 * Wraps one AspectMedia as a single-image list item.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.AspectMedia

data class ProductionSingleImageItemInfo(
    val image: AspectMedia
)
