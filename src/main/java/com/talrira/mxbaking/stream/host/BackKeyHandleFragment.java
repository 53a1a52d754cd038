/*
 * Routes the back key first to the fragment's own interceptBackPressed and then, only if that
 * returns false, to its nested fragments through BackKeyHelper.
 */
package com.talrira.mxbaking.stream.host;

import com.talrira.commonres.NullFragPresenter;
import com.talrira.commonres.ui.MxBaseFragment;
import com.talrira.commonres.util.BackKeyHelper;
import com.talrira.commonres.util.listen.FragmentBackKeyListener;
import com.orhanobut.logger.Logger;

public class BackKeyHandleFragment extends MxBaseFragment<NullFragPresenter> implements FragmentBackKeyListener {

    private static String TAG = BackKeyHandleFragment.class.getSimpleName();

    @Override
    public final boolean onBackKeyPressed() {
        Logger.t(TAG).d("onBackPressed");

        return interceptBackPressed() || BackKeyHelper.innerFragmentsHandleBackPress(this);
    }

    public boolean interceptBackPressed() {
        // By default the back key is not taken here.
        return false;
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }
}
