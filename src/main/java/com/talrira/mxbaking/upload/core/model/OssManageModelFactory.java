package com.talrira.mxbaking.upload.core.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

/**
 * Creates a new OssManageModel on every get, fetching the repository manager each time; reuse
 * comes only from the caller's wrapping.
 */
public final class OssManageModelFactory implements Factory<OssManageModel> {

    private final f.a.a<IRepositoryManager> appServiceProvider;

    public OssManageModelFactory(f.a.a<IRepositoryManager> appServiceProvider) {
        this.appServiceProvider = appServiceProvider;
    }

    public static OssManageModelFactory create(f.a.a<IRepositoryManager> appServiceProvider) {
        return new OssManageModelFactory(appServiceProvider);
    }

    @Override
    public OssManageModel get() {
        return new OssManageModel(appServiceProvider.get());
    }
}
