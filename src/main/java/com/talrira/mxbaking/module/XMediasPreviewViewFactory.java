/*
 * Binds XMediasPreviewDataSource to an XMediasPreviewModel from modelProvider. get() passes the
 * model to XMediasPreviewModule.provideModel, null-checks it and returns the same object;
 * PreviewViewFactory reads the view from the same module type.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.mvp.model.XMediasPreviewModel;
import com.talrira.mxbaking.contract.XMediasPreviewDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies an XMediasPreviewDataSource backed by the XMediasPreviewModel that modelProvider yields.
 */
public final class XMediasPreviewViewFactory implements Factory<XMediasPreviewDataSource> {

    private final XMediasPreviewModule module;
    /**
     * Asked once per get(); whether two calls share a model is decided by this provider's scope.
     */
    private final Provider<XMediasPreviewModel> modelProvider;

    public XMediasPreviewViewFactory(XMediasPreviewModule xMediasPreviewModule, Provider<XMediasPreviewModel> modelProvider) {
        this.module = xMediasPreviewModule;
        this.modelProvider = modelProvider;
    }

    public static XMediasPreviewViewFactory create(XMediasPreviewModule xMediasPreviewModule, Provider<XMediasPreviewModel> modelProvider) {
        return new XMediasPreviewViewFactory(xMediasPreviewModule, modelProvider);
    }

    /**
     * The module gets m before the null check, so a null m reaches provideModel and then throws
     * NullPointerException; otherwise m is returned unchanged.
     */
    public static XMediasPreviewDataSource provideXMediasPreviewView(XMediasPreviewModule xMediasPreviewModule, XMediasPreviewModel m) {
        xMediasPreviewModule.provideModel(m);
        Preconditions.checkNotNull(m, "Cannot return null from a non-@Nullable @Provides method");
        return m;
    }

    @Override
    public XMediasPreviewDataSource get() {
        return provideXMediasPreviewView(this.module, this.modelProvider.get());
    }
}
