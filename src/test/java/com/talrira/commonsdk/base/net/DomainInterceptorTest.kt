/*
 * Checks that DomainInterceptor sends a request to the host set for its Domain-Name header and
 * drops that header. A second interceptor records the outgoing request and answers it, so nothing
 * reaches the network.
 */
package com.talrira.commonsdk.base.net

import android.app.Application
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric runs with a plain Application here instead of the manifest's own class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DomainInterceptorTest {

    @After
    fun clearHost() {
        // Removes the host property so no later test inherits it.
        System.clearProperty("mx.host")
    }

    @Test
    fun sendsTheRequestToTheHostSetForItsDomainName() {
        System.setProperty("mx.host", "http://127.0.0.1:8123")
        var sent: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(DomainInterceptor())
            .addInterceptor { chain ->
                sent = chain.request()
                // Answering with a built 200 response ends the chain here.
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(null, "{}")).build()
            }
            .build()

        client.newCall(Request.Builder().url("https://placeholder.invalid/v1/system/config?a=1")
            .header("Domain-Name", "CAMP").build()).execute()

        // Only the scheme, host and port change: path /v1/system/config and query a=1 survive.
        assertEquals("http://127.0.0.1:8123/v1/system/config?a=1", sent!!.url().toString())
        // The routing header is consumed and never sent.
        assertNull(sent!!.header("Domain-Name"))
    }
}
