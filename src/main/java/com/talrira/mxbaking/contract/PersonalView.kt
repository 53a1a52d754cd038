package com.talrira.mxbaking.contract

import com.jess.arms.mvp.IView

/**
 * @description 个人中心
 * */
interface PersonalView : IView {
}
