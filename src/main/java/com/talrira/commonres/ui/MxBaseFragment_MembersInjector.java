package com.talrira.commonres.ui;

import com.jess.arms.base.c_2;
import com.jess.arms.mvp.b_2;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector that passes the provided presenter to c_2.a for MxBaseFragment.
 */
public final class MxBaseFragment_MembersInjector<P extends b_2> implements MembersInjector<MxBaseFragment<P>> {
    private final Provider<P> mPresenterProvider;

    public MxBaseFragment_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <P extends b_2> MembersInjector<MxBaseFragment<P>> create(Provider<P> mPresenterProvider) {
        return new MxBaseFragment_MembersInjector<>(mPresenterProvider);
    }

    public void injectMembers(MxBaseFragment<P> instance) {
        c_2.a(instance, this.mPresenterProvider.get());
    }
}
