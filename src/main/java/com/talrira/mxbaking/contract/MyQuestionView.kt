/*
 * An empty PostView, and PostView itself adds nothing to IView.
 */
package com.talrira.mxbaking.contract

interface MyQuestionView : PostView
