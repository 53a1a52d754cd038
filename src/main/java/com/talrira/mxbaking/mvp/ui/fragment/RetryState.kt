/*
 * Pairs a mutable integer state with a retry callback fixed at construction.
 */
package com.talrira.mxbaking.mvp.ui.fragment

class RetryState(var state: Int, val retry: () -> Unit)
