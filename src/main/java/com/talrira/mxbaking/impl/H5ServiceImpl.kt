/*
 * Builds the app's H5 page URLs, each on the Domain.h5 host, and registers them under an ARouter
 * path. Most pages sit in the h5-camp single-page app, where the route and its query follow "#".
 * That part is a fragment, so ids such as program_id are read by the page and never sent to the
 * server. The few h5-baking pages are plain documents with a normal query string.
 */
package com.talrira.mxbaking.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonsdk.base.entity.constant.Domain
import com.talrira.commonservice.h5.IH5Service

@Route(path = "/Main/H5ServiceImpl")
class H5ServiceImpl : IH5Service {

    /**
     * The VIP service, question and VIP rights URLs are built once per instance. The other URLs
     * are rebuilt on every call.
     */
    private val vipServiceUrl = "${Domain.h5}/h5-baking/vip-service.html"

    private val questionUrl = "${Domain.h5}/h5-baking/question.html"

    /**
     * Ends with an empty program_id; buildUrl appends the id.
     */
    private val programUrl = "${Domain.h5}/h5-camp/index.html?#/course/section_list?program_id="

    private val vipRightsUrl = "${Domain.h5}/h5-baking/vip-rights.html"

    override fun init(context: Context?) {

    }

    override fun getBaseUrl() = "${Domain.h5}/h5-camp/privacy-service.html"

    override fun getUserAgent(): String {
        return "${Domain.h5}/h5-camp/service.html"
    }

    override fun getPrivacyUrl(): String {
        return "${Domain.h5}/h5-camp/privacy-service.html"
    }

    // The user's own pages, which need a login (ArouterUtils.h5Urls)
    override fun primaryUrl() = "${Domain.h5}/h5-camp/index.html?#/mine/scholarship_list"

    override fun secondaryUrl() = "${Domain.h5}/h5-camp/index.html?#/mine/sign_in"


    /**
     * Camp detail page. getLiveUrl takes the same programId but opens course_detail instead.
     */
    override fun getProgramUrl(programId: Long): String {
        return "${Domain.h5}/h5-camp/index.html?#/camp_detail?program_id=$programId"
    }

    override fun getLiveUrl(programId: Long): String {
        return "${Domain.h5}/h5-camp/index.html?#/course/course_detail?program_id=$programId"
    }

    override fun getAgreementUrl(): String {
        return "${Domain.h5}/h5-camp/service.html"
    }

    override fun getHelpUrl(): String {
        // The help link opens the VIP rights page.
        return vipRightsUrl
    }

    /**
     * This gives the same result as buildUrl: id 42 yields
     * ".../h5-camp/index.html?#/course/section_list?program_id=42".
     */
    override fun studyPlanUrl(programId: Long) = programUrl + programId

    override fun buildUrl(id: Long) = programUrl + id

    override fun getHomeworkShareUrl(postId: Long) = "${Domain.h5}/h5-camp/index.html?#/homework/share?post_id=$postId"

    override fun lessonDetailUrl(lessonId: Long) = "${Domain.h5}/h5-baking/lesson-detail.html?lesson_id=$lessonId"

    /**
     * These three are not overrides, so callers must hold an H5ServiceImpl and not just the
     * IH5Service interface.
     */
    fun aboutUrl(): String {
        return "${Domain.h5}/h5-camp/index.html?#/about"
    }

    fun getQuestionUrl(): String {
        return questionUrl
    }

    fun getVipServiceUrl(): String {
        return vipServiceUrl
    }
}
