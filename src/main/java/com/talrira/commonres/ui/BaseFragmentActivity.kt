/*
 * Activity that hosts one fragment in fl_fragment_container. The subclass creates the fragment,
 * and the activity finds it again by tag.
 */
package com.talrira.commonres.ui

import androidx.fragment.app.Fragment
import com.talrira.commonres.NullActPresenter
import com.talrira.commonres.R
import com.talrira.commonres.util.listen.FragmentBackKeyListener

/** 只承载一个 Fragment 的 Activity：子类给出 newInstanceFragment() */
abstract class BaseFragmentActivity : MxBaseActivity<NullActPresenter>() {

    /** Fragment 的 tag，重建时据此找回已有的 Fragment */
    protected open val mFragmentTag: String = "BaseFragmentActivity"

    abstract fun newInstanceFragment(): Fragment

    override fun getContentViewId(): Int = R.layout.activity_base_fragment

    override fun initViews() {
        super.initViews()
        // On recreation the fragment manager restores the old fragment under the tag, so a new one
        // is added only when none is found. commitNow makes the fragment findable at once, for
        // example by onBackPressed.
        if (supportFragmentManager.findFragmentByTag(mFragmentTag) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_fragment_container, newInstanceFragment(), mFragmentTag)
                .commitNow()
        }
    }

    /** 返回键先交给承载的 Fragment，它未处理时才关闭页面 */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(mFragmentTag)
        // Back is consumed only when the fragment implements FragmentBackKeyListener and returns
        // true.
        if (fragment is FragmentBackKeyListener && fragment.onBackKeyPressed()) {
            return
        }
        super.onBackPressed()
    }
}
