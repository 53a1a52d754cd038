package com.talrira.commonsdk;

import android.content.Context;

import com.jess.arms.http.GlobalHttpHandler;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements GlobalHttpHandler but leaves both the request and the response untouched. The context argument is
 * accepted and not stored.
 */
public class PassThroughInterceptor implements GlobalHttpHandler {

    public PassThroughInterceptor(Context context){}

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        return request;
    }

    @Override
    public Response onHttpResultResponse(String url, Interceptor.Chain chain, Response originalResponse) {
        return originalResponse;
    }
}
