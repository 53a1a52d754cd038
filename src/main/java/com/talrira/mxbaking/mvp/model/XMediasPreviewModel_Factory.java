/*
 * Builds XMediasPreviewModel instances for dependency injection. get constructs the model with the
 * repository manager, then fills its Gson and Application fields through
 * XMediasPreviewModel_MembersInjector. Each call creates a new model and reads every provider
 * once, so nothing is cached. create is a static shorthand for the constructor.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XMediasPreviewModel_Factory implements Factory<XMediasPreviewModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public XMediasPreviewModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public XMediasPreviewModel get() {
    // Construction precedes injection, because the two fields are set on this new instance.
    XMediasPreviewModel instance = new XMediasPreviewModel(repositoryManagerProvider.get());
    XMediasPreviewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    XMediasPreviewModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static XMediasPreviewModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new XMediasPreviewModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
