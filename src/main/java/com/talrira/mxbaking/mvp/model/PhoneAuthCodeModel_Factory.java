/*
 * Builds PhoneAuthCodeModel instances for dependency injection. get constructs the model with the
 * repository manager, then sets its Gson and Application fields through
 * PhoneAuthCodeModel_MembersInjector. Every call yields a new model and reads each provider once,
 * so nothing is cached here. create is a static shorthand for the constructor.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneAuthCodeModel_Factory implements Factory<PhoneAuthCodeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PhoneAuthCodeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PhoneAuthCodeModel get() {
    // Constructor injection comes first, because the two fields can only be written once the
    // instance exists.
    PhoneAuthCodeModel instance = new PhoneAuthCodeModel(repositoryManagerProvider.get());
    PhoneAuthCodeModel_MembersInjector.injectGson(instance, gsonProvider.get());
    PhoneAuthCodeModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static PhoneAuthCodeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PhoneAuthCodeModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
