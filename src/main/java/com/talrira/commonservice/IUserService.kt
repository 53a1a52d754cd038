/*
 * ARouter provider contract for reading login info, which may be null, setting the logged-in flag
 * and logging out.
 */
package com.talrira.commonservice

import com.alibaba.android.arouter.facade.template.IProvider
import com.talrira.commonservice.entity.UserLoginInfo

interface IUserService  : IProvider{

    /**
     * 获取登录信息
     */
    fun getLoginInfo(): UserLoginInfo?

    /**
     * 设置登录状态
     */
    fun setLoggedIn(isLoggedIn: Boolean)

    /**
     * 退出登录
     */
    fun logout()

}
