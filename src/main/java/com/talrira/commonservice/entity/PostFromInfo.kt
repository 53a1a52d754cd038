/*
 * Holds a program, one of its stages and its share data, builds share text from them, and passes
 * them through an Android Parcel. Each nullable part is written as a 0/1 presence flag and then
 * its body, and createFromParcel reads them back in the same order.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable
import com.talrira.commonservice.entity.annotation.PoKo
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.orDefault

@PoKo
data class PostFromInfo(
    var program_detail: ProgramInfo? = null,
    var stage_detail: StageDetail? = null,
    var share_info: ProgramShareInfo? = null,
) : Parcelable {

    // Falls back to the program subject when the share description is missing or blank
    fun getShareDesc() : String {
        val description = share_info?.description
        val text = if (description == null || description.isBlank()) program_detail?.subject else description
        return text.orDefault()
    }

    fun getShareSubject() : String {
        val programSubject = program_detail?.subject
        val stageIndex = stage_detail?.idx.intOrDefault()
        // The stage number shown is idx plus one, so a stage with idx 0 appears as period 1.
        return "$programSubject" + "第${stageIndex + 1}期学员作品，快来查看"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the mutable property into a local lets the null check smart-cast it.
        val program_detail = this.program_detail
        if (program_detail == null) {
            parcel.writeInt(0)
        } else {
            // The flag comes before the body because createFromParcel reads this int first to
            // decide whether a ProgramInfo follows.
            parcel.writeInt(1)
            program_detail.writeToParcel(parcel, flags)
        }
        val stage_detail = this.stage_detail
        if (stage_detail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            stage_detail.writeToParcel(parcel, flags)
        }
        val share_info = this.share_info
        if (share_info == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            share_info.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android can find it when it unparcels the object.
     */
    companion object CREATOR : Parcelable.Creator<PostFromInfo> {
        override fun createFromParcel(parcel: Parcel): PostFromInfo {
            return PostFromInfo(
                if (parcel.readInt() == 0) null else ProgramInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else StageDetail.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) ProgramShareInfo.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<PostFromInfo?> {
            return arrayOfNulls(size)
        }
    }

}
