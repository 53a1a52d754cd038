package com.talrira.commonsdk.base

import com.jess.arms.integration.j_2
import com.jess.arms.utils.a

/**
 * <pre>
 *     desc   : Service工具类
 * </pre>
 */
class ServiceProvider(private var component: j_2? = null) {

    /**
     * With no component passed in, it falls back to the one reached from the global application.
     */
    private fun resolveComponent() =
            component ?: a.a(AppConfig.application).h()

    fun<T> getService(clazz: Class<T>):T?{
        return resolveComponent()?.a(clazz)
    }
}
