/*
 * Gives each service group's base URL and recomputes it on every read: AppConfig.isLogEnabled
 * picks the group's TEST (http) or RELEASE (https) host, and the private hostOf lets system
 * properties override either one. The public hostOf turns a Domain-Name header value into one of
 * these getters, so the HEADER strings in the nested objects must match what callers send.
 */
package com.talrira.commonsdk.base.entity.constant

import com.talrira.commonsdk.base.AppConfig

/**
 * 域名请求地址
 * */
object Domain {

    /**
     * Worked example: with logging on and no properties set, this yields Api.TEST; if both are
     * set, mx.host.API wins over mx.host.
     */
    val api: String
        get() = hostOf(Api.HEADER, if (AppConfig.isLogEnabled) {
            Api.TEST
        } else {
            Api.RELEASE
        })

    val common: String
        get() = hostOf(Camp.HEADER, if (AppConfig.isLogEnabled) {
            Camp.TEST
        } else {
            Camp.RELEASE
        })

    val h5: String
        get() = hostOf(H5.HEADER, if (AppConfig.isLogEnabled) {
            H5.TEST
        } else {
            H5.RELEASE
        })
    val cn: String
        get() = hostOf(Chinese.HEADER, if (AppConfig.isLogEnabled) {
            Chinese.TEST
        } else {
            Chinese.RELEASE
        })
    val lvb: String
        get() = hostOf(Lvb.HEADER, if (AppConfig.isLogEnabled) {
            Lvb.TEST
        } else {
            Lvb.RELEASE
        })

    /**
     * The host a start setting names for a group: the system property "mx.host.<HEADER>", else
     * "mx.host" for every group (e.g. http://127.0.0.1:8080), else the group's own host.
     */
    private fun hostOf(header: String, default: String): String =
        System.getProperty("mx.host.$header") ?: System.getProperty("mx.host") ?: default

    /**
     * The base URL of the group a request's Domain-Name header names; null for an unknown name.
     */
    fun hostOf(header: String): String? = when (header) {
        // Matching is exact and case-sensitive, so "camp" or "api" fall through to null.
        Camp.HEADER -> common
        Api.HEADER -> api
        Chinese.HEADER -> cn
        Lvb.HEADER -> lvb
        H5.HEADER -> h5
        else -> null
    }

    object H5 {
        const val HEADER = "H5"
        const val TEST = "http://m.app.example"
        const val RELEASE = "https://m.app.example"
    }

    object Camp {
        const val HEADER = "CAMP"
        /**
         * These are the same hosts as Api, so CAMP and API reach one server unless mx.host.CAMP or
         * mx.host.API tells them apart.
         */
        const val TEST = "http://api.app.example"
        const val RELEASE = "https://api.app.example"
    }

    object Api {
        const val HEADER = "API"
        const val TEST = "http://api.app.example"
        const val RELEASE = "https://api.app.example"
    }

    object Chinese {
        const val HEADER = "Chinese"
        const val TEST = "http://chinese.app.example"
        const val RELEASE = "https://chinese.app.example"
    }

    object Lvb {
        const val HEADER = "LVB"
        const val TEST = "http://ilvb.app.example"
        const val RELEASE = "https://ilvb.app.example"
    }
}
