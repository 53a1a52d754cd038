/*
 * Supplies MyTrainingCampView by reading it from MyTrainingCampModule on each get();
 * MyTrainingCampViewFactory uses the same module type for its contract binding, so one module can
 * back both.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.contract.MyTrainingCampView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrainingCampPresenterFactory implements Factory<MyTrainingCampView> {

    private final MyTrainingCampModule module;

    public TrainingCampPresenterFactory(MyTrainingCampModule myTrainingCampModule) {
        this.module = myTrainingCampModule;
    }

    public static TrainingCampPresenterFactory create(MyTrainingCampModule myTrainingCampModule) {
        return new TrainingCampPresenterFactory(myTrainingCampModule);
    }

    /**
     * Throws NullPointerException with the message when getView returns null, so a module without
     * a view fails at injection.
     */
    public static MyTrainingCampView provideTrainingCampPresenter(MyTrainingCampModule myTrainingCampModule) {
        MyTrainingCampView view = myTrainingCampModule.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public MyTrainingCampView get() {
        return provideTrainingCampPresenter(this.module);
    }
}
