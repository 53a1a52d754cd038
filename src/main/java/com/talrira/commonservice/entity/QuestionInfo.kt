/*
 * Holds a question with its author, its content and answer item lists, timestamps, id and linked
 * answer post, and serializes it to an Android Parcel. Each list is written as a presence flag (0
 * for null, 1 otherwise), then its size, then each item as a Parcelable. createFromParcel reads
 * the flag and then the size, in the same order as they were written. Nested objects are read with
 * this class's class loader.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable
import com.talrira.commonservice.entity.annotation.PoKo
import com.talrira.commonsdk.extend.orDefault

@PoKo
data class QuestionInfo(
        var author: UserInfo? = null,
        var content: List<PostContentInfo>? = null,
        var answer: List<PostContentInfo>? = null,
        var create_time: Long = 0,
        var answer_time: Long = 0,
        var id: Long = 0,
        var answer_post: PostInfo? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(author, flags)
        // Example: a content list of two items writes 1, 2, item, item; an empty list writes 1, 0
        // and is read back as an empty list, not null.
        if (content == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(content?.size.orDefault())
            content?.forEach {
                out.writeParcelable(it, flags)
            }
        }
        if (answer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(answer?.size.orDefault())
            answer?.forEach {
                out.writeParcelable(it, flags)
            }
        }
        // These three longs share a type, so their order must match the three readLong calls
        // exactly, or create_time, answer_time and id would be swapped silently.
        out.writeLong(create_time)
        out.writeLong(answer_time)
        out.writeLong(id)
        out.writeParcelable(answer_post, flags)
    }

    // Counts the content items of type 2 or 3
    fun getMediaCount(): Int {
        // Items of any other type are not counted; a null content list passes null to orDefault.
        return content?.count {
            it.type == 2 || it.type == 3
        }.orDefault()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionInfo> = object : Parcelable.Creator<QuestionInfo> {
            override fun createFromParcel(parcel: Parcel): QuestionInfo {
                return QuestionInfo(
                        parcel.readParcelable(QuestionInfo::class.java.classLoader),
                        if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map {
                            parcel.readParcelable(QuestionInfo::class.java.classLoader)
                        },
                        if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map {
                            parcel.readParcelable(QuestionInfo::class.java.classLoader)
                        },
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readParcelable(QuestionInfo::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<QuestionInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
