package com.talrira.mxbaking.mvp.ui.binder

/** List item that runs [onClick] when tapped. */
class SearchMore(val onClick: () -> Unit)
