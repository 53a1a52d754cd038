/*
 * MaterialView with nothing added, so only IView's members are required.
 */
package com.talrira.mxbaking.contract

interface MaterialImgeListView : MaterialView
