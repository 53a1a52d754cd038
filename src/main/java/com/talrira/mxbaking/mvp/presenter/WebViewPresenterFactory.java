/*
 * Builds WebViewPresenter instances for Dagger. Six providers are captured and called lazily
 * inside get(). The data source and view go to the constructor, and the error handler,
 * Application, ImageLoader and AppManager are injected afterwards by MxBasePresenterInjector. Each
 * call to get() yields a newly constructed presenter.
 */
package com.talrira.mxbaking.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.talrira.commonsdk.presenter.MxBasePresenterInjector;
import com.talrira.mxbaking.contract.WebViewView;
import com.talrira.mxbaking.contract.WebViewDataSource;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WebViewPresenterFactory implements Factory<WebViewPresenter> {
  /**
   * Supplies the data source that the presenter receives in its constructor.
   */
  private final Provider<WebViewDataSource> model;

  private final Provider<WebViewView> rootView;

  private final Provider<RxErrorHandler> errorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> imageLoader;

  private final Provider<AppManager> appManager;
  
  /**
   * Stores the providers only; no value is obtained until get().
   */
  public WebViewPresenterFactory(
      Provider<WebViewDataSource> modelProvider,
      Provider<WebViewView> rootViewProvider,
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
  public WebViewPresenter get() {
    // Member injection happens after construction, so the presenter's constructor cannot depend on
    // the injected members.
    WebViewPresenter result =
        new WebViewPresenter(model.get(), rootView.get());
    // Providers are queried afresh on each get(), because this factory caches nothing.
    MxBasePresenterInjector.injectErrorHandler(result, errorHandler.get());
    MxBasePresenterInjector.injectApplication(result, application.get());
    MxBasePresenterInjector.injectImageLoader(result, imageLoader.get());
    MxBasePresenterInjector.injectAppManager(result, appManager.get());
    return result;
  }

  /**
   * Static creation method equivalent to the constructor.
   */
  public static WebViewPresenterFactory create(
      Provider<WebViewDataSource> modelProvider,
      Provider<WebViewView> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new WebViewPresenterFactory(modelProvider, rootViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

}
