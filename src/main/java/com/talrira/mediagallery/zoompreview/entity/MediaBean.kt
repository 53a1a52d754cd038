/*
 * Holds one gallery item's image addresses, caption and load states, and carries it between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * same ten values in the same order. cover is not in that pair, so it is recomputed from coverUrl
 * on the receiving side unless it is set again.
 */
package com.talrira.mediagallery.zoompreview.entity

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.talrira.commonsdk.image.ImageLoader2

/**
 * As a data class, only these constructor properties take part in equals, hashCode, copy and the
 * componentN functions; cover, declared in the body, does not.
 */
data class MediaBean(var url: String? = null
                     , var coverUrl: String? = null
                     , var coverThumb: String? = null
                     , var title: String? = null
                     , var tim: String? = null
                     , var cacheFile: String? = null
                     , var status: Int = STATUS_LOAD_IDLE
                     , var thumbStatus: Int = STATUS_LOAD_THUMB_IDLE
                     , var needTimLoader: Boolean = false
                     , var bounds: Rect = Rect()) : Parcelable {
    // Falls back to a processed version of coverUrl while no cover is set
    var cover: String? = null
        get() = field ?: ImageLoader2.buildProcessUrl(coverUrl, 5000, 0)

    companion object {
        // status and thumbStatus are plain ints, and nothing here restricts them to these
        // constants.
        const val STATUS_LOAD_IDLE = 0
        const val STATUS_LOADING_ORI = 1
        const val STATUS_THUMB_LOADED_SUCC = 3
        const val STATUS_ORI_LOADED_FAIL = 2
        const val STATUS_LOAD_THUMB_IDLE = 0
        const val STATUS_LOADING_THUMB = 1
        const val STATUS_THUMB_LOADED_FAIL = 2
        const val STATUS_ORI_LOADED_SUCC = 3
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaBean> {
            override fun createFromParcel(parcel: Parcel): MediaBean {
                // The argument order mirrors writeToParcel: six strings, two ints, the flag as 1
                // or 0, then bounds. The !! throws if bounds reads back null, but writeToParcel
                // always writes the non-null bounds.
                return MediaBean(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readParcelable<Rect>(MediaBean::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<MediaBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Leaves out status, thumbStatus, needTimLoader and cover.
     */
    override fun toString(): String {
        return "MediaBean(url=" + url + ", coverUrl=" + coverUrl + ", coverThumb=" + coverThumb + ", title=" + title +
                ", tim=" + tim + ", cacheFile=" + cacheFile + ", bounds=" + bounds + ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(coverUrl)
        parcel.writeString(coverThumb)
        parcel.writeString(title)
        parcel.writeString(tim)
        parcel.writeString(cacheFile)
        parcel.writeInt(status)
        parcel.writeInt(thumbStatus)
        parcel.writeInt(if (needTimLoader) 1 else 0)
        parcel.writeParcelable(bounds, flags)
    }
}
