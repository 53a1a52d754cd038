// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.http.GlobalHttpHandler: sees every request
// before it is sent and every response before Retrofit reads it.
package com.jess.arms.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobalHttpHandler {
    /** httpResult is the response body as text, or null when the body is not text. */
    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);

    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);
}
