/*
 * ARouter provider contract whose login check defaults to User.isLogin.
 */
package com.talrira.commonservice

import com.alibaba.android.arouter.facade.template.IProvider

interface ICommonService : IProvider {
    fun isEnabled(): Boolean

    fun isLogin(): Boolean = com.talrira.commonservice.base.User.isLogin()
}
