/*
 * Binds MyProgramDataSource to a MyProgramModel: get() takes a model from modelProvider, passes it
 * to MyProgramModule.provideModel, null-checks it and returns the same object.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.mvp.model.MyProgramModel;
import com.talrira.mxbaking.contract.MyProgramDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies an MyProgramDataSource backed by the MyProgramModel from modelProvider.
 */
public final class MyProgramViewFactory implements Factory<MyProgramDataSource> {

    private final MyProgramModule module;
    /**
     * Queried on each get(); model sharing across calls is set by this provider's scope.
     */
    private final Provider<MyProgramModel> modelProvider;

    public MyProgramViewFactory(MyProgramModule myProgramModule, Provider<MyProgramModel> modelProvider) {
        this.module = myProgramModule;
        this.modelProvider = modelProvider;
    }

    public static MyProgramViewFactory create(MyProgramModule myProgramModule, Provider<MyProgramModel> modelProvider) {
        return new MyProgramViewFactory(myProgramModule, modelProvider);
    }

    /**
     * provideModel sees m before the null check, so the module is called even when m is null,
     * after which NullPointerException is thrown; otherwise m is returned unchanged.
     */
    public static MyProgramDataSource provideMyProgramView(MyProgramModule myProgramModule, MyProgramModel m) {
        myProgramModule.provideModel(m);
        Preconditions.checkNotNull(m, "Cannot return null from a non-@Nullable @Provides method");
        return m;
    }

    @Override
    public MyProgramDataSource get() {
        return provideMyProgramView(this.module, this.modelProvider.get());
    }
}
