/*
 * Supplies SettingView by reading it from SettingModule on each get(), rejecting null.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.contract.SettingView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingPresenterFactory implements Factory<SettingView> {

    private final SettingModule module;

    public SettingPresenterFactory(SettingModule settingModule) {
        this.module = settingModule;
    }

    public static SettingPresenterFactory create(SettingModule settingModule) {
        return new SettingPresenterFactory(settingModule);
    }

    /**
     * A null from getView throws NullPointerException with the message; any other value is passed
     * through unchanged.
     */
    public static SettingView provideSettingPresenter(SettingModule settingModule) {
        SettingView view = settingModule.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public SettingView get() {
        return provideSettingPresenter(this.module);
    }
}
