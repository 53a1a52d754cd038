/*
 * Search error item that carries the retry callback for its row.
 */
package com.talrira.mxbaking.mvp.ui.binder

class SearchError(val retry: () -> Unit)
