/*
 * Binds LessonListByTypeContract to a MyTrainingCampModel taken from modelProvider, so the model
 * type must be assignable to that contract. MyTrainingCampModule receives the model, and
 * TrainingCampPresenterFactory reads the view from the same module type.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.mvp.model.MyTrainingCampModel;
import com.talrira.mxbaking.contract.LessonListByTypeContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MyTrainingCampViewFactory implements Factory<LessonListByTypeContract> {

    private final MyTrainingCampModule module;
    /**
     * Called once per get(); whether calls share a model is up to this provider.
     */
    private final Provider<MyTrainingCampModel> modelProvider;

    public MyTrainingCampViewFactory(MyTrainingCampModule myTrainingCampModule, Provider<MyTrainingCampModel> modelProvider) {
        this.module = myTrainingCampModule;
        this.modelProvider = modelProvider;
    }

    public static MyTrainingCampViewFactory create(MyTrainingCampModule myTrainingCampModule, Provider<MyTrainingCampModel> modelProvider) {
        return new MyTrainingCampViewFactory(myTrainingCampModule, modelProvider);
    }

    /**
     * The model is handed to provideModel before the null check, so a null model reaches the
     * module and then throws NullPointerException; a non-null one is returned as the contract.
     */
    public static LessonListByTypeContract provideMyTrainingCampView(MyTrainingCampModule myTrainingCampModule, MyTrainingCampModel model) {
        myTrainingCampModule.provideModel(model);
        Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable @Provides method");
        return model;
    }

    @Override
    public LessonListByTypeContract get() {
        return provideMyTrainingCampView(this.module, this.modelProvider.get());
    }
}
