/*
 * An event object for a change in the signed-in user. The type is picked by chaining login(),
 * logout() or update(), each of which returns this same event. Until one of them is called, every
 * isUser check is false.
 */
package com.talrira.commonservice.entity.event

import com.talrira.commonservice.entity.UserLoginInfo

/**
 * describe: 用户登录、登出、信息更新事件
 */
class UserEvt(val user: UserLoginInfo? = null) {
    private var type = 0
    var nameUpdated = false
    var avatarUpdated = false

    fun login() = apply { type = LOGIN }
    fun logout() = apply { type = LOGOUT }
    fun update() = apply { type = UPDATE }

    val isUserLogin get() = type == LOGIN
    val isUserLogout get() = type == LOGOUT
    val isUserUpdate get() = type == UPDATE
    /**
     * True only for a login event, exactly like isUserLogin.
     */
    val isUserLogOrSign get() = type == LOGIN

    private companion object {
        const val LOGIN = 1
        const val LOGOUT = 2
        const val UPDATE = 3
    }
}
