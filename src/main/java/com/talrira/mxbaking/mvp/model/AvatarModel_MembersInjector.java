/*
 * Writes Gson and Application straight into an AvatarModel's fields through static methods;
 * injectMembers leaves the instance as it is.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

@SuppressWarnings("all")
public final class AvatarModel_MembersInjector implements MembersInjector<AvatarModel> {
  public AvatarModel_MembersInjector() {  }

  @Override
  public void injectMembers(AvatarModel instance) {
    // Members are set through the static inject methods below.
  }

  /**
   * Overwrites any value already in the field.
   */
  public static void injectGson(AvatarModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(AvatarModel instance, Application application) {
    instance.application = application;
  }
}
