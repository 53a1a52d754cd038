/*
 * Model contract with no members of its own beyond those of IModel.
 */
package com.talrira.mxbaking.contract

import com.jess.arms.mvp.IModel

interface ModelContractR0 : IModel {
}
