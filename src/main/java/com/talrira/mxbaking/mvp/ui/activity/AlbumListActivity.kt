package com.talrira.mxbaking.mvp.ui.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonres.ui.BaseFragmentActivity
import com.talrira.mxbaking.mvp.ui.fragment.AlbumListFragment

/**
 * Album list opened from a home section's "more" or by route; the extras (title, section_id) become the fragment's arguments.
 */
@Route(path = "/Main/AlbumListActivity")
class AlbumListActivity : BaseFragmentActivity() {

    override fun newInstanceFragment(): Fragment {
        // extras is null when the intent carries none, so newInstance must accept a null Bundle.
        return AlbumListFragment.newInstance(intent?.extras)
    }
}
