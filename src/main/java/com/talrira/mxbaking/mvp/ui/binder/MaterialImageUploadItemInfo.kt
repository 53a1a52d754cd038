/*
 * Wraps one LocalMedia as the item type that MaterialImageUploadViewBinder binds.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.LocalMedia

data class MaterialImageUploadItemInfo(val localMedia: LocalMedia)
