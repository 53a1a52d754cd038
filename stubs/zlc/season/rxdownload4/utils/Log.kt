// Stands in for RxDownload4 (zlc.season:rxdownload4) utils: debug logging.
package zlc.season.rxdownload4.utils

import android.util.Log

fun <T> T.logD(prefix: String = "") {
    Log.d("RxDownload", prefix + this.toString())
}
