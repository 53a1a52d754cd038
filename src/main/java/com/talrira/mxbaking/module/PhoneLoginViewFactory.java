/*
 * Binds PhoneLoginDataSource to a PhoneLoginActivityModel from modelProvider. Unlike the other
 * model factories, the module receives the model through asDataSource; the same PhoneLoginModule
 * type also feeds LoginViewFactory with the view.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.mvp.model.PhoneLoginActivityModel;
import com.talrira.mxbaking.contract.PhoneLoginDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PhoneLoginViewFactory implements Factory<PhoneLoginDataSource> {

    /**
     * Called once per get(); model reuse across calls depends on this provider.
     */
    private final Provider<PhoneLoginActivityModel> modelProvider;

    private final PhoneLoginModule module;

    public PhoneLoginViewFactory(PhoneLoginModule phoneLoginModule, Provider<PhoneLoginActivityModel> modelProvider) {
        this.module = phoneLoginModule;
        this.modelProvider = modelProvider;
    }

    public static PhoneLoginViewFactory create(PhoneLoginModule phoneLoginModule, Provider<PhoneLoginActivityModel> modelProvider) {
        return new PhoneLoginViewFactory(phoneLoginModule, modelProvider);
    }

    /**
     * asDataSource is called before the null check, so a null model reaches the module first and
     * then throws NullPointerException; otherwise the model itself is returned.
     */
    public static PhoneLoginDataSource providePhoneLoginView(PhoneLoginModule phoneLoginModule, PhoneLoginActivityModel model) {
        phoneLoginModule.asDataSource(model);
        Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable @Provides method");
        return model;
    }

    @Override
    public PhoneLoginDataSource get() {
        return providePhoneLoginView(this.module, this.modelProvider.get());
    }
}
