/*
 * A PostView under its own name, with nothing added.
 */
package com.talrira.mxbaking.contract

interface EditHomeworkView : PostView
