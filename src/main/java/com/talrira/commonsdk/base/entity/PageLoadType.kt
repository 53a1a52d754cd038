/*
 * A closed set of singleton page-load variants, so a `when` over them can be exhaustive.
 */
package com.talrira.commonsdk.base.entity

sealed class PageLoadType // 使用密封类，限制有限种类型
