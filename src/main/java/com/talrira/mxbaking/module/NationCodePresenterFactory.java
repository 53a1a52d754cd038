/*
 * Supplies NationCodeListView by asking NationCodeListModule for its view on every get();
 * NationCodeViewFactory uses the same module type for the data source side.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.contract.NationCodeListView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NationCodePresenterFactory implements Factory<NationCodeListView> {

    private final NationCodeListModule module;

    public NationCodePresenterFactory(NationCodeListModule nationCodeListModule) {
        this.module = nationCodeListModule;
    }

    public static NationCodePresenterFactory create(NationCodeListModule nationCodeListModule) {
        return new NationCodePresenterFactory(nationCodeListModule);
    }

    /**
     * A null from getView throws NullPointerException with the message, so injection fails instead
     * of passing null on.
     */
    public static NationCodeListView provideNationCodePresenter(NationCodeListModule nationCodeListModule) {
        NationCodeListView view = nationCodeListModule.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public NationCodeListView get() {
        return provideNationCodePresenter(this.module);
    }
}
