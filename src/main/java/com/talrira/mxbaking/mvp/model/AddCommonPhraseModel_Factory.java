/*
 * Builds AddCommonPhraseModel instances for dependency injection. get constructs the model with
 * the repository manager, then sets its Gson and Application fields through the static methods of
 * AddCommonPhraseModel_MembersInjector. Each get call creates a new model and asks every provider
 * once, so nothing is cached here. create is a static shorthand for the constructor.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCommonPhraseModel_Factory implements Factory<AddCommonPhraseModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public AddCommonPhraseModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddCommonPhraseModel get() {
    // Constructor injection comes first, because the two fields can only be written once the
    // instance exists.
    AddCommonPhraseModel instance = new AddCommonPhraseModel(repositoryManagerProvider.get());
    AddCommonPhraseModel_MembersInjector.injectGson(instance, gsonProvider.get());
    AddCommonPhraseModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static AddCommonPhraseModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AddCommonPhraseModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
