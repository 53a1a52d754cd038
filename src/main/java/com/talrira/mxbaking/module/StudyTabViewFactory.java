/*
 * Binds StudyTabDataSource to a StudyTabModel: get() draws a model from modelProvider, gives it to
 * StudyTabModule.provideModel, null-checks it and returns that same object.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.mvp.model.StudyTabModel;
import com.talrira.mxbaking.contract.StudyTabDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies an StudyTabDataSource backed by the StudyTabModel from modelProvider.
 */
public final class StudyTabViewFactory implements Factory<StudyTabDataSource> {

    private final StudyTabModule module;

    /**
     * Queried on each get(); sharing of a model across calls follows this provider's scope.
     */
    private final Provider<StudyTabModel> modelProvider;

    public StudyTabViewFactory(StudyTabModule studyTabModule, Provider<StudyTabModel> modelProvider) {
        this.module = studyTabModule;
        this.modelProvider = modelProvider;
    }

    public static StudyTabViewFactory create(StudyTabModule studyTabModule, Provider<StudyTabModel> modelProvider) {
        return new StudyTabViewFactory(studyTabModule, modelProvider);
    }

    /**
     * provideModel is called before the null check, so the module sees a null argument before
     * NullPointerException is thrown; otherwise the argument is returned.
     */
    public static StudyTabDataSource provideStudyTabView(StudyTabModule studyTabModule, StudyTabModel studyTabModel) {
        studyTabModule.provideModel(studyTabModel);
        Preconditions.checkNotNull(studyTabModel, "Cannot return null from a non-@Nullable @Provides method");
        return studyTabModel;
    }

    @Override
    public StudyTabDataSource get() {
        return provideStudyTabView(this.module, this.modelProvider.get());
    }
}
