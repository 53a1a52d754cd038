/*
 * Registers the common service under an ARouter path. isEnabled is true only while the top
 * activity is a PhoneLoginActivity, and any exception from that lookup gives false.
 */
package com.talrira.mxbaking.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.talrira.commonservice.ICommonService
import com.talrira.mxbaking.mvp.ui.activity.PhoneLoginActivity

/**
 * 公用
 */
@Route(path = "/Main/CommonServiceImpl")
class CommonServiceImpl : ICommonService {

    override fun init(context: Context) {
    }

    override fun isEnabled(): Boolean {
        return try {
            ActivityUtils.getTopActivity() is PhoneLoginActivity
        }catch (e: Exception){
            false
        }
    }
}
