/*
 * Data-source contract that adds no members beyond those IModel declares.
 */
package com.talrira.mxbaking.contract

import com.jess.arms.mvp.IModel

interface VipPreLessonsDataSource : IModel {
}
