/*
 * Writes Gson and Application into a BaseShareStudyPosterModel's fields through static methods.
 * injectMembers does nothing itself, so these methods are how the fields get their values.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

@SuppressWarnings("all")
public final class BaseShareStudyPosterModel_MembersInjector implements MembersInjector<BaseShareStudyPosterModel> {
  public BaseShareStudyPosterModel_MembersInjector() {  }

  @Override
  public void injectMembers(BaseShareStudyPosterModel instance) {
    // Members are set through the static inject methods below.
  }

  /**
   * Assigns directly, replacing whatever the field held before.
   */
  public static void injectGson(BaseShareStudyPosterModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(BaseShareStudyPosterModel instance, Application application) {
    instance.application = application;
  }
}
