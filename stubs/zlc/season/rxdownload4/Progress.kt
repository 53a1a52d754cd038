// Stands in for RxDownload4 (zlc.season:rxdownload4) Progress.
package zlc.season.rxdownload4

import java.util.Locale

class Progress(var downloadSize: Long = 0, var totalSize: Long = 0, val isChunked: Boolean = false) {
    fun copy() = Progress(downloadSize, totalSize, isChunked)

    /** Percent done, 0.0 to 100.0 (0 while the size is unknown). */
    fun percent(): Double = if (isChunked || totalSize <= 0) 0.0 else downloadSize * 100.0 / totalSize

    fun percentStr(): String = String.format(Locale.US, "%.2f%%", percent())

    fun downloadSizeStr(): String = sizeStr(downloadSize)

    fun totalSizeStr(): String = sizeStr(totalSize)

    override fun toString() = "Progress(downloadSize=$downloadSize, totalSize=$totalSize, isChunked=$isChunked)"

    private fun sizeStr(size: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = size.toDouble()
        var i = 0
        while (value >= 1024 && i < units.size - 1) {
            value /= 1024
            i++
        }
        return String.format(Locale.US, "%.2f%s", value, units[i])
    }
}
