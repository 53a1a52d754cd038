/*
 * Holds process-wide settings in one object that the builder fills at startup and other code reads
 * directly. The two lateinit fields throw if read before they are set, and the path fields derive
 * from the external storage directory.
 */
package com.talrira.commonsdk.base

import android.app.Application
import android.graphics.Color
import android.os.Environment
import com.talrira.commonsdk.base.entity.BaseSmartRefreshType
import com.talrira.commonsdk.base.entity.BaseSmartRefreshV1
import com.talrira.commonsdk.base.entity.ErrorMaskType
import com.talrira.commonsdk.base.entity.ErrorMaskTypeV1
import com.talrira.commonsdk.base.entity.PageLoadType
import com.talrira.commonsdk.base.entity.PageLoadTypeV2
import java.io.File
import me.jessyan.rxerrorhandler.core.RxErrorHandler

/**
 * <pre>
 *     desc   : 应用全局配置
 * </pre>
 */
object AppConfig {
    @JvmStatic
    lateinit var application: Application
    lateinit var errorHandler: RxErrorHandler

    /**
     * Renamed for the JVM because the property's own getter already has the name getApplication,
     * so Java callers use requireApplication.
     */
    @JvmName("requireApplication")
    fun getApplication(): Application = application

    @JvmName("requireErrorHandler")
    fun getErrorHandler(): RxErrorHandler = errorHandler

    var refreshType: BaseSmartRefreshType = BaseSmartRefreshV1
    var pageLoadType: PageLoadType = PageLoadTypeV2
    var errorMaskType: ErrorMaskType = ErrorMaskTypeV1

    @JvmField
    var themeColor: Int = Color.parseColor("#07144F")

    @JvmStatic
    var isDebug: Boolean = false
    @JvmStatic
    var isLogEnabled: Boolean = true

    var traceEnabled: Boolean = true

    var packageName: String = ""
        get() = field

    /**
     * Queried from Environment on every read, not cached.
     */
    val externalStoragePath: String
        get(){
            return Environment.getExternalStorageDirectory().path
        }

    /**
     * Starts as the storage path plus MXBake and is replaced by withAppName, e.g.
     * "/storage/emulated/0" with "Demo" becomes "/storage/emulated/0/Demo/".
     */
    var workDir = externalStoragePath + "/MXBake/"

    private val XMX_ROOT_DIRECTORY = "${externalStoragePath}Android/data/$packageName/files/Res${File.separator}"

    // The value is not stored.
    fun setGameDir(gameDir: String) {

    }

    // The value is not stored.
    fun setDataDir(dataDir: String) {

    }
}
