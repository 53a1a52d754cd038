/*
 * Holds the list of images shown together in one grid row.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.AspectMedia

data class ProductImagesInGridItemInfo(
    var images: List<AspectMedia>
) {
}
