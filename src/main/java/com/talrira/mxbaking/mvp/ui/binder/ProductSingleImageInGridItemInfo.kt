package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.AspectMedia

/**
 * image is mutable so one grid cell can be repointed without creating a new item.
 */
data class ProductSingleImageInGridItemInfo(
        var image: AspectMedia
)
