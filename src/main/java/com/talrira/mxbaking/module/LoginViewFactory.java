/*
 * Resolves PhoneLoginView for Dagger; PhoneLoginModule here is the same module type
 * PhoneLoginViewFactory uses for the data source, so one module can serve both bindings.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.contract.PhoneLoginView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the PhoneLoginView held by the given PhoneLoginModule. Nothing is cached
 * here.
 */
public final class LoginViewFactory implements Factory<PhoneLoginView> {

    private final PhoneLoginModule module;

    public LoginViewFactory(PhoneLoginModule phoneLoginModule) {
        this.module = phoneLoginModule;
    }

    public static LoginViewFactory create(PhoneLoginModule phoneLoginModule) {
        return new LoginViewFactory(phoneLoginModule);
    }

    /**
     * getView is called on every invocation; if it yields null, NullPointerException is thrown
     * with the message.
     */
    public static PhoneLoginView provideLoginView(PhoneLoginModule phoneLoginModule) {
        PhoneLoginView view = phoneLoginModule.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    /**
     * Delegates to the static method so the instance and static paths apply the same null check.
     */
    @Override
    public PhoneLoginView get() {
        return provideLoginView(this.module);
    }
}
