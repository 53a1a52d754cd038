/*
 * Adds no members to MaterialView, and so none to IView.
 */
package com.talrira.mxbaking.contract

interface MaterialLibraryView : MaterialView
