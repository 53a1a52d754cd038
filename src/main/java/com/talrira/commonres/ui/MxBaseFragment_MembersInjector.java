/*
 * create and the constructor only store the provider; the presenter lookup happens in
 * injectMembers, once per call.
 */
package com.talrira.commonres.ui;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector that passes the provided presenter to BaseFragment_MembersInjector.injectMPresenter for MxBaseFragment.
 */
public final class MxBaseFragment_MembersInjector<P extends IPresenter> implements MembersInjector<MxBaseFragment<P>> {
    private final Provider<P> mPresenterProvider;

    public MxBaseFragment_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <P extends IPresenter> MembersInjector<MxBaseFragment<P>> create(Provider<P> mPresenterProvider) {
        return new MxBaseFragment_MembersInjector<>(mPresenterProvider);
    }

    public void injectMembers(MxBaseFragment<P> instance) {
        // Calls get on every injection, so whether separate fragments receive the same presenter
        // depends on how the provider's binding is scoped.
        BaseFragment_MembersInjector.injectMPresenter(instance, this.mPresenterProvider.get());
    }
}
