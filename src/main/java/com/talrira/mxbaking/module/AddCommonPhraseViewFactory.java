/*
 * Binds AddCommonPhraseDataSource in a Dagger graph by routing a model from modelProvider through
 * AddCommonPhraseModule and returning that same object. get() pulls a model and delegates to the
 * static provideAddCommonPhraseView, which can also be called without a factory instance.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.mvp.model.AddCommonPhraseModel;
import com.talrira.mxbaking.contract.AddCommonPhraseDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies an AddCommonPhraseDataSource backed by the AddCommonPhraseModel that modelProvider yields.
 */
public final class AddCommonPhraseViewFactory implements Factory<AddCommonPhraseDataSource> {

    private final AddCommonPhraseModule module;
    /**
     * Asked once per get() call, so whether callers share one model is decided by how this
     * provider is scoped, not here.
     */
    private final Provider<AddCommonPhraseModel> modelProvider;

    public AddCommonPhraseViewFactory(AddCommonPhraseModule addCommonPhraseModule, Provider<AddCommonPhraseModel> modelProvider) {
        this.module = addCommonPhraseModule;
        this.modelProvider = modelProvider;
    }

    public static AddCommonPhraseViewFactory create(AddCommonPhraseModule addCommonPhraseModule, Provider<AddCommonPhraseModel> modelProvider) {
        return new AddCommonPhraseViewFactory(addCommonPhraseModule, modelProvider);
    }

    /**
     * The module sees m before the null check, so a null m still reaches provideModel and only
     * then throws NullPointerException; otherwise m itself is returned.
     */
    public static AddCommonPhraseDataSource provideAddCommonPhraseView(AddCommonPhraseModule addCommonPhraseModule, AddCommonPhraseModel m) {
        addCommonPhraseModule.provideModel(m);
        Preconditions.checkNotNull(m, "Cannot return null from a non-@Nullable @Provides method");
        return m;
    }

    @Override
    public AddCommonPhraseDataSource get() {
        return provideAddCommonPhraseView(this.module, this.modelProvider.get());
    }
}
