/*
 * Hosts a MaterialLibraryFragment as an ARouter destination, handing the fragment whatever extras
 * arrived with the launching intent.
 */
package com.talrira.mxbaking

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.MaterialLibraryFragment

@Route(path = "/Main/MaterialLibraryActivity")
class MaterialLibraryActivity : BaseFragmentActivity() {

    override val mFragmentTag: String = "MaterialLibraryFragment"

    override fun newInstanceFragment(): Fragment {
        val intent = intent
        // The extras may be null, for example when the activity is started without any.
        return MaterialLibraryFragment.newInstance(intent?.extras)
    }
}
