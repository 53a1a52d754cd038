/*
 * Singleton key that the factory maps to slot 0 and a WechatPayProcessor.
 */
package com.talrira.mxbaking.pay

object WechatType : PayProcessorType(0)
