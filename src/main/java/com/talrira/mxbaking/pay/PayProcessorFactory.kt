/*
 * Caches at most one processor per payment type in a two-slot array. The first request for a type
 * creates the processor. Each later request calls onResume on the cached instance before returning
 * it, which for WeChat re-registers its response listener.
 */
package com.talrira.mxbaking.pay

import com.orhanobut.logger.Logger

/**
 * 描 述： 分发支付功能的工厂模式，每种支付类型全局只保留一个处理器实例
 */
object PayProcessorFactory {

    private val processors = arrayOfNulls<PayProcessor>(2)

    private const val tag = "f"

    /**
     * WechatType maps to 0 and AlipayType to 1; any other type gives -1, which getProcessor turns
     * into a RuntimeException.
     */
    private fun typeIndex(type: PayProcessorType): Int {
        if (type is WechatType) {
            return 0;
        } else if (type is AlipayType) {
            return 1
        } else {
            return -1
        }
    }

    @Throws(RuntimeException::class)
    fun getProcessor(type: PayProcessorType): PayProcessor? {

        val typeIndex = typeIndex(type)
        Logger.t(tag).d("index is : $typeIndex")
        if (typeIndex != -1) {
            if (processors[typeIndex] != null) {
                processors[typeIndex]!!.onResume()
                return processors[typeIndex]
            } else {
                when (type) {
                    is WechatType -> processors[typeIndex] = WechatPayProcessor()
                    is AlipayType -> processors[typeIndex] = AlipayProcessor()
                }
                return processors[typeIndex]
            }
        } else {
            throw RuntimeException("未知的支付类型，无法生成支付处理工具")
        }
    }
}
