package com.talrira.commonservice.entity.event;

import com.talrira.commonservice.entity.UserLoginInfo;

/**
 * 用户登录、资料更新、退出事件；user 为事件发生时的用户（退出时为 null）。
 * Java getters, so Kotlin callers may read isUserLogin both as a property and as a call.
 */
public class UserEvt {
    private static final int ACTION_LOGIN = 1;
    private static final int ACTION_UPDATE = 2;
    private static final int ACTION_LOGOUT = 3;

    public final UserLoginInfo user;
    private int action;
    // 更新事件：昵称、头像是否变化
    public boolean nameUpdated;
    public boolean avatarUpdated;

    public UserEvt() {
        this(null);
    }

    public UserEvt(UserLoginInfo user) {
        this.user = user;
    }

    public UserEvt login() {
        action = ACTION_LOGIN;
        return this;
    }

    public UserEvt update() {
        action = ACTION_UPDATE;
        return this;
    }

    public UserEvt logout() {
        action = ACTION_LOGOUT;
        return this;
    }

    public boolean isUserLogin() {
        return action == ACTION_LOGIN;
    }

    /** 登录或注册：注册成功也以 login() 发出 */
    public boolean isUserLogOrSign() {
        return action == ACTION_LOGIN;
    }

    public boolean isUserUpdate() {
        return action == ACTION_UPDATE;
    }

    public boolean isUserLogout() {
        return action == ACTION_LOGOUT;
    }
}
