package com.talrira.imsdk;

/**
 * IM UIKit使用的回调接口
 */
public interface IUIKitCallBack {
    /**
     * 成功回调
     *
     * @param module 返回数据， 不同的接口回调数据不同
     */
    void onSuccess(Object module);

    /**
     * 失败回调
     *
     * @param module      模块名
     * @param errCode 错误码
     * @param errMsg  错误描述
     */
    void onError(String module, int errCode, String errMsg);
}
