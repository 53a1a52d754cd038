/*
 * Creates OssManageModel instances from a provider of IRepositoryManager. Each get builds a new
 * model from the provider's current value. Any sharing of one model comes from the caller wrapping
 * the factory, as DaggerUploadComponent does with DoubleCheck.
 */
package com.talrira.mxbaking.upload.core.model;

import com.jess.arms.integration.IRepositoryManager;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class OssManageModelFactory implements Factory<OssManageModel> {

    private final Provider<IRepositoryManager> appServiceProvider;

    public OssManageModelFactory(Provider<IRepositoryManager> appServiceProvider) {
        this.appServiceProvider = appServiceProvider;
    }

    public static OssManageModelFactory create(Provider<IRepositoryManager> appServiceProvider) {
        return new OssManageModelFactory(appServiceProvider);
    }

    @Override
    public OssManageModel get() {
        return new OssManageModel(appServiceProvider.get());
    }
}
