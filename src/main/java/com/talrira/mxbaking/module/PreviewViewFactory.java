/*
 * Supplies XMediasPreviewView by reading it from XMediasPreviewModule on each get();
 * XMediasPreviewViewFactory uses the same module type for the data source.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.contract.XMediasPreviewView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreviewViewFactory implements Factory<XMediasPreviewView> {

    private final XMediasPreviewModule module;

    public PreviewViewFactory(XMediasPreviewModule xMediasPreviewModule) {
        this.module = xMediasPreviewModule;
    }

    public static PreviewViewFactory create(XMediasPreviewModule xMediasPreviewModule) {
        return new PreviewViewFactory(xMediasPreviewModule);
    }

    /**
     * A null view throws NullPointerException with the message, so injection fails at once rather
     * than later.
     */
    public static XMediasPreviewView providePreviewView(XMediasPreviewModule xMediasPreviewModule) {
        XMediasPreviewView view = xMediasPreviewModule.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public XMediasPreviewView get() {
        return providePreviewView(this.module);
    }
}
