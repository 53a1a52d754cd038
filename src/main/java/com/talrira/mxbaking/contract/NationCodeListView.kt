/*
 * Adds nothing to IView; implementers need only IView's members.
 */
package com.talrira.mxbaking.contract

import com.jess.arms.mvp.IView

interface NationCodeListView : IView
