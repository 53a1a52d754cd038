/*
 * Holds the image list shown by one carousel row.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.AspectMedia

data class ProductImageViewItem (var images: List<AspectMedia>)
