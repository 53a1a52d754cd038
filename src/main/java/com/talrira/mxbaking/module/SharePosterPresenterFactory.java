/*
 * Resolves BaseShareStudyPosterView from BaseShareStudyPosterModule on each get();
 * SharePosterViewFactory takes the same module type for the data source, so one module can hold
 * both sides.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.contract.BaseShareStudyPosterView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharePosterPresenterFactory implements Factory<BaseShareStudyPosterView> {

    private final BaseShareStudyPosterModule module;

    public SharePosterPresenterFactory(BaseShareStudyPosterModule baseShareStudyPosterModule) {
        this.module = baseShareStudyPosterModule;
    }

    public static SharePosterPresenterFactory create(BaseShareStudyPosterModule baseShareStudyPosterModule) {
        return new SharePosterPresenterFactory(baseShareStudyPosterModule);
    }

    /**
     * Throws NullPointerException with the message when getView returns null, instead of passing
     * null into whatever receives the injection.
     */
    public static BaseShareStudyPosterView provideSharePosterPresenter(BaseShareStudyPosterModule baseShareStudyPosterModule) {
        BaseShareStudyPosterView view = baseShareStudyPosterModule.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    /**
     * Nothing is cached; each call reaches the module again.
     */
    @Override
    public BaseShareStudyPosterView get() {
        return provideSharePosterPresenter(this.module);
    }
}
