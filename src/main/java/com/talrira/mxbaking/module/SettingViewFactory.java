/*
 * Binds SettingDataSource to a SettingModel: get() takes a model from modelProvider, passes it to
 * SettingModule.provideModel, null-checks it and returns the same object.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.mvp.model.SettingModel;
import com.talrira.mxbaking.contract.SettingDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies an SettingDataSource backed by the SettingModel from modelProvider.
 */
public final class SettingViewFactory implements Factory<SettingDataSource> {

    private final SettingModule module;
    /**
     * Asked once per get(); whether calls share a model is set by this provider.
     */
    private final Provider<SettingModel> modelProvider;

    public SettingViewFactory(SettingModule settingModule, Provider<SettingModel> modelProvider) {
        this.module = settingModule;
        this.modelProvider = modelProvider;
    }

    public static SettingViewFactory create(SettingModule settingModule, Provider<SettingModel> modelProvider) {
        return new SettingViewFactory(settingModule, modelProvider);
    }

    /**
     * provideModel runs before the null check, so the module is called even for a null model,
     * which then throws NullPointerException; the result is always the argument.
     */
    public static SettingDataSource provideSettingView(SettingModule settingModule, SettingModel model) {
        settingModule.provideModel(model);
        Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable @Provides method");
        return model;
    }

    @Override
    public SettingDataSource get() {
        return provideSettingView(this.module, this.modelProvider.get());
    }
}
