package com.talrira.commonsdk.base.entity.constant

import com.talrira.commonsdk.base.AppConfig

/**
 * 域名请求地址
 * */
object Domain {

    /**
     * These getters re-check the log flag on every read, so hosts follow the flag at call time.
     */
    val api: String
        get() = if (AppConfig.isLogEnabled()) {
            // With logging enabled, TEST hosts are plain http, not https.
            Api.TEST
        } else {
            Api.RELEASE
        }

    /**
     * Camp and Api point at the same hosts; only HEADER differs.
     */
    val common: String
        get() = if (AppConfig.isLogEnabled()) {
            Camp.TEST
        } else {
            Camp.RELEASE
        }

    val h5: String
        get() = if (AppConfig.isLogEnabled()) {
            H5.TEST
        } else {
            H5.RELEASE
        }
    val cn: String
        get() = if (AppConfig.isLogEnabled()) {
            Chinese.TEST
        } else {
            Chinese.RELEASE
        }
    val lvb: String
        get() = if (AppConfig.isLogEnabled()) {
            Lvb.TEST
        } else {
            Lvb.RELEASE
        }

    object H5 {
        const val TEST = "http://m.app.example"
        const val RELEASE = "https://m.app.example"
    }

    object Camp {
        /**
         * HEADER values are plain markers, distinct per host group.
         */
        const val HEADER = "CAMP"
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
