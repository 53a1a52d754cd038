/*
 * Registers an IPushService with ARouter at /Main/PushServiceImpl whose init does nothing, so no
 * push setup runs.
 */
package com.talrira.mxbaking.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonservice.IPushService

@Route(path = "/Main/PushServiceImpl")
class PushServiceImpl : IPushService {
    override fun init(context: Context) {
    }
}
