package com.talrira.mxbaking.contract

/**
 * Empty MaterialView subtype; implementers need only IView's members.
 */
interface MaterialAllListView : MaterialView
