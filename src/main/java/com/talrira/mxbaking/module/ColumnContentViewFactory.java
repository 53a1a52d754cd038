/*
 * Exposes a ColumnContentListModel as the ColumnContentListDataSource binding. get() takes a model
 * from modelProvider, lets ColumnContentListModule receive it, checks it for null and returns it
 * unchanged, so the module and the caller end up with the same object.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.mvp.model.ColumnContentListModel;
import com.talrira.mxbaking.contract.ColumnContentListDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies an ColumnContentListDataSource backed by the ColumnContentListModel that modelProvider
 * yields.
 */
public final class ColumnContentViewFactory implements Factory<ColumnContentListDataSource> {

    private final ColumnContentListModule module;

    /**
     * Consulted once per get(); whether two calls see one model depends on this provider.
     */
    private final Provider<ColumnContentListModel> modelProvider;

    /**
     * Neither argument is checked; a null provider only fails when get() runs.
     */
    public ColumnContentViewFactory(ColumnContentListModule columnContentListModule, Provider<ColumnContentListModel> modelProvider) {
        this.module = columnContentListModule;
        this.modelProvider = modelProvider;
    }

    public static ColumnContentViewFactory create(ColumnContentListModule columnContentListModule, Provider<ColumnContentListModel> modelProvider) {
        return new ColumnContentViewFactory(columnContentListModule, modelProvider);
    }

    /**
     * The module gets the model before the null check, so for a null argument provideModel is
     * called and then NullPointerException is thrown.
     */
    public static ColumnContentListDataSource provideColumnContentView(ColumnContentListModule columnContentListModule, ColumnContentListModel columnContentListModel) {
        columnContentListModule.provideModel(columnContentListModel);
        Preconditions.checkNotNull(columnContentListModel, "Cannot return null from a non-@Nullable @Provides method");
        return columnContentListModel;
    }

    @Override
    public ColumnContentListDataSource get() {
        return provideColumnContentView(this.module, this.modelProvider.get());
    }
}
