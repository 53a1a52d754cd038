/*
 * Room entity for one subtitle message and its timestamp, with the message text as the primary
 * key.
 */
package com.talrira.mxbaking.db.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "subtitle")
data class VideoMessageInfo @JvmOverloads constructor(
        @NonNull @PrimaryKey @ColumnInfo var msg: String = "",
        @NonNull @ColumnInfo(name = "ts") var ts: Long = 0L
) {
    /**
     * Equal only when both msg and ts match, yet the table keys on msg alone, so two unequal
     * objects with the same msg still map to one row.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is VideoMessageInfo) {
            false
        } else {
            if (this.msg != other.msg) {
                false
            } else {
                this.ts == other.ts
            }
        }
    }

    /**
     * Combines msg and ts with a multiplier of 31, consistent with equals comparing both fields.
     */
    override fun hashCode(): Int {
        return 31 * this.msg.hashCode() + this.ts.hashCode()
    }

    override fun toString(): String {
        return "VideoMessageInfo(msg=$msg, ts=$ts)"
    }

}
