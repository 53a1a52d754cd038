package com.talrira.commonres

import com.jess.arms.mvp.IPresenter

/**
 * @Description   黑洞 用于app内部处理内部逻辑, 屏蔽 Presenter
 *
 */
class NullFragPresenter: IPresenter {
    /**
     * Empty body: this presenter does nothing on start or on destroy.
     */
    fun onStart() {
    }

    override fun onDestroy() {
    }
}
