/*
 * Turns a throwable from a network call into a short user-facing message. It logs the throwable's
 * message, then picks text by exception type, with HTTP errors mapped by status code through
 * getHttpErrorMessage. The text is shown as a warning toast only when AppConfig.isLogEnabled()
 * returns true, and types not matched keep the default unknown-error text.
 */
package com.talrira.commonsdk;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.talrira.commonsdk.base.AppConfig;
import com.talrira.commonsdk.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;

public class ResponseErrorHandler implements ResponseErrorListener {
    @Override
    public void handleResponseError(Context context, Throwable t) {
        Logger.e("Catch-Error", t.getMessage());
        // Default text for any throwable that none of the branches below matches, for example an
        // IllegalStateException.
        String errMsg = "未知错误";
        if(t instanceof UnknownHostException){
            errMsg = "网络不可用";
        } else if (t instanceof SocketTimeoutException) {
            errMsg = "请求网络超时";
        }  else if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            errMsg = getHttpErrorMessage(httpException);
        } else if (t instanceof JsonParseException
                || t instanceof ParseException
                || t instanceof JSONException
                || t instanceof JsonIOException) {
            errMsg = "数据解析错误";
        }
        if(AppConfig.isLogEnabled()){
            ToastUtils.showWarning(errMsg);
        }
    }

    /**
     * Maps 500, 404, 403 and 307 to fixed texts; any other code falls through to the exception's
     * own message, so a 502 shows whatever message the HttpException carries.
     */
    private String getHttpErrorMessage(HttpException httpException) {
        if(httpException.code() == 500){
            return "服务器发生错误";
        } else if(httpException.code() == 404){
            return "请求地址不存在";
        } else if(httpException.code() == 403){
            return "请求被服务器拒绝";
        } else if(httpException.code() == 307){
            return "请求被重定向到其他页面";
        }
        return  httpException.message();
    }
}
