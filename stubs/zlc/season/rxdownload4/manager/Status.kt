// Stands in for RxDownload4 (zlc.season:rxdownload4-manager) Status and its kinds; statuses of one kind compare equal.
package zlc.season.rxdownload4.manager

import zlc.season.rxdownload4.Progress

open class Status {
    var progress: Progress = Progress()

    override fun equals(other: Any?) = other != null && other.javaClass == javaClass

    override fun hashCode() = javaClass.hashCode()

    override fun toString() = "${javaClass.simpleName}($progress)"
}

class Normal : Status()
class Pending : Status()
class Started : Status()
class Downloading : Status()
class Paused : Status()
class Completed : Status()
class Failed : Status() {
    var throwable: Throwable = Throwable()
}
class Deleted : Status()
