package com.talrira.mxbaking.contract

/**
 * Adds nothing to PostView, so an implementation owes exactly PostView's methods.
 */
interface AnswerDetailView : PostView
