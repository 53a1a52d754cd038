/*
 * Binds NewUserEditProfileDataSource to a NewUserEditProfileModel. get() draws a model from
 * modelProvider, passes it to NewUserEditProfileModule, null-checks it and returns the same
 * object; NewUserPresenterFactory reads the view from the same module type, so one module can hold
 * both sides.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.mvp.model.NewUserEditProfileModel;
import com.talrira.mxbaking.contract.NewUserEditProfileDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies an NewUserEditProfileDataSource backed by the NewUserEditProfileModel that modelProvider
 * yields.
 */
public final class NewUserEditProfileViewFactory implements Factory<NewUserEditProfileDataSource> {

    private final NewUserEditProfileModule module;

    /**
     * Queried on each get(); whether callers share a model follows from this provider's scope.
     */
    private final Provider<NewUserEditProfileModel> modelProvider;

    /**
     * Arguments are stored without checks; a null provider fails only when get() runs.
     */
    public NewUserEditProfileViewFactory(NewUserEditProfileModule newUserEditProfileModule, Provider<NewUserEditProfileModel> modelProvider) {
        this.module = newUserEditProfileModule;
        this.modelProvider = modelProvider;
    }

    public static NewUserEditProfileViewFactory create(NewUserEditProfileModule newUserEditProfileModule, Provider<NewUserEditProfileModel> modelProvider) {
        return new NewUserEditProfileViewFactory(newUserEditProfileModule, modelProvider);
    }

    /**
     * The module sees the model before the null check, so for null it is called and then
     * NullPointerException is thrown; a non-null model is returned unchanged.
     */
    public static NewUserEditProfileDataSource provideNewUserEditProfileView(NewUserEditProfileModule newUserEditProfileModule, NewUserEditProfileModel newUserEditProfileModel) {
        newUserEditProfileModule.provideModel(newUserEditProfileModel);
        Preconditions.checkNotNull(newUserEditProfileModel, "Cannot return null from a non-@Nullable @Provides method");
        return newUserEditProfileModel;
    }

    @Override
    public NewUserEditProfileDataSource get() {
        return provideNewUserEditProfileView(this.module, this.modelProvider.get());
    }
}
