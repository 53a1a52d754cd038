/*
 * Provides the ITimService through ARouter, downloading an image into a file with the Tencent IM
 * SDK and reporting the outcome as a Boolean.
 */
package com.talrira.mxbaking.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonservice.ITimService
import com.tencent.imsdk.conversation.Msg

@Route(path = "/Main/TimServiceImpl")
class TimServiceImpl : ITimService {

    override fun downloadImage(imageUrl: String?, imageFilePath: String?, callback: (isSuccess: Boolean) -> Unit) {
        // Wrapping the callback makes the SDK result logged before it is reported.
        Msg.downloadToFile(4, imageUrl, imageFilePath, null, ImageDownloadCallback(callback))

    }

    override fun init(context: Context?) {

    }
}
