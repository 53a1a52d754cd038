/*
 * Builds PhoneLoginActivityModel instances for dependency injection. get passes the repository
 * manager to the constructor, then sets Gson and Application through the static methods of
 * PhoneLoginActivityModel_MembersInjector. Each call returns a new model and reads every provider
 * once, so no instance is reused between calls. create is a static shorthand for the constructor.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneLoginActivityModel_Factory implements Factory<PhoneLoginActivityModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PhoneLoginActivityModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PhoneLoginActivityModel get() {
    // The instance is constructed before field injection, which writes into it.
    PhoneLoginActivityModel instance = new PhoneLoginActivityModel(repositoryManagerProvider.get());
    PhoneLoginActivityModel_MembersInjector.injectGson(instance, gsonProvider.get());
    PhoneLoginActivityModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static PhoneLoginActivityModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PhoneLoginActivityModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
