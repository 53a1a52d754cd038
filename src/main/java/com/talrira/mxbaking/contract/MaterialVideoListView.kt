/*
 * MaterialView unchanged; no members are declared in this interface.
 */
package com.talrira.mxbaking.contract

interface MaterialVideoListView : MaterialView
