/*
 * Writes Gson and Application into a PersonalModel through static methods, while injectMembers
 * leaves the instance as it is.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

@SuppressWarnings("all")
public final class PersonalModel_MembersInjector implements MembersInjector<PersonalModel> {
  public PersonalModel_MembersInjector() {  }

  @Override
  public void injectMembers(PersonalModel instance) {
    // Members are set through the static inject methods below.
  }

  /**
   * Assigns directly, overwriting any earlier value.
   */
  public static void injectGson(PersonalModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(PersonalModel instance, Application application) {
    instance.application = application;
  }
}
