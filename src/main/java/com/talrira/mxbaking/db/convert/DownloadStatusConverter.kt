package com.talrira.mxbaking.db.convert

import androidx.room.TypeConverter
import zlc.season.rxdownload4.manager.Completed
import zlc.season.rxdownload4.manager.Deleted
import zlc.season.rxdownload4.manager.Downloading
import zlc.season.rxdownload4.manager.Failed
import zlc.season.rxdownload4.manager.Normal
import zlc.season.rxdownload4.manager.Paused
import zlc.season.rxdownload4.manager.Pending
import zlc.season.rxdownload4.manager.Started
import zlc.season.rxdownload4.manager.Status

/**
 * The download status as stored in tb_download's status column. Started (1) and Downloading (2)
 * are the running states that fixAbnormalState turns into Paused (3) after the app was killed.
 */
class DownloadStatusConverter {
    /**
     * These numbers are stored in rows, so renumbering misreads existing data. Statuses not
     * listed, Normal among them, are stored as 0.
     */
    @TypeConverter
    fun statusToInt(status: Status): Int = when (status) {
        is Started -> 1
        is Downloading -> 2
        is Paused -> 3
        is Completed -> 4
        is Failed -> 5
        is Deleted -> 6
        is Pending -> 7
        else -> 0
    }

    @TypeConverter
    fun intToStatus(value: Int): Status = when (value) {
        1 -> Started()
        2 -> Downloading()
        3 -> Paused()
        4 -> Completed()
        5 -> Failed()
        6 -> Deleted()
        7 -> Pending()
        else -> Normal()
    }
}
