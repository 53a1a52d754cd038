/*
 * Resolves AvatarView for Dagger by asking AvatarModule for its view on every get(), keeping
 * nothing between calls.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.contract.AvatarView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AvatarPresenterFactory implements Factory<AvatarView> {

    private final AvatarModule module;

    public AvatarPresenterFactory(AvatarModule avatarModule) {
        this.module = avatarModule;
    }

    public static AvatarPresenterFactory create(AvatarModule avatarModule) {
        return new AvatarPresenterFactory(avatarModule);
    }

    /**
     * A null from getView throws NullPointerException with the message here, so a missing view
     * fails at injection rather than at first use.
     */
    public static AvatarView provideAvatarPresenter(AvatarModule avatarModule) {
        AvatarView view = avatarModule.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public AvatarView get() {
        return provideAvatarPresenter(this.module);
    }
}
