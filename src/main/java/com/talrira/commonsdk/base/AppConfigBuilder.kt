/*
 * Fills AppConfig through chained calls, each writing its value straight into the shared object,
 * so a setting takes effect as soon as its method runs. Five of the calls also set a flag, and
 * verifyConfig checks those flags afterwards to confirm the required setup happened. The refresh,
 * mask, page-load and theme setters are optional and untracked.
 */
package com.talrira.commonsdk.base

import android.app.Application
import com.talrira.commonsdk.base.entity.BaseSmartRefreshType
import com.talrira.commonsdk.base.entity.ErrorMaskType
import com.talrira.commonsdk.base.entity.PageLoadType
import com.talrira.commonsdk.utils.FileOperateUtils
import me.jessyan.rxerrorhandler.core.RxErrorHandler

/**
 * <pre>
 *     desc   : 应用全局配置
 * </pre>
 */
class AppConfigBuilder {
    /**
     * Indexed 0 application, 1 error handler, 2 package name, 3 app name, 4 debug flag; each turns
     * true when its with-method runs.
     */
    private val initFlags = arrayOf(
            false,
            false,
            false,
            false,
            false
    )

    fun withApplication(application: Application): AppConfigBuilder {
        initFlags[0] = true
        AppConfig.application = application
        return this;
    }

    fun withAppName(appName: String): AppConfigBuilder {
        initFlags[3] = true
        // Rebuilds workDir from the storage path, then derives the data and game paths from the
        // new value, so this order matters.
        AppConfig.workDir = AppConfig.externalStoragePath + "/" + appName + "/"
        AppConfig.setDataDir(AppConfig.workDir + "data/")
        AppConfig.setGameDir(AppConfig.workDir + "game")
        FileOperateUtils.DIR_NAME = appName
        return this
    }

    /**
     * Throws for the first unset flag in index order, e.g. with only withApplication and
     * withAppName called it reports the error handler; index 4 has no message of its own and gets
     * the generic tip.
     */
    fun verifyConfig(){
        for (i in initFlags.indices){
            if (!initFlags[i]){
                var tip = "ENVIRONMENT not configured yet!"
                when(i){
                    0 -> {
                        tip = "Application not configured yet!"
                    }
                    1 -> {
                        tip = "ErrorHandler not configured yet!"
                    }
                    2 -> {
                        tip = "PackageName not configured yet!"
                    }
                    3 -> {
                        tip = "AppName not configured yet!"
                    }
                }
                throw RuntimeException(tip)
            }
        }
    }

    fun withErrorHandler(errorHandler: RxErrorHandler): AppConfigBuilder {
        initFlags[1] = true
        AppConfig.errorHandler = errorHandler
        return this;
    }

    fun withPackageName(packageName: String): AppConfigBuilder {
        initFlags[2] = true
        AppConfig.packageName = packageName
        return this;
    }

    fun withRefreshType(refreshType: BaseSmartRefreshType): AppConfigBuilder {
        AppConfig.refreshType = refreshType
        return this;
    }

    fun withErrorMaskType(type: ErrorMaskType): AppConfigBuilder {
        AppConfig.errorMaskType = type
        return this;
    }

    fun withDebug(isDebug: Boolean): AppConfigBuilder {
        // The flag is set whatever the value, so withDebug(false) still satisfies verifyConfig;
        // the same value switches logging and tracing.
        initFlags[4] = true
        AppConfig.isDebug = isDebug
        AppConfig.isLogEnabled = isDebug
        AppConfig.traceEnabled = isDebug
        return this;
    }

    fun withPageLoadType(pageLoadType: PageLoadType):AppConfigBuilder{
        AppConfig.pageLoadType = pageLoadType
        return this
    }

    fun withThemeColor(themeColor: Int):AppConfigBuilder{
        AppConfig.themeColor = themeColor
        return this
    }

}
