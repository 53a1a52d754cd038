/*
 * Exposes a BaseShareStudyPosterModel as the BaseShareStudyPosterDataSource binding. get() pulls a
 * model from modelProvider, hands it to BaseShareStudyPosterModule, checks it for null and returns
 * it unchanged, so the module and the caller share one instance.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.mvp.model.BaseShareStudyPosterModel;
import com.talrira.mxbaking.contract.BaseShareStudyPosterDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies an BaseShareStudyPosterDataSource backed by the BaseShareStudyPosterModel that
 * modelProvider yields.
 */
public final class SharePosterViewFactory implements Factory<BaseShareStudyPosterDataSource> {

    private final BaseShareStudyPosterModule module;

    /**
     * Called once per get(); model reuse across calls depends on how this provider is scoped.
     */
    private final Provider<BaseShareStudyPosterModel> modelProvider;

    /**
     * Arguments are stored without checks; a null provider fails only at the first get().
     */
    public SharePosterViewFactory(BaseShareStudyPosterModule baseShareStudyPosterModule, Provider<BaseShareStudyPosterModel> modelProvider) {
        this.module = baseShareStudyPosterModule;
        this.modelProvider = modelProvider;
    }

    public static SharePosterViewFactory create(BaseShareStudyPosterModule baseShareStudyPosterModule, Provider<BaseShareStudyPosterModel> modelProvider) {
        return new SharePosterViewFactory(baseShareStudyPosterModule, modelProvider);
    }

    /**
     * The module receives the model before the null check, so a null argument reaches provideModel
     * and then throws NullPointerException; a non-null one is returned as the data source.
     */
    public static BaseShareStudyPosterDataSource provideSharePosterView(BaseShareStudyPosterModule baseShareStudyPosterModule, BaseShareStudyPosterModel baseShareStudyPosterModel) {
        baseShareStudyPosterModule.provideModel(baseShareStudyPosterModel);
        Preconditions.checkNotNull(baseShareStudyPosterModel, "Cannot return null from a non-@Nullable @Provides method");
        return baseShareStudyPosterModel;
    }

    @Override
    public BaseShareStudyPosterDataSource get() {
        return provideSharePosterView(this.module, this.modelProvider.get());
    }
}
