/*
 * Builds NoteListModel instances for dependency injection. get constructs the model with the
 * repository manager and then sets its Gson and Application fields through
 * NoteListModel_MembersInjector. A new model comes back on every call, with each provider read
 * once. create is a static shorthand for the constructor.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoteListModel_Factory implements Factory<NoteListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public NoteListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NoteListModel get() {
    // Construction comes before field injection, because the fields are written into this
    // instance.
    NoteListModel instance = new NoteListModel(repositoryManagerProvider.get());
    NoteListModel_MembersInjector.injectGson(instance, gsonProvider.get());
    NoteListModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static NoteListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new NoteListModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
