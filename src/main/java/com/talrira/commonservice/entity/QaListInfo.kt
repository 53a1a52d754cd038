/*
 * Holds one question-answer entry (id, group id, keyword, answer, question) and moves it through
 * Android Parcels. writeToParcel emits two ints and then three strings, and CREATOR reads them
 * back by position into the constructor. Because this is a plain class and not a data class, it
 * compares by identity and has no generated copy or toString.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable
import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
class QaListInfo(
        var id:Int = 0,
        var group_id:Int = 0,          //  分类ID
        var key_word:String? = null,          //  关键词
        var answer:String? = null,          // 智能问答的回答内容
        var question:String? = null    // 智能问答的问题内容
):Parcelable{
        override fun describeContents(): Int {
                return 0
        }
        override fun writeToParcel(out: Parcel, flags: Int) {
                // The three strings share a type, so reordering these writes without reordering
                // the reads would silently swap keyword, answer and question.
                out.writeInt(id)
                out.writeInt(group_id)
                out.writeString(key_word)
                out.writeString(answer)
                out.writeString(question)

        }
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<QaListInfo> = object : Parcelable.Creator<QaListInfo> {
                        override fun createFromParcel(parcel: Parcel): QaListInfo {
                                return QaListInfo(
                                        parcel.readInt(),
                                        parcel.readInt(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString()

                                )
                        }

                        // Returns an all-null array of the requested size for the Parcelable
                        // framework to fill.
                        override fun newArray(size: Int): Array<QaListInfo?> {
                                return arrayOfNulls(size)
                        }
                }
        }

}
