/*
 * Data class event pairing an action string, such as DOWNLOAD_IMAGE or DOWNLOAD_VIDEO, with a URL.
 */
package com.talrira.commonservice.entity.event

data class DownloadEvt(
    var action: String,
    var url: String
) {

    companion object {
        const val DOWNLOAD_IMAGE = "download_image"
        const val DOWNLOAD_VIDEO = "download_video"
    }

}
