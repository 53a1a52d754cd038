/*
 * Builds NickNameEditModel instances for dependency injection. get passes the repository manager
 * to the constructor, then sets Gson and Application through NickNameEditModel_MembersInjector.
 * Each call returns a new model and reads each provider once, so nothing is cached. create wraps
 * the constructor as a static method.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NickNameEditModel_Factory implements Factory<NickNameEditModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public NickNameEditModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NickNameEditModel get() {
    // The constructor runs first; the field injection below writes into this new instance.
    NickNameEditModel instance = new NickNameEditModel(repositoryManagerProvider.get());
    NickNameEditModel_MembersInjector.injectGson(instance, gsonProvider.get());
    NickNameEditModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static NickNameEditModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new NickNameEditModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
