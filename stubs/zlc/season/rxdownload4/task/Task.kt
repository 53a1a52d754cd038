// Stands in for RxDownload4 (zlc.season:rxdownload4) Task: one download, identified by its url.
package zlc.season.rxdownload4.task

import android.os.Environment
import zlc.season.claritypotion.ClarityPotion

open class Task(
    var url: String,
    var taskName: String = url.substringAfterLast('/').substringBefore('?'),
    var saveName: String = url.substringAfterLast('/').substringBefore('?'),
    var savePath: String = defaultSavePath(),
    var extraInfo: String = ""
) {
    override fun equals(other: Any?) = other is Task && other.url == url

    override fun hashCode() = url.hashCode()
}

private fun defaultSavePath(): String {
    val ctx = ClarityPotion.clarityPotion
    return (ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: ctx.filesDir).path
}
