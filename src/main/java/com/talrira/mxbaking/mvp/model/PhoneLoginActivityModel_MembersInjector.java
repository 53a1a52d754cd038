package com.talrira.mxbaking.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

/**
 * injectMembers leaves the instance untouched; fields are assigned only through the static methods
 * below.
 */
@SuppressWarnings("all")
public final class PhoneLoginActivityModel_MembersInjector implements MembersInjector<PhoneLoginActivityModel> {
  public PhoneLoginActivityModel_MembersInjector() {  }

  /**
   * Empty; PhoneLoginActivityModel_Factory injects through the static methods.
   */
  @Override
  public void injectMembers(PhoneLoginActivityModel instance) {
    // Members are set through the static inject methods below.
  }

  /**
   * Writes the field directly, so gson and application must stay non-private.
   */
  public static void injectGson(PhoneLoginActivityModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(PhoneLoginActivityModel instance, Application application) {
    instance.application = application;
  }
}
