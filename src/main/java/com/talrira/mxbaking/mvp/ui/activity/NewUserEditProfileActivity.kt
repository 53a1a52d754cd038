/*
 * Hosts NewUserEditProfileFragment on a white window and keeps a reference to it. The base class's
 * keyboard show and hide events are then forwarded to that fragment. Closing plays a dialog-style
 * exit animation, and destruction ends with the input method leak helper.
 */
package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.commonres.util.fixInputMethodManagerLeak
import com.talrira.log.R
import com.talrira.mxbaking.mvp.ui.fragment.NewUserEditProfileFragment

@Route(path = "/Main/NewUserEditProfileActivity")
class NewUserEditProfileActivity : BaseFragmentActivity() {

    /**
     * Set only in newInstanceFragment. Until then it is null, and keyboard events are not
     * forwarded.
     */
    private var fragment: NewUserEditProfileFragment? = null

    override fun getWindowColorRes(): Int = R.color.white

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.act_dialog_exit)
    }

    override fun newInstanceFragment(): Fragment {
        return NewUserEditProfileFragment.newInstance().apply {
            fragment = this
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fixInputMethodManagerLeak(this@NewUserEditProfileActivity)
    }

    override fun onKeyboardShow(show: Boolean, keyboardHeight: Int) {
        fragment?.onKeyboardShow(show, keyboardHeight)
    }

    override fun getEnableKeyboardListen(): Boolean = true
}
