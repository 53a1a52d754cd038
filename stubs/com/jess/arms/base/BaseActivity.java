// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.base.BaseActivity: the MVP activity.
// ActivityLifecycle (registered by AppDelegate) calls setupActivityComponent, which injects
// mPresenter, and registers on EventBus when useEventBus(); then onCreate sets the layout that
// initView returns (0 for none) and calls initData. The presenter is destroyed with the activity.
package com.jess.arms.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    protected P mPresenter;

    public abstract void setupActivityComponent(AppComponent appComponent);

    public boolean useEventBus() {
        return true;
    }

    public abstract int initView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike MVPArms' BaseActivity, this binds no ButterKnife views after setContentView.
        int layoutResID = initView(savedInstanceState);
        if (layoutResID != 0) setContentView(layoutResID);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
        this.mPresenter = null;
    }
}
