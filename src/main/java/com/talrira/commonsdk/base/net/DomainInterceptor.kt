package com.talrira.commonsdk.base.net

import com.talrira.commonsdk.base.entity.constant.Domain
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request that carries a "Domain-Name" header to the host [Domain] names for it,
 * keeping path and query, and drops the header.
 */
class DomainInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Requests without the header pass through untouched.
        val name = request.header(DOMAIN_NAME) ?: return chain.proceed(request)
        val builder = request.newBuilder().removeHeader(DOMAIN_NAME)
        // An unknown name or an unparsable host still drops the header but keeps the original URL.
        val host = Domain.hostOf(name)?.let { HttpUrl.parse(it) }
        if (host != null) {
            // Only scheme, host and port are taken from the configured host; its path is not used.
            builder.url(request.url().newBuilder()
                .scheme(host.scheme())
                .host(host.host())
                .port(host.port())
                .build())
        }
        return chain.proceed(builder.build())
    }

    companion object {
        const val DOMAIN_NAME = "Domain-Name"
    }
}
