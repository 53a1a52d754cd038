/*
 * Produces AvatarPresenter objects on demand for Dagger. It keeps six providers and resolves them
 * inside get(). The data source and view go into the constructor, and the remaining four are
 * applied afterwards by MxBasePresenterInjector. Each call to get() returns a newly constructed
 * presenter.
 */
package com.talrira.mxbaking.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.talrira.commonsdk.presenter.MxBasePresenterInjector;
import com.talrira.mxbaking.contract.AvatarDataSource;
import com.talrira.mxbaking.contract.AvatarView;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AvatarPresenterFactory implements Factory<AvatarPresenter> {
  /**
   * Provides the data source handed to the presenter's constructor.
   */
  private final Provider<AvatarDataSource> model;

  private final Provider<AvatarView> rootView;

  private final Provider<RxErrorHandler> errorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> imageLoader;

  private final Provider<AppManager> appManager;
  
  /**
   * Holds the providers without resolving any of them until get().
   */
  public AvatarPresenterFactory(
      Provider<AvatarDataSource> modelProvider,
      Provider<AvatarView> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.model = modelProvider;
    this.rootView = rootViewProvider;
    this.errorHandler = errorHandlerProvider;
    this.application = applicationProvider;
    this.imageLoader = imageLoaderProvider;
    this.appManager = appManagerProvider;
  }

  @Override
  public AvatarPresenter get() {
    // The presenter is built before member injection, so its constructor sees only the data source
    // and view.
    AvatarPresenter result =
        new AvatarPresenter(model.get(), rootView.get());
    // Error handler, Application, ImageLoader and AppManager are set in this order on the new
    // instance.
    MxBasePresenterInjector.injectErrorHandler(result, errorHandler.get());
    MxBasePresenterInjector.injectApplication(result, application.get());
    MxBasePresenterInjector.injectImageLoader(result, imageLoader.get());
    MxBasePresenterInjector.injectAppManager(result, appManager.get());
    return result;
  }

  /**
   * Static factory method equivalent to calling the constructor directly.
   */
  public static AvatarPresenterFactory create(
      Provider<AvatarDataSource> modelProvider,
      Provider<AvatarView> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new AvatarPresenterFactory(modelProvider, rootViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

}
