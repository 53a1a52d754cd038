/*
 * Gives Dagger the RecommendView held by RecommendModule, asking the module afresh on every get()
 * and refusing null.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.contract.RecommendView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecommendPresenterFactory implements Factory<RecommendView> {

    private final RecommendModule module;

    public RecommendPresenterFactory(RecommendModule recommendModule) {
        this.module = recommendModule;
    }

    public static RecommendPresenterFactory create(RecommendModule recommendModule) {
        return new RecommendPresenterFactory(recommendModule);
    }

    /**
     * getView is read on each call; a null result throws NullPointerException with the message.
     */
    public static RecommendView provideRecommendPresenter(RecommendModule recommendModule) {
        RecommendView view = recommendModule.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public RecommendView get() {
        return provideRecommendPresenter(this.module);
    }
}
