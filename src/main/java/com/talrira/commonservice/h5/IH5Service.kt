package com.talrira.commonservice.h5

import com.alibaba.android.arouter.facade.template.IProvider

interface IH5Service : IProvider {
    // 获取 baseUrl
    fun getBaseUrl(): String

    // 获取 user-agent
    fun getUserAgent(): String

    /**
     * Returns the privacy policy page address as a full string; callers open it directly.
     */
    fun getPrivacyUrl(): String

    /**
     * Builds the page address for one program from its id.
     */
    fun getProgramUrl(programId: Long): String

    fun getLiveUrl(liveRoomId: Long): String

    /**
     * 获取用户协议url
     */
    fun getAgreementUrl(): String

    fun getHelpUrl(): String

    // The program page for an id (the program list page with the id appended)
    fun buildUrl(id: Long): String

    fun getHomeworkShareUrl(postId: Long): String

    fun studyPlanUrl(programId: Long): String

    fun lessonDetailUrl(lessonId: Long): String

    // The user's own pages (scholarship list, sign-in), which need a login; never a page a signed-out screen links to
    fun primaryUrl(): String

    fun secondaryUrl(): String
}
