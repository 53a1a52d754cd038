/*
 * Writes Gson and Application into a WebViewModel's fields through static methods; injectMembers
 * leaves the instance unchanged.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

@SuppressWarnings("all")
public final class WebViewModel_MembersInjector implements MembersInjector<WebViewModel> {

  public WebViewModel_MembersInjector() {  }

  @Override
  public void injectMembers(WebViewModel instance) {
    // Members are set through the static inject methods below.
  }

  /**
   * Assigns the field directly, overwriting any value it held before.
   */
  public static void injectGson(WebViewModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(WebViewModel instance, Application application) {
    instance.application = application;
  }
}
