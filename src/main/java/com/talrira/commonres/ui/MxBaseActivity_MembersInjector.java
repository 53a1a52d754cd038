package com.talrira.commonres.ui;

import com.jess.arms.mvp.b_2;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector that passes the provided presenter to the base activity helper.
 */
public final class MxBaseActivity_MembersInjector<P extends b_2> implements MembersInjector<MxBaseActivity<P>> {
    private final Provider<P> mPresenterProvider;

    public MxBaseActivity_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <P extends b_2> MembersInjector<MxBaseActivity<P>> create(Provider<P> mPresenterProvider) {
        return new MxBaseActivity_MembersInjector<>(mPresenterProvider);
    }

    public void injectMembers(MxBaseActivity<P> instance) {
        // The fully qualified name is needed because com.jess.arms.mvp.b_2 is already imported
        // under the same simple name.
        com.jess.arms.base.b_2.a(instance, this.mPresenterProvider.get());
    }
}
