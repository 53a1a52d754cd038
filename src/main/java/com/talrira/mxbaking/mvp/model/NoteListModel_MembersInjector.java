/*
 * Writes Gson and Application into a NoteListModel's fields through static methods; injectMembers
 * leaves the instance untouched.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

@SuppressWarnings("all")
public final class NoteListModel_MembersInjector implements MembersInjector<NoteListModel> {
  public NoteListModel_MembersInjector() {  }

  @Override
  public void injectMembers(NoteListModel instance) {
    // Members are set through the static inject methods below.
  }

  /**
   * Replaces any value the field already held.
   */
  public static void injectGson(NoteListModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(NoteListModel instance, Application application) {
    instance.application = application;
  }
}
