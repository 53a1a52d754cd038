/*
 * Adds nothing past MaterialView, itself an empty IView subtype.
 */
package com.talrira.mxbaking.contract

interface MaterialTextListView : MaterialView
