package com.talrira.commonres.ui;

import com.jess.arms.base.c_2;
import com.jess.arms.mvp.b_2;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector that gets a presenter from the provider on each injection and hands it
 * to c_2.a with the fragment.
 */
public final class BaseSmartListFragment_MembersInjector<P extends b_2, T> implements MembersInjector<BaseSmartListFragment<P, T>> {
    private final Provider<P> mPresenterProvider;

    public BaseSmartListFragment_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <P extends b_2, T> MembersInjector<BaseSmartListFragment<P, T>> create(Provider<P> mPresenterProvider) {
        return new BaseSmartListFragment_MembersInjector<>(mPresenterProvider);
    }

    public void injectMembers(BaseSmartListFragment<P, T> instance) {
        // Each call asks the provider again, so scoping decides whether instances are shared.
        c_2.a(instance, this.mPresenterProvider.get());
    }
}
