/*
 * Produces the AvatarDataSource binding: get() draws an AvatarModel from modelProvider, passes it
 * to AvatarModule.provideModel, null-checks it and hands back the same object.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.mvp.model.AvatarModel;
import com.talrira.mxbaking.contract.AvatarDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies an AvatarDataSource backed by the AvatarModel from modelProvider.
 */
public final class AvatarViewFactory implements Factory<AvatarDataSource> {

    private final AvatarModule module;
    /**
     * Read on each get(); any sharing of the model across calls comes from this provider's scope.
     */
    private final Provider<AvatarModel> modelProvider;

    public AvatarViewFactory(AvatarModule avatarModule, Provider<AvatarModel> modelProvider) {
        this.module = avatarModule;
        this.modelProvider = modelProvider;
    }

    public static AvatarViewFactory create(AvatarModule avatarModule, Provider<AvatarModel> modelProvider) {
        return new AvatarViewFactory(avatarModule, modelProvider);
    }

    /**
     * provideModel runs before the null check, so the module is called even for a null model,
     * which then throws NullPointerException; the result is always the argument itself.
     */
    public static AvatarDataSource provideAvatarView(AvatarModule avatarModule, AvatarModel model) {
        avatarModule.provideModel(model);
        Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable @Provides method");
        return model;
    }

    @Override
    public AvatarDataSource get() {
        return provideAvatarView(this.module, this.modelProvider.get());
    }
}
