package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

/**
 * injectMembers leaves the instance untouched; fields are assigned only through the static methods
 * below.
 */
@SuppressWarnings("all")
public final class ColumnLessonListModel_MembersInjector implements MembersInjector<ColumnLessonListModel> {
  public ColumnLessonListModel_MembersInjector() {  }

  /**
   * Empty; ColumnLessonListModel_Factory injects through the static methods.
   */
  @Override
  public void injectMembers(ColumnLessonListModel instance) {
    // Members are set through the static inject methods below.
  }

  /**
   * Writes the field directly, so gson and application must stay non-private.
   */
  public static void injectGson(ColumnLessonListModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ColumnLessonListModel instance, Application application) {
    instance.application = application;
  }
}
