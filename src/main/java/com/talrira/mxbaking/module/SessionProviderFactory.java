/*
 * Resolves LimitFreeLessonsView from LimitFreeLessonsModule for Dagger, with get() and the static
 * provideSession sharing a single path.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.contract.LimitFreeLessonsView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the LimitFreeLessonsView held by the given LimitFreeLessonsModule. Nothing is cached
 * here.
 */
public final class SessionProviderFactory implements Factory<LimitFreeLessonsView> {

    private final LimitFreeLessonsModule module;

    public SessionProviderFactory(LimitFreeLessonsModule limitFreeLessonsModule) {
        this.module = limitFreeLessonsModule;
    }

    public static SessionProviderFactory create(LimitFreeLessonsModule limitFreeLessonsModule) {
        return new SessionProviderFactory(limitFreeLessonsModule);
    }

    /**
     * Calls getView on every invocation and throws NullPointerException with the message when it
     * returns null, so a module without a view fails during injection.
     */
    public static LimitFreeLessonsView provideSession(LimitFreeLessonsModule limitFreeLessonsModule) {
        LimitFreeLessonsView view = limitFreeLessonsModule.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    /**
     * Each call goes back to the module, so a later call can see a different view than an earlier
     * one.
     */
    @Override
    public LimitFreeLessonsView get() {
        return provideSession(this.module);
    }
}
