/*
 * Produces XMediasPreviewPresenter objects for Dagger. The factory stores six providers and calls
 * them only within get(). The data source and view are used to construct the presenter, and
 * MxBasePresenterInjector then sets the error handler, Application, ImageLoader and AppManager.
 * Every get() call creates a new presenter instance.
 */
package com.talrira.mxbaking.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.talrira.commonsdk.presenter.MxBasePresenterInjector;
import com.talrira.mxbaking.contract.XMediasPreviewDataSource;
import com.talrira.mxbaking.contract.XMediasPreviewView;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class XMediasPreviewPresenterFactory implements Factory<XMediasPreviewPresenter> {
  /**
   * Provides the data source passed to the presenter's constructor.
   */
  private final Provider<XMediasPreviewDataSource> model;

  private final Provider<XMediasPreviewView> rootView;

  private final Provider<RxErrorHandler> errorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> imageLoader;

  private final Provider<AppManager> appManager;
  
  /**
   * Retains the providers without resolving any of them at this point.
   */
  public XMediasPreviewPresenterFactory(
      Provider<XMediasPreviewDataSource> modelProvider,
      Provider<XMediasPreviewView> rootViewProvider,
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
  public XMediasPreviewPresenter get() {
    // Only the data source and view exist while the presenter's constructor runs; the remaining
    // members are injected after it returns.
    XMediasPreviewPresenter result =
        new XMediasPreviewPresenter(model.get(), rootView.get());
    // The four base members are set in a fixed order before the fully populated presenter is
    // returned.
    MxBasePresenterInjector.injectErrorHandler(result, errorHandler.get());
    MxBasePresenterInjector.injectApplication(result, application.get());
    MxBasePresenterInjector.injectImageLoader(result, imageLoader.get());
    MxBasePresenterInjector.injectAppManager(result, appManager.get());
    return result;
  }

  /**
   * Static factory method taking the same six providers as the constructor.
   */
  public static XMediasPreviewPresenterFactory create(
      Provider<XMediasPreviewDataSource> modelProvider,
      Provider<XMediasPreviewView> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new XMediasPreviewPresenterFactory(modelProvider, rootViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

}
