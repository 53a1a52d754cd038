// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.base.BaseFragment: the MVP fragment.
// FragmentLifecycle (registered by AppDelegate) calls setupFragmentComponent, which injects
// mPresenter, once the fragment is created, registers it on EventBus when useEventBus(), and calls
// initData once its activity is created. The view comes from initView. The presenter is
// destroyed with the fragment.
package com.jess.arms.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;

public abstract class BaseFragment<P extends IPresenter> extends Fragment {
    protected P mPresenter;
    protected Context mContext;

    public abstract void setupFragmentComponent(AppComponent appComponent);

    public boolean useEventBus() {
        return true;
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    /** Hands data to the fragment from outside (e.g. its activity). */
    public abstract void setData(Object data);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
        this.mPresenter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
}
