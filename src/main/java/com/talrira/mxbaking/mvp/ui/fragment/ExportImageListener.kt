/*
 * Bridges a Glide file download to the export flow of ProductToolsFragment. A finished download
 * hands the file to exportImage, while a failure closes the loading dialog and shows an error
 * toast.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.ProductDetail
import java.io.File

class ExportImageListener(
        private val fragment: ProductToolsFragment,
        private val detail: ProductDetail,
): RequestListener<File> {
    override fun onResourceReady(
            resource: File?,
            model: Any?,
            target: Target<File>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
    ): Boolean {
        fragment.exportImage(detail, resource)
        // Returning true tells Glide the result is handled, so the target's own callbacks are not
        // run.
        return true
    }

    override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<File>?,
            isFirstResource: Boolean
    ): Boolean {
        fragment.dismissOperateLoadingDialog()
        ToastUtils.showError("导出失败，请稍后再试！")
        return true
    }
}
