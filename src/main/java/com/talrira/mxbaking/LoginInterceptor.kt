/*
 * Intercepts ARouter navigation. When the target path is a protected page route and no user is
 * logged in, it interrupts the navigation and opens the login screen. The web view page is an
 * exception: it is let through unless its inputUrl is in the protected H5 list.
 */
package com.talrira.mxbaking

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.blankj.utilcode.util.ActivityUtils
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.base.User
import com.talrira.commonservice.router.ArouterUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Interceptor(name = "登录拦截器", priority = 8)
class LoginInterceptor : IInterceptor {

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        val path = postcard?.path
        LogHelper.logDebug(this, "跳转页面URL ： $path")
        if (ArouterUtils.pageRoutes.contains(path) && !User.isLogin()) {
            // For the web view route, the page path alone does not decide; only protected H5 urls
            // need login.
            if ("/Main/WebViewActivity" == path) {
                val inputUrl = postcard?.extras?.getString("inputUrl")
                LogHelper.logDebug(this, "H5的url = $inputUrl")
                if (!ArouterUtils.h5Urls.contains(inputUrl)) {
                    callback?.onContinue(postcard)
                    return
                }
            }
            // The postcard is interrupted first, then the login screen is opened from a coroutine
            // on the main dispatcher.
            callback?.onInterrupt(RuntimeException("需要登陆！"))
            GlobalScope.launch(Dispatchers.Main) {
                val topActivity = ActivityUtils.getTopActivity()
                // With no activity on top, the application context is used to start the login
                // screen instead.
                if (topActivity != null) {
                    ArouterUtils.jumpLoginActivity(topActivity)
                } else {
                    ArouterUtils.jumpLoginActivity(AppConfig.application)
                }
            }
        } else {
            callback?.onContinue(postcard)
        }
    }

    override fun init(context: Context?) {
        LogHelper.logDebug(this, "拦截器实现")
    }
}
