package com.talrira.commonsdk;

import android.content.Context;

import com.jess.arms.b.b_2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements b_2 but leaves both the request and the response untouched. The context argument is
 * accepted and not stored.
 */
public class PassThroughInterceptor implements b_2 {

    public PassThroughInterceptor(Context context){}

    @Override
    public Request b(Interceptor.Chain chain, Request request) {
        return request;
    }

    @Override
    public Response a(String url, Interceptor.Chain chain, Response originalResponse) {
        return originalResponse;
    }
}
