/*
 * Writes Gson and Application into an XMediasPreviewModel through static methods; injectMembers
 * itself leaves the instance untouched.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

@SuppressWarnings("all")
public final class XMediasPreviewModel_MembersInjector implements MembersInjector<XMediasPreviewModel> {
  public XMediasPreviewModel_MembersInjector() {  }

  @Override
  public void injectMembers(XMediasPreviewModel instance) {
    // Members are set through the static inject methods below.
  }

  /**
   * Assigns directly, replacing any earlier value in the field.
   */
  public static void injectGson(XMediasPreviewModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(XMediasPreviewModel instance, Application application) {
    instance.application = application;
  }
}
