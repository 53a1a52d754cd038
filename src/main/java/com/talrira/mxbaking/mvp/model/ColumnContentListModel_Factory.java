/*
 * Builds ColumnContentListModel instances for dependency injection. get passes the repository
 * manager to the constructor, then sets Gson and Application through
 * ColumnContentListModel_MembersInjector. Each call yields a new model and reads every provider
 * once, so no instance is shared across calls. create is a static shorthand for the constructor.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColumnContentListModel_Factory implements Factory<ColumnContentListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ColumnContentListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ColumnContentListModel get() {
    // Construction precedes field injection, because the fields belong to this new instance.
    ColumnContentListModel instance = new ColumnContentListModel(repositoryManagerProvider.get());
    ColumnContentListModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ColumnContentListModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static ColumnContentListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ColumnContentListModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
