package com.pridelix.StreamPusher.sdk;

/**
 * 回调接口, 错误信息回调
 */
public interface OnErrorListener {
    /**
     * onError(
     *    errorCode :Integer,
     *    message :String
     * )
     * errorCode --> 错误码
     * message --> 错误信息
     */
    void onError(int errorCode, String message);
}
