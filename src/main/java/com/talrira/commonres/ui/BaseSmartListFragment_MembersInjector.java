package com.talrira.commonres.ui;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector that gets a presenter from the provider on each injection and hands it
 * to BaseFragment_MembersInjector.injectMPresenter with the fragment.
 */
public final class BaseSmartListFragment_MembersInjector<P extends IPresenter, T> implements MembersInjector<BaseSmartListFragment<P, T>> {
    private final Provider<P> mPresenterProvider;

    public BaseSmartListFragment_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <P extends IPresenter, T> MembersInjector<BaseSmartListFragment<P, T>> create(Provider<P> mPresenterProvider) {
        return new BaseSmartListFragment_MembersInjector<>(mPresenterProvider);
    }

    public void injectMembers(BaseSmartListFragment<P, T> instance) {
        // Each call asks the provider again, so scoping decides whether instances are shared.
        BaseFragment_MembersInjector.injectMPresenter(instance, this.mPresenterProvider.get());
    }
}
