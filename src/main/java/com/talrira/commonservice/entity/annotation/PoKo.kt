/*
 * Declares a marker annotation with no members, kept at runtime so reflection can find it.
 */
package com.talrira.commonservice.entity.annotation

@Retention(AnnotationRetention.RUNTIME)
annotation class PoKo
