/*
 * Empty PostView subtype; only IView's members are required.
 */
package com.talrira.mxbaking.contract

interface QuestionListFragmentView : PostView
