/*
 * Hosts a C2CChatFragment built from the intent extras, and keeps a reference so that touches and
 * activity results reach it directly. The reference is dropped in onDestroy before the
 * input-method fix runs.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.commonres.util.fixInputMethodManagerLeak
import com.talrira.mxbaking.mvp.ui.fragment.C2CChatFragment

@Route(path = "/Main/C2CChatActivity")
class C2CChatActivity : BaseFragmentActivity() {

    private var fragment: C2CChatFragment? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch reaches the fragment first, and super.dispatchTouchEvent then always runs,
        // whatever the fragment does, so normal view dispatch is never skipped.
        fragment?.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun newInstanceFragment(): Fragment {
        fragment = C2CChatFragment.newInstance(intent.extras)
        return fragment!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        fragment = null
        super.onDestroy()
        // 修复输入法内存泄漏
        fixInputMethodManagerLeak(this)
    }
}
