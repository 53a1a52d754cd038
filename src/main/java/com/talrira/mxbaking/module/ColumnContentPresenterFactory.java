/*
 * Supplies ColumnContentListView to Dagger by reading it from ColumnContentListModule on each
 * get(), so the caller receives whatever getView returns at that moment.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.contract.ColumnContentListView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ColumnContentPresenterFactory implements Factory<ColumnContentListView> {

    /**
     * Held for the factory's lifetime; every get() goes back to this same module instance.
     */
    private final ColumnContentListModule module;

    public ColumnContentPresenterFactory(ColumnContentListModule columnContentListModule) {
        this.module = columnContentListModule;
    }

    public static ColumnContentPresenterFactory create(ColumnContentListModule columnContentListModule) {
        return new ColumnContentPresenterFactory(columnContentListModule);
    }

    /**
     * Throws NullPointerException carrying the message when getView returns null, so a module
     * without a view fails during injection instead of handing out null.
     */
    public static ColumnContentListView provideColumnContentPresenter(ColumnContentListModule columnContentListModule) {
        ColumnContentListView view = columnContentListModule.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public ColumnContentListView get() {
        return provideColumnContentPresenter(this.module);
    }
}
