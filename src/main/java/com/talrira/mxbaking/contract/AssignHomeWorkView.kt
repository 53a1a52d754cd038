/*
 * Reuses PostView unchanged, declaring no methods of its own.
 */
package com.talrira.mxbaking.contract

interface AssignHomeWorkView : PostView
