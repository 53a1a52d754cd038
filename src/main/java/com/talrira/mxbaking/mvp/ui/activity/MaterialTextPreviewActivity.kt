package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.MaterialTextPreviewFragment

/**
 * A text material shown in full; the extras become the fragment's arguments.
 */
@Route(path = "/Main/MaterialTextPreviewActivity")
class MaterialTextPreviewActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // The extras pass through unchanged; the fragment gets null when the intent has none.
        return MaterialTextPreviewFragment.newInstance(intent?.extras)
    }
}
