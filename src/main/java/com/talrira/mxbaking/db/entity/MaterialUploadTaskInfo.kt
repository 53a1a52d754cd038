/*
 * Room entity and Parcelable for one material upload task, keyed by its local file path. It holds
 * the total and uploaded byte counts, type and state codes, cover and content text, and the owning
 * program and group ids. The computed progress turns the two byte counts into a whole percentage.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order, because a Parcel
 * carries values without names.
 */
package com.talrira.mxbaking.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_material_upload")
data class MaterialUploadTaskInfo @JvmOverloads constructor(

        @PrimaryKey @NonNull @ColumnInfo(name = "local_url")var local_url: String = "",
        @NonNull @ColumnInfo(name = "group_id")var group_id: Long= 0,
        @NonNull @ColumnInfo var name: String = "",
        @NonNull @ColumnInfo var size: Long = 0L,
        @NonNull @ColumnInfo var type: Int = 0,
        @NonNull @ColumnInfo var uploaded_state: Int = 0,
        @NonNull @ColumnInfo var uploaded_size: Long = 0L,
        @ColumnInfo var cover_url: String? = "",
        @NonNull @ColumnInfo var program_id: Long = 0,
        @ColumnInfo var content: String? = ""
) : Parcelable {

    /**
     * Integer percent uploaded, truncated toward zero: 50 of 200 bytes gives 25, and 1 of 3 gives
     * 33. A size of 0 returns 0 instead of dividing, and an uploaded_size above size gives more
     * than 100.
     */
    val progress: Int
        get() {
            return if (size == 0L) 0 else (uploaded_size.toFloat() * 1f / size.toFloat() * 100).toInt()
        }

    /**
     * Equal only for the same concrete class with the same local_url, the primary key; all other
     * fields, progress included, are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other?.javaClass == MaterialUploadTaskInfo::class.java && local_url == (other as MaterialUploadTaskInfo).local_url
    }

    override fun hashCode(): Int {
        return local_url.hashCode()
    }

    override fun toString(): String {
        return "MaterialUploadTaskInfo(local_url=$local_url, group_id=$group_id, name=$name, size=$size, type=$type, uploaded_state=$uploaded_state, uploaded_size=$uploaded_size, cover_url=$cover_url, program_id=$program_id, content=$content)"
    }

    /**
     * Writes the ten constructor fields in constructor order, so a new field must be added here
     * and in createFromParcel at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(local_url)
        parcel.writeLong(group_id)
        parcel.writeString(name)
        parcel.writeLong(size)
        parcel.writeInt(type)
        parcel.writeInt(uploaded_state)
        parcel.writeLong(uploaded_size)
        parcel.writeString(cover_url)
        parcel.writeLong(program_id)
        parcel.writeString(content)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Kotlin exposes it as the static CREATOR field that Android looks up when it
     * rebuilds the object.
     */
    companion object CREATOR : Parcelable.Creator<MaterialUploadTaskInfo> {
        /**
         * Reads values back in writeToParcel order; a null local_url or name becomes "", while
         * cover_url and content stay nullable.
         */
        override fun createFromParcel(parcel: Parcel): MaterialUploadTaskInfo {
            return MaterialUploadTaskInfo(
                    parcel.readString() ?: "",
                    parcel.readLong(),
                    parcel.readString() ?: "",
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString())
        }

        /**
         * Slots stay null until the caller fills them.
         */
        override fun newArray(size: Int): Array<MaterialUploadTaskInfo?> {
            return arrayOfNulls(size)
        }
    }
}
