/*
 * Adds nothing to PostView, which is itself empty over IView.
 */
package com.talrira.mxbaking.contract

interface QuestionListView : PostView
