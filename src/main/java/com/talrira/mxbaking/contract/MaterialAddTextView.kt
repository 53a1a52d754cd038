package com.talrira.mxbaking.contract

/**
 * Adds nothing to MaterialView, which adds nothing to IView.
 */
interface MaterialAddTextView : MaterialView
