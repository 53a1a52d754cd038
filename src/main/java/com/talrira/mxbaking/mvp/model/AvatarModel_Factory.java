/*
 * Builds AvatarModel instances for dependency injection. get passes the repository manager to the
 * constructor, then fills the Gson and Application fields through AvatarModel_MembersInjector.
 * Every get call creates a new model and reads each provider once, so nothing is cached here.
 * create simply wraps the constructor.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvatarModel_Factory implements Factory<AvatarModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public AvatarModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AvatarModel get() {
    // The instance must exist before the two field assignments below can run.
    AvatarModel instance = new AvatarModel(repositoryManagerProvider.get());
    AvatarModel_MembersInjector.injectGson(instance, gsonProvider.get());
    AvatarModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static AvatarModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AvatarModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
