/*
 * A singleton error-mask variant; only its identity tells it apart.
 */
package com.talrira.commonsdk.base.entity

object ErrorMaskTypeV1 : ErrorMaskType()
