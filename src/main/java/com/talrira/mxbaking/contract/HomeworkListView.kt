/*
 * An empty PostView subtype, so implementers need only IView's members.
 */
package com.talrira.mxbaking.contract

interface HomeworkListView : PostView
