/*
 * Singleton item that stands for the empty search result row.
 */
package com.talrira.mxbaking.mvp.ui.binder

object SearchEmpty
