/*
 * Writes Gson and Application into a NickNameEditModel through static methods, while injectMembers
 * leaves the instance as it is.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

@SuppressWarnings("all")
public final class NickNameEditModel_MembersInjector implements MembersInjector<NickNameEditModel> {
  public NickNameEditModel_MembersInjector() {  }

  @Override
  public void injectMembers(NickNameEditModel instance) {
    // Members are set through the static inject methods below.
  }

  /**
   * Assigns the field directly, overwriting any earlier value.
   */
  public static void injectGson(NickNameEditModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(NickNameEditModel instance, Application application) {
    instance.application = application;
  }
}
