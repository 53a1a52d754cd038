/*
 * Hosts an AnswerDetailFragment built from the intent extras, and keeps a reference to it so that
 * activity results can be forwarded to it.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.commonres.util.fixInputMethodManagerLeak
import com.talrira.mxbaking.mvp.ui.fragment.AnswerDetailFragment

@Route(path = "/Main/AnswerDetailActivity")
class AnswerDetailActivity : BaseFragmentActivity() {

    private var fragment: AnswerDetailFragment? = null

    override fun newInstanceFragment(): Fragment {
        fragment = AnswerDetailFragment.newInstance(intent?.extras)
        // This cannot be null here, because the field was assigned on the line above.
        return fragment!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // 修复输入法内存泄漏
        fixInputMethodManagerLeak(this)
        super.onDestroy()
    }
}
