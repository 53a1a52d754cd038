/*
 * Exposes a NationCodeListModel as the NationCodeListDataSource binding. get() pulls a model from
 * modelProvider, gives it to NationCodeListModule, checks it for null and returns that same
 * object, so the module and the caller refer to one instance.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.mvp.model.NationCodeListModel;
import com.talrira.mxbaking.contract.NationCodeListDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies an NationCodeListDataSource backed by the NationCodeListModel from modelProvider.
 */
public final class NationCodeViewFactory implements Factory<NationCodeListDataSource> {

    private final NationCodeListModule module;

    /**
     * Asked once per get(); reuse of a model across calls depends on this provider.
     */
    private final Provider<NationCodeListModel> modelProvider;

    /**
     * No argument is checked; a null provider fails at the first get().
     */
    public NationCodeViewFactory(NationCodeListModule nationCodeListModule, Provider<NationCodeListModel> modelProvider) {
        this.module = nationCodeListModule;
        this.modelProvider = modelProvider;
    }

    public static NationCodeViewFactory create(NationCodeListModule nationCodeListModule, Provider<NationCodeListModel> modelProvider) {
        return new NationCodeViewFactory(nationCodeListModule, modelProvider);
    }

    /**
     * provideModel runs before the null check, so the module receives a null argument before
     * NullPointerException is thrown; otherwise the argument itself is returned.
     */
    public static NationCodeListDataSource provideNationCodeView(NationCodeListModule nationCodeListModule, NationCodeListModel nationCodeListModel) {
        nationCodeListModule.provideModel(nationCodeListModel);
        Preconditions.checkNotNull(nationCodeListModel, "Cannot return null from a non-@Nullable @Provides method");
        return nationCodeListModel;
    }

    @Override
    public NationCodeListDataSource get() {
        return provideNationCodeView(this.module, this.modelProvider.get());
    }
}
