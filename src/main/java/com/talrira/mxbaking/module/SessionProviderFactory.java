package com.talrira.mxbaking.module;

import com.talrira.mxbaking.contract.LimitFreeLessonsView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the LimitFreeLessonsView held by the given LimitFreeLessonsPresenter. Nothing is cached
 * here.
 */
public final class SessionProviderFactory implements Factory<LimitFreeLessonsView> {

    private final LimitFreeLessonsPresenter module;

    public SessionProviderFactory(LimitFreeLessonsPresenter limitFreeLessonsPresenterModule) {
        this.module = limitFreeLessonsPresenterModule;
    }

    public static SessionProviderFactory create(LimitFreeLessonsPresenter limitFreeLessonsPresenterModule) {
        return new SessionProviderFactory(limitFreeLessonsPresenterModule);
    }

    public static LimitFreeLessonsView provideSession(LimitFreeLessonsPresenter limitFreeLessonsPresenterModule) {
        LimitFreeLessonsView view = limitFreeLessonsPresenterModule.getView();
        // A null view fails here with a NullPointerException rather than later, where it is used.
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public LimitFreeLessonsView get() {
        // Asks the module again on every call.
        return provideSession(this.module);
    }
}
