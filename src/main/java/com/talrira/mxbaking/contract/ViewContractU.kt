/*
 * View contract with no members of its own beyond those of IView.
 */
package com.talrira.mxbaking.contract

import com.jess.arms.mvp.IView

interface ViewContractU : IView {
}
