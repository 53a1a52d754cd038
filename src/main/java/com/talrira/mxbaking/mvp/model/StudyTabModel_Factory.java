/*
 * Produces StudyTabModel instances from stored providers for the repository manager, Gson and
 * Application. None of the providers is touched until get() runs, and create is only a static
 * shortcut for the constructor.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudyTabModel_Factory implements Factory<StudyTabModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public StudyTabModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StudyTabModel get() {
    // A fresh model is built on every call. The constructor receives only the repository manager;
    // gson and application are filled in on the following lines, so both are still unset while the
    // constructor runs.
    StudyTabModel instance = new StudyTabModel(repositoryManagerProvider.get());
    instance.gson = gsonProvider.get();
    instance.application = applicationProvider.get();
    return instance;
  }

  public static StudyTabModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new StudyTabModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
