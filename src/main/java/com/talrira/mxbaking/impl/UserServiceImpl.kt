/*
 * Registers the user service under an ARouter path and hands each IUserService call to
 * UserManager. getLoginInfo returns UserManager.user, setLoggedIn passes its flag to
 * postUserRefresh, and logout calls clear.
 */
package com.talrira.mxbaking.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonservice.IUserService
import com.talrira.commonservice.entity.UserLoginInfo
import com.talrira.mxbaking.manage.UserManager

/**
 * 用户服务接口
 */
@Route(path = "/Main/UserServiceImpl")
class UserServiceImpl : IUserService {

    override fun init(context: Context) {

    }

    override fun getLoginInfo(): UserLoginInfo? = UserManager.user

    override fun setLoggedIn(noLogin: Boolean) {
        UserManager.postUserRefresh(noLogin)
    }

    override fun logout() {
        UserManager.clear()
    }
}
