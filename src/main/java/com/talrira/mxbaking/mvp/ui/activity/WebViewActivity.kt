package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.MxWebViewFragment

/**
 * H5 page; extras title, inputUrl and isSupportShare are read by the fragment's injector.
 */
@Route(path = "/Main/WebViewActivity")
class WebViewActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // The fragment's injector reads title, inputUrl and isSupportShare from these arguments.
        return MxWebViewFragment.newInstance(intent?.extras)
    }

    /**
     * The page goes back in its own history first; the screen closes only when the page has none.
     */
    override fun onBackPressed() {
        // A missing fragment or a false result both fall through to super, so back closes the
        // screen whenever the page cannot go back.
        if ((supportFragmentManager.fragments.firstOrNull() as? MxWebViewFragment)?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
