/*
 * Has the same structure as C2CChatActivity, but for ChatFragment: the held fragment receives
 * every touch event and every activity result, and is cleared when the activity is destroyed.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.commonres.util.fixInputMethodManagerLeak
import com.talrira.mxbaking.mvp.ui.fragment.ChatFragment

@Route(path = "/Main/ChatActivity")
class ChatActivity : BaseFragmentActivity() {

    private var fragment: ChatFragment? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        fragment?.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun newInstanceFragment(): Fragment {
        fragment = ChatFragment.newInstance(intent.extras)
        // The !! cannot fail, because the field was just assigned.
        return fragment!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Once the reference is cleared, the safe calls skip any touch or result that arrives
        // after this point.
        fragment = null
        super.onDestroy()
        // 修复输入法内存泄漏
        fixInputMethodManagerLeak(this)
    }
}
