/*
 * Carries a teacher's comment, its time and the commenting user as a Parcelable. The parcel layout
 * is the teacher as a nested Parcelable, then the time as a long, then the comment string, and
 * createFromParcel reads them back in that same order. Equality and hashCode use all three fields,
 * and teacher is compared through UserInfo.equals, which looks only at passport.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable

data class TeacherCommentInfo(
    var teacher : UserInfo? = null,
    var teacher_comment_time : Long = 0,
    var teacher_comment : String? = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeacherCommentInfo) return false
        if (teacher != other.teacher) return false
        if (teacher_comment_time != other.teacher_comment_time) return false
        if (teacher_comment != other.teacher_comment) return false
        return true
    }

    override fun hashCode(): Int {
        var result = teacher?.hashCode() ?: 0
        result = 31 * result + teacher_comment_time.hashCode()
        result = 31 * result + (teacher_comment?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeParcelable(teacher, flags)
            writeLong(teacher_comment_time)
            writeString(teacher_comment)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TeacherCommentInfo> {
            override fun createFromParcel(parcel: Parcel): TeacherCommentInfo {
                // The class loader lets the parcel find UserInfo's CREATOR when unpacking the
                // nested teacher; a teacher written as null reads back as null.
                return TeacherCommentInfo(
                        parcel.readParcelable(TeacherCommentInfo::class.java.classLoader),
                        parcel.readLong(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TeacherCommentInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
