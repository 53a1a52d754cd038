/*
 * Obtains Retrofit service instances from the given repository manager or, when none was given,
 * from the application component looked up on every call.
 */
package com.talrira.commonsdk.base

import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.utils.ArmsUtils

/**
 * <pre>
 *     desc   : Service工具类
 * </pre>
 */
class ServiceProvider(private var component: IRepositoryManager? = null) {

    private fun resolveComponent() =
            component ?: ArmsUtils.obtainAppComponentFromContext(AppConfig.application).repositoryManager()

    fun<T> getService(clazz: Class<T>):T?{
        return resolveComponent().obtainRetrofitService(clazz)
    }
}
