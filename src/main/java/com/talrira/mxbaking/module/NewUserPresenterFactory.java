/*
 * Resolves NewUserEditProfileView from NewUserEditProfileModule on each get(), with nothing
 * cached, so the caller gets whatever getView returns at that moment.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.contract.NewUserEditProfileView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewUserPresenterFactory implements Factory<NewUserEditProfileView> {

    private final NewUserEditProfileModule module;

    public NewUserPresenterFactory(NewUserEditProfileModule newUserEditProfileModule) {
        this.module = newUserEditProfileModule;
    }

    public static NewUserPresenterFactory create(NewUserEditProfileModule newUserEditProfileModule) {
        return new NewUserPresenterFactory(newUserEditProfileModule);
    }

    /**
     * Throws NullPointerException with the message when getView returns null; this is the single
     * path both the instance and static callers go through.
     */
    public static NewUserEditProfileView provideNewUserPresenter(NewUserEditProfileModule newUserEditProfileModule) {
        NewUserEditProfileView view = newUserEditProfileModule.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public NewUserEditProfileView get() {
        return provideNewUserPresenter(this.module);
    }
}
