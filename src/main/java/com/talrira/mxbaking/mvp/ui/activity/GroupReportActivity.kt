/*
 * Hosts a GroupReportFragment built from the intent extras and passes every activity result on to
 * it.
 */
package com.talrira.mxbaking.mvp.ui.activity

import android.content.Intent

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.GroupReportFragment

@Route(path = "/Main/GroupReportActivity")
class GroupReportActivity : BaseFragmentActivity() {

    /**
     * The lazy property makes the fragment that is shown the same instance that receives results.
     */
    private val fragment by lazy { GroupReportFragment.newInstance(intent.extras) }

    override fun newInstanceFragment(): Fragment = fragment

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after the base handling, with the unchanged request code, result code and
        // data.
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}
