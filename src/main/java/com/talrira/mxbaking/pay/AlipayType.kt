/*
 * Singleton key that the factory maps to slot 1 and an AlipayProcessor.
 */
package com.talrira.mxbaking.pay

object AlipayType : PayProcessorType(1)
