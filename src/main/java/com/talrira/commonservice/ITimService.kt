package com.talrira.commonservice

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * IM helper provider, looked up through ARouter.
 */
interface ITimService : IProvider {
    /** 下载图片到 imageFilePath，完成后回调是否成功 */
    fun downloadImage(imageUrl: String?, imageFilePath: String?, callback: (isSuccess: Boolean) -> Unit)
}
