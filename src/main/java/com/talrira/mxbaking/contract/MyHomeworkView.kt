package com.talrira.mxbaking.contract

/**
 * PostView with nothing added, so IView's members suffice.
 */
interface MyHomeworkView : PostView
