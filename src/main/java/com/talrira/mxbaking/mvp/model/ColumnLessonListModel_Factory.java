/*
 * Builds ColumnLessonListModel instances for dependency injection. get constructs the model with
 * the repository manager, then fills its Gson and Application fields through
 * ColumnLessonListModel_MembersInjector. Each get call creates a new model and reads every
 * provider once, so nothing is cached. create is a static shorthand for the constructor.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColumnLessonListModel_Factory implements Factory<ColumnLessonListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ColumnLessonListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ColumnLessonListModel get() {
    // The instance is created before the two field assignments, which need an object to write
    // into.
    ColumnLessonListModel instance = new ColumnLessonListModel(repositoryManagerProvider.get());
    ColumnLessonListModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ColumnLessonListModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static ColumnLessonListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ColumnLessonListModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
