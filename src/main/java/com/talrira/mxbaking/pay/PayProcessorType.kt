/*
 * Sealed base of the payment type keys; the constructor's number is not stored or read.
 */
package com.talrira.mxbaking.pay

sealed class PayProcessorType(type: Int) {


}
