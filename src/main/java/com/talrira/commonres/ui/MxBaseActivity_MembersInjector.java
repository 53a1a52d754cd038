/*
 * Dagger members injector for MxBaseActivity: each injectMembers call asks the provider for a
 * presenter and hands it to BaseActivity_MembersInjector.injectMPresenter. The provider's binding
 * therefore decides whether injected activities share one presenter instance.
 */
package com.talrira.commonres.ui;

import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MxBaseActivity_MembersInjector<P extends IPresenter> implements MembersInjector<MxBaseActivity<P>> {
    private final Provider<P> mPresenterProvider;

    public MxBaseActivity_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <P extends IPresenter> MembersInjector<MxBaseActivity<P>> create(Provider<P> mPresenterProvider) {
        return new MxBaseActivity_MembersInjector<>(mPresenterProvider);
    }

    public void injectMembers(MxBaseActivity<P> instance) {
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, this.mPresenterProvider.get());
    }
}
