/*
 * Supplies BaseShareStudyPosterPresenter instances through Dagger's Factory interface. Six
 * providers are captured up front but only asked for values when get() is called. get() passes the
 * data source and view to the constructor, then fills in the error handler, Application,
 * ImageLoader and AppManager via MxBasePresenterInjector. A separate presenter is constructed for
 * every get() call.
 */
package com.talrira.mxbaking.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.talrira.commonsdk.presenter.MxBasePresenterInjector;
import com.talrira.mxbaking.contract.BaseShareStudyPosterDataSource;
import com.talrira.mxbaking.contract.BaseShareStudyPosterView;

import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BaseShareStudyPosterPresenterFactory implements Factory<BaseShareStudyPosterPresenter> {
  /**
   * Yields the data source used as the first constructor argument.
   */
  private final Provider<BaseShareStudyPosterDataSource> model;

  private final Provider<BaseShareStudyPosterView> rootView;

  private final Provider<RxErrorHandler> errorHandler;

  private final Provider<Application> application;

  private final Provider<ImageLoader> imageLoader;

  private final Provider<AppManager> appManager;
  
  /**
   * Stores providers only; nothing is created or resolved at this point.
   */
  public BaseShareStudyPosterPresenterFactory(
      Provider<BaseShareStudyPosterDataSource> modelProvider,
      Provider<BaseShareStudyPosterView> rootViewProvider,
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
  public BaseShareStudyPosterPresenter get() {
    // Construction happens first, so the four injected members are still unset while the
    // presenter's constructor runs.
    BaseShareStudyPosterPresenter result =
        new BaseShareStudyPosterPresenter(model.get(), rootView.get());
    // Each injector call pulls a fresh value from its provider on every get().
    MxBasePresenterInjector.injectErrorHandler(result, errorHandler.get());
    MxBasePresenterInjector.injectApplication(result, application.get());
    MxBasePresenterInjector.injectImageLoader(result, imageLoader.get());
    MxBasePresenterInjector.injectAppManager(result, appManager.get());
    return result;
  }

  /**
   * Static creation method matching the constructor's parameter order exactly.
   */
  public static BaseShareStudyPosterPresenterFactory create(
      Provider<BaseShareStudyPosterDataSource> modelProvider,
      Provider<BaseShareStudyPosterView> rootViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new BaseShareStudyPosterPresenterFactory(modelProvider, rootViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

}
