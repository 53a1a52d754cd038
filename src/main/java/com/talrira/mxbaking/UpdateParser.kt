/*
 * Turns the update-check JSON into an XUpdate UpdateEntity. It reads the "data" object as a
 * TalriRaVersion and compares that version with the installed one. It then sets the update, force
 * and silent flags and the release notes. The last entity built is kept in pendingUpdate so that
 * isNotificationShown can read its notification flag later. isAsyncParser returns false, so the
 * synchronous parseJson overload is the one that does the work.
 */
package com.talrira.mxbaking

import com.alibaba.fastjson.JSON
import com.talrira.commonservice.entity.TalriRaVersion
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.listener.IUpdateParseCallback
import com.xuexiang.xupdate.proxy.IUpdateParser
import com.xuexiang.xupdate.utils.UpdateUtils

object UpdateParser : IUpdateParser {

    override fun parseJson(json: String): UpdateEntity? {
        // A missing body or a missing "data" object gives null, and the method returns null
        // without touching pendingUpdate, so the previous entity stays.
        val version = JSON.parseObject(json)?.getObject("data", TalriRaVersion::class.java)  //解析版本信息
        if (version != null) {
            pendingUpdate = UpdateEntity()
            pendingUpdate?.downLoadEntity?.isUseCusNotification = true
            pendingUpdate?.setIsAutoInstall(false)
            pendingUpdate?.apply {
                apply {
                    downLoadEntity.isShowNotification = false
                    // 1: already up to date
                    if (version.appVersionCode <= UpdateUtils.getVersionCode(XUpdate.getContext())) {
                        // The local check overrides the server status: with server code 120,
                        // installed 120 and status 3, the status becomes 1 and no forced update
                        // happens.
                        version.update_status = 1
                    }
                    if (version.update_status == 1) {
                        setHasUpdate(false)
                    } else {
                        // 3: forced update
                        if (version.update_status == 3) {
                            isForce = true
                        }
                        setHasUpdate(true)
                        // Silent download needs both silent_download == 1 and a non-blank
                        // file_md5; either missing means a normal download.
                        setIsSilent(version.silent_download == 1 && !version.file_md5.isNullOrBlank())
                        // The regex matches the literal text backslash-r-backslash-n in the note
                        // and turns it into a real CRLF line break.
                        setUpdateContent(version.release_note.replace("\\\\r\\\\n".toRegex(), "\r\n"))
                        versionCode = version.appVersionCode
                        versionName = version.app_version
                        downloadUrl = version.download_url
                    }
                }
            }
            return pendingUpdate
        } else {
            return null
        }
    }

    override fun parseJson(json: String?, callback: IUpdateParseCallback?) {
    }

    override fun isAsyncParser(): Boolean {
        return false
    }

    fun isNotificationShown() = pendingUpdate?.downLoadEntity?.isShowNotification == true

    private var pendingUpdate: UpdateEntity? = null
}
