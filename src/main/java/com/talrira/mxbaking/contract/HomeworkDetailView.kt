package com.talrira.mxbaking.contract

/**
 * Adds nothing to PostView, which in turn adds nothing to IView.
 */
interface HomeworkDetailView : PostView
