package com.talrira.mxbaking.module;

import com.talrira.mxbaking.contract.PhoneLoginView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the PhoneLoginView held by the given PhoneLoginPresenter2 module. Nothing is cached
 * here.
 */
public final class LoginViewFactory implements Factory<PhoneLoginView> {

    private final PhoneLoginPresenter2 module;

    public LoginViewFactory(PhoneLoginPresenter2 phoneLoginPresenterModule2) {
        this.module = phoneLoginPresenterModule2;
    }

    public static LoginViewFactory create(PhoneLoginPresenter2 phoneLoginPresenterModule2) {
        return new LoginViewFactory(phoneLoginPresenterModule2);
    }

    public static PhoneLoginView provideLoginView(PhoneLoginPresenter2 phoneLoginPresenterModule2) {
        PhoneLoginView view = phoneLoginPresenterModule2.getView();
        // A null view throws a NullPointerException now instead of failing later, where it is
        // injected.
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public PhoneLoginView get() {
        // Reads the view from the module again on each call.
        return provideLoginView(this.module);
    }
}
