package com.talrira.mxbaking.upload.core.model;

import com.jess.arms.integration.j_2;

import dagger.internal.b_2;

/**
 * Creates a new OssManageModel on every get, fetching the repository manager each time; reuse
 * comes only from the caller's wrapping.
 */
public final class OssManageModelFactory implements b_2<OssManageModel> {

    private final f.a.a<j_2> appServiceProvider;

    public OssManageModelFactory(f.a.a<j_2> appServiceProvider) {
        this.appServiceProvider = appServiceProvider;
    }

    public static OssManageModelFactory create(f.a.a<j_2> appServiceProvider) {
        return new OssManageModelFactory(appServiceProvider);
    }

    @Override
    public OssManageModel get() {
        return new OssManageModel(appServiceProvider.get());
    }
}
