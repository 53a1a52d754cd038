/*
 * Writes Gson and Application into the package-visible fields of an AddCommonPhraseModel through
 * static methods; injectMembers itself leaves the instance untouched.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

@SuppressWarnings("all")
public final class AddCommonPhraseModel_MembersInjector implements MembersInjector<AddCommonPhraseModel> {
  public AddCommonPhraseModel_MembersInjector() {  }

  @Override
  public void injectMembers(AddCommonPhraseModel instance) {
    // Members are set through the static inject methods below.
  }

  /**
   * Assigns the field directly, replacing any earlier value.
   */
  public static void injectGson(AddCommonPhraseModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(AddCommonPhraseModel instance, Application application) {
    instance.application = application;
  }
}
