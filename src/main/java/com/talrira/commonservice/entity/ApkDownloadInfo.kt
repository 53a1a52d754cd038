/*
 * Carries an APK download's source url, destination path and progress between components as a
 * Parcelable.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmOverloads

class ApkDownloadInfo @JvmOverloads constructor (
        var url         : String? = null,
        var desPath     : String? = null,
        var progress    : Float   = 0f
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel: url, desPath, then
     * progress.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(desPath)
        out.writeFloat(progress)
    }

    /**
     * Named CREATOR so that Android finds it as the required static Parcelable creator field.
     */
    companion object CREATOR : Parcelable.Creator<ApkDownloadInfo> {
        override fun createFromParcel(parcel: Parcel): ApkDownloadInfo =
                ApkDownloadInfo(parcel.readString(), parcel.readString(), parcel.readFloat())

        override fun newArray(size: Int): Array<ApkDownloadInfo?> = arrayOfNulls(size)
    }
}
