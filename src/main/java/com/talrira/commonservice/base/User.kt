/*
 * Exposes the current user's login data as read-only properties that fetch fresh login info from
 * an IUserService found through ARouter, so nothing but the service itself is cached here. Missing
 * values fall back through the stringOrDefault, intOrDefault and booleanOrDefault extensions.
 * isLogin needs a non-blank passport and user type 1, while isVisitor checks for type 2.
 * clearUserInfo is a property whose getter calls logout, so reading it logs the user out.
 * refreshUserInfo passes its force flag to setLoggedIn.
 */
package com.talrira.commonservice.base

import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonservice.IUserService
import com.talrira.commonservice.entity.Privilege
import com.talrira.commonservice.entity.UserInfo
import com.talrira.commonservice.entity.UserLoginInfo

object User {

    /**
     * The service is looked up on first use and then reused, and lazy makes that first lookup
     * synchronized.
     */
    private val userService by lazy {
        ARouter.getInstance().navigation(IUserService::class.java)
    }

    /**
     * Evaluated on each access, so isVisitor follows later login or logout.
     */
    private val visitor: Boolean
        get() = user?.type == 2

    /**
     * 保存用户的登录信息
     */
    val info : UserLoginInfo?
        get() = userService.getLoginInfo()

    /**
     * 用户的昵称
     */
    val nickname : String
        get() = user?.nickname.stringOrDefault()

    /**
     * 用户的头像
     */
    val avatar: String
        get() = user?.avatar.stringOrDefault()

    /**
     * 用户的token
     */
    val token: String
        get() = (info?.token).stringOrDefault()

    /**
     * 用户的passport
     */
    val passport: String
        get() = user?.passport.stringOrDefault()

    /**
     * 用户的角色信息，1是老师
     */
    val role: Int
        get() = info?.user?.role.intOrDefault()

    /**
     * 用户的手机号
     */
    val mobile: String
        get() = user?.mobile.stringOrDefault()

    /**
     * 用户的详细数据
     */
    val user: UserInfo?
        get() = info?.user

    /**
     * im的签名
     */
    val imSign: String
        get() = (info?.im_sign).stringOrDefault()

    /**
     * Reads getLoginInfo directly instead of going through info, and gets the same result: null
     * when there is no login info or no privilege.
     */
    val privilege : Privilege?
        get() = userService.getLoginInfo()?.privilege

    /**
     * With no login info, the result is whatever default booleanOrDefault gives for null.
     */
    fun isActiveVip(): Boolean = (info?.isActiveVip()).booleanOrDefault()

    /**
     * 判断用户是否登录了 有passport并且type等于1是登录了的
     */
    fun isLogin(): Boolean = (passport.isNotBlank() && user?.type == 1)

    /**
     * 判断是否是老师
     */
    fun isTeacher(): Boolean = info?.user?.role == 1

    /**
     * 是否是游客
     */
    fun isVisitor(): Boolean = visitor

    /**
     * 清除用户信息
     */
    val clearUserInfo: Unit
        get() = userService.logout()

    /**
     * 更新数据
     */
    fun refreshUserInfo(force: Boolean = false) = userService.setLoggedIn(force)
}
