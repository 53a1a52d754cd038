/*
 * Binds RecommendDataSource to a RecommendModel: get() draws a model from modelProvider, hands it
 * to RecommendModule.provideModel, null-checks it and returns that same object.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.mvp.model.RecommendModel;
import com.talrira.mxbaking.contract.RecommendDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies an RecommendDataSource backed by the RecommendModel from modelProvider.
 */
public final class RecommendViewFactory implements Factory<RecommendDataSource> {

    private final RecommendModule module;
    /**
     * Queried once per get(); sharing of the model across calls follows this provider's scope.
     */
    private final Provider<RecommendModel> modelProvider;

    public RecommendViewFactory(RecommendModule recommendModule, Provider<RecommendModel> modelProvider) {
        this.module = recommendModule;
        this.modelProvider = modelProvider;
    }

    public static RecommendViewFactory create(RecommendModule recommendModule, Provider<RecommendModel> modelProvider) {
        return new RecommendViewFactory(recommendModule, modelProvider);
    }

    /**
     * The module receives m before the null check, so a null m reaches provideModel and then
     * throws NullPointerException; otherwise m is returned unchanged.
     */
    public static RecommendDataSource provideRecommendView(RecommendModule recommendModule, RecommendModel m) {
        recommendModule.provideModel(m);
        Preconditions.checkNotNull(m, "Cannot return null from a non-@Nullable @Provides method");
        return m;
    }

    @Override
    public RecommendDataSource get() {
        return provideRecommendView(this.module, this.modelProvider.get());
    }
}
