/*
 * Gives Dagger the StudyTabView from StudyTabModule, reading it again on each get() and rejecting
 * null.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.contract.StudyTabView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StudyTabPresenterFactory implements Factory<StudyTabView> {

    private final StudyTabModule module;

    public StudyTabPresenterFactory(StudyTabModule studyTabModule) {
        this.module = studyTabModule;
    }

    public static StudyTabPresenterFactory create(StudyTabModule studyTabModule) {
        return new StudyTabPresenterFactory(studyTabModule);
    }

    /**
     * A null from getView throws NullPointerException with the message; otherwise the view is
     * returned as is.
     */
    public static StudyTabView provideStudyTabPresenter(StudyTabModule studyTabModule) {
        StudyTabView view = studyTabModule.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public StudyTabView get() {
        return provideStudyTabPresenter(this.module);
    }
}
