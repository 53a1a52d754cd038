/*
 * Hosts a ChatSettingFragment created lazily from the intent extras, so newInstanceFragment and
 * onActivityResult share one instance.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.ChatSettingFragment

@Route(path = "/Main/ChatSettingActivity")
class ChatSettingActivity : BaseFragmentActivity() {

    private val fragment by lazy { ChatSettingFragment.newInstance(intent.extras) }

    override fun newInstanceFragment(): Fragment {
        return fragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reading the lazy property here creates the fragment if newInstanceFragment has not run
        // yet.
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}
