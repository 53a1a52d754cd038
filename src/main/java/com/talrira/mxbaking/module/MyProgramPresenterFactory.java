/*
 * Gives Dagger the MyProgramView held by MyProgramModule, fetching it from the module on every
 * get() and rejecting null.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.contract.MyProgramView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyProgramPresenterFactory implements Factory<MyProgramView> {

    private final MyProgramModule module;

    public MyProgramPresenterFactory(MyProgramModule myProgramModule) {
        this.module = myProgramModule;
    }

    public static MyProgramPresenterFactory create(MyProgramModule myProgramModule) {
        return new MyProgramPresenterFactory(myProgramModule);
    }

    /**
     * Throws NullPointerException with the message when getView returns null; any other value is
     * returned as is.
     */
    public static MyProgramView provideMyProgramPresenter(MyProgramModule myProgramModule) {
        MyProgramView view = myProgramModule.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public MyProgramView get() {
        return provideMyProgramPresenter(this.module);
    }
}
