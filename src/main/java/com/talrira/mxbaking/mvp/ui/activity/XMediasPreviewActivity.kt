package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.XMediasPreviewFragment

/**
 * Full-screen image and video preview; the list comes through ValueCache, index, canDownload and showIndex as extras.
 */
@Route(path = "/Main/XMediasPreviewActivity")
class XMediasPreviewActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // Only index, canDownload and showIndex travel as extras; the media list itself is read
        // from ValueCache.
        return XMediasPreviewFragment.newInstance(intent?.extras)
    }
}
