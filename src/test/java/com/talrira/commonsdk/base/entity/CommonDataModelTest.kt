/*
 * Parses server envelopes with Gson and checks isSuccess: status 200 succeeds, 401 fails but keeps
 * its statusText, and a null model counts as a failure.
 */
package com.talrira.commonsdk.base.entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrira.commonsdk.base.isSuccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CommonDataModelTest {

    /**
     * The anonymous TypeToken subclass keeps the generic argument, so Gson builds data as
     * ServerSettingData and not as a map.
     */
    private val type = object : TypeToken<CommonDataModel<ServerSettingData>>() {}.type

    @Test
    fun onlyStatus200IsASuccess() {
        val ok: CommonDataModel<ServerSettingData> =
            Gson().fromJson("""{"status":200,"statusText":"ok","data":{}}""", type)
        val failed: CommonDataModel<ServerSettingData> =
            Gson().fromJson("""{"status":401,"statusText":"请先登录"}""", type)

        assertTrue(ok.isSuccess())
        assertTrue(ok.data != null)
        assertFalse(failed.isSuccess())
        assertEquals("请先登录", failed.statusText)
        // isSuccess is called on a null receiver and gives false instead of throwing.
        assertFalse((null as BaseCommonDataModel?).isSuccess())
    }
}
