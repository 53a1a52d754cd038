/*
 * Builds BaseShareStudyPosterModel instances for dependency injection. get constructs the model
 * with the repository manager and then sets its Gson and Application fields through
 * BaseShareStudyPosterModel_MembersInjector. A new model is returned on every call, and each
 * provider is read once per call, so nothing is kept between calls. create is a static shorthand
 * for the constructor.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseShareStudyPosterModel_Factory implements Factory<BaseShareStudyPosterModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public BaseShareStudyPosterModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BaseShareStudyPosterModel get() {
    // The constructor runs first, because the field injection below needs an existing instance.
    BaseShareStudyPosterModel instance = new BaseShareStudyPosterModel(repositoryManagerProvider.get());
    BaseShareStudyPosterModel_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseShareStudyPosterModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static BaseShareStudyPosterModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new BaseShareStudyPosterModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
