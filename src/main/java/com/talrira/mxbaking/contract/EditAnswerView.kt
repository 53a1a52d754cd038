/*
 * Adds nothing to PostView, so an implementation owes only PostView's methods.
 */
package com.talrira.mxbaking.contract

interface EditAnswerView : PostView
