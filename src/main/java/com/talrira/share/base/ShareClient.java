/*
 * Contract for a third-party login client. login reports through AuthListener, getAccessToken and
 * getUserInfo report through their own listeners, and onWXEntryResp takes the response delivered
 * by WXEntryActivity.
 */
package com.talrira.share.base;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** 第三方登录客户端：授权、取 token、取用户信息，并接收 WXEntryActivity 的回包 */
public interface ShareClient {

    interface AuthListener {
        void onAuthFinished(boolean success);

        /**
         * Carries the openId and nickname along with the success flag.
         */
        void onAuthResult(boolean success, String openId, String nickname);
    }

    interface AccessTokenListener {
        /** 成功时 value 为 openId，失败时为提示文字 */
        void onAccessTokenResult(boolean success, String value);
    }

    interface UserInfoListener {
        /**
         * Ten strings in fixed order; the four extra slots have no meaning defined in this
         * interface.
         */
        void onSuccess(String nickname, String openId, String expiresIn, String accessToken, String avatar,
                       String unionId, String extra1, String extra2, String extra3, String extra4);

        void onFailure(String msg);
    }

    void login(Activity activity, AuthListener authListener);

    void logout();

    void getUserInfo(Activity activity, UserInfoListener listener);

    void getAccessToken(Activity activity, AccessTokenListener listener);

    void onWXEntryResp(BaseResp resp);
}
