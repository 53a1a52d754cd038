/*
 * Sets the login info model and error handler fields on an already constructed UserManager, taking
 * each value from its Provider. injectMembers asks each provider once per call, so each injection
 * receives whatever instance that provider returns at that moment. The static inject methods let
 * other code assign the same fields directly, without going through the providers.
 */
package com.talrira.mxbaking.manage;

import com.talrira.mxbaking.mvp.model.UserLoginInfoModel;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("all")
public final class UserManager_MembersInjector implements MembersInjector<UserManager> {
  private final Provider<UserLoginInfoModel> mUserLoginInfoModelProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public UserManager_MembersInjector(Provider<UserLoginInfoModel> mUserLoginInfoModelProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mUserLoginInfoModelProvider = mUserLoginInfoModelProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<UserManager> create(
      Provider<UserLoginInfoModel> mUserLoginInfoModelProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new UserManager_MembersInjector(mUserLoginInfoModelProvider, mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(UserManager instance) {
    // Providers are read in a fixed order, login info model first and then error handler; if the
    // first provider throws, the second field is never assigned.
    injectMUserLoginInfoModel(instance, mUserLoginInfoModelProvider.get());
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMUserLoginInfoModel(UserManager instance,
      UserLoginInfoModel mUserLoginInfoModel) {
    instance.mUserLoginInfoModel = mUserLoginInfoModel;
  }

  public static void injectMErrorHandler(UserManager instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }
}
