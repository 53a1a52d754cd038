/*
 * Builds PersonalModel instances for dependency injection. get passes the repository manager to
 * the constructor, then fills the Gson and Application fields through
 * PersonalModel_MembersInjector. Each call creates a new model and reads every provider once, so
 * nothing is cached. create is a static shorthand for the constructor.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalModel_Factory implements Factory<PersonalModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PersonalModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PersonalModel get() {
    // The instance must exist before its two fields can be assigned.
    PersonalModel instance = new PersonalModel(repositoryManagerProvider.get());
    PersonalModel_MembersInjector.injectGson(instance, gsonProvider.get());
    PersonalModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static PersonalModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PersonalModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
