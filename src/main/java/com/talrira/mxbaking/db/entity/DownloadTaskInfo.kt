package com.talrira.mxbaking.db.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talrira.mxbaking.db.DownloadTaskInfoEntity
import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.manager.Status

@Entity(tableName = "tb_download")
data class DownloadTaskInfo @JvmOverloads constructor(

        @NonNull @PrimaryKey(autoGenerate = true)var id: Long = 0,
        @NonNull @Embedded var task: DownloadTaskInfoEntity,
        @NonNull @Embedded var progress: Progress,
        @NonNull @ColumnInfo var status: Status,
        @ColumnInfo var abnormalExit: Boolean = false
) {
    /**
     * Joins savePath and name with one slash: savePath "/a/b" and name "c.mp4" give "/a/b/c.mp4",
     * and a savePath already ending in "/" yields a double slash.
     */
    val localUrl: String
        get() {
            return task.savePath + "/" + task.name
        }

    /**
     * Compares only id, so two objects not yet inserted (both id 0) are equal whatever their task
     * or progress.
     */
    override fun equals(other: Any?): Boolean {
        return if (other == null) {
            false
        } else if (this === other) true else id == (other as DownloadTaskInfo).id
    }

    /**
     * Uses id only, keeping it consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "DownloadTaskInfo(id=$id, task=$task, progress=$progress, status=$status, abnormalExit=$abnormalExit)"
    }
}
