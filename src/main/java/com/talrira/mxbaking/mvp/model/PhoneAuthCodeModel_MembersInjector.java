/*
 * Writes Gson and Application into a PhoneAuthCodeModel's fields through static methods.
 * injectMembers does nothing, so these methods are what fill the fields.
 */
package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

@SuppressWarnings("all")
public final class PhoneAuthCodeModel_MembersInjector implements MembersInjector<PhoneAuthCodeModel> {
  public PhoneAuthCodeModel_MembersInjector() {  }

  @Override
  public void injectMembers(PhoneAuthCodeModel instance) {
    // Members are set through the static inject methods below.
  }

  /**
   * Replaces any earlier value in the field.
   */
  public static void injectGson(PhoneAuthCodeModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(PhoneAuthCodeModel instance, Application application) {
    instance.application = application;
  }
}
