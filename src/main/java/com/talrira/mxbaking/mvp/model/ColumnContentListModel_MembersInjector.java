/*
 * Writes Gson and Application into a ColumnContentListModel through static methods; injectMembers
 * leaves the instance unchanged, so these methods do the actual setting.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

@SuppressWarnings("all")
public final class ColumnContentListModel_MembersInjector implements MembersInjector<ColumnContentListModel> {
  public ColumnContentListModel_MembersInjector() {  }

  @Override
  public void injectMembers(ColumnContentListModel instance) {
    // Members are set through the static inject methods below.
  }

  /**
   * Replaces any earlier value in the field.
   */
  public static void injectGson(ColumnContentListModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ColumnContentListModel instance, Application application) {
    instance.application = application;
  }
}
