/*
 * Provides VipPreLessonsPresenter objects on request. The presenter is constructed with values
 * taken from the data source and view providers. MxBasePresenterInjector then sets the error
 * handler, application, image loader and app manager on it, one after another. No presenter is
 * retained between calls, and every provider is queried again each time.
 */
package com.talrira.mxbaking.mvp.presenter;

import android.app.Application;

import com.talrira.commonsdk.presenter.MxBasePresenterInjector;
import com.talrira.mxbaking.contract.VipPreLessonsDataSource;
import com.talrira.mxbaking.contract.VipPreLessonsView;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VipPreLessonsPresenterFactory implements Factory<VipPreLessonsPresenter> {
  /**
   * Providers are kept so that each dependency is looked up only when get() builds a presenter.
   */
  private final Provider<VipPreLessonsDataSource> model;
  private final Provider<VipPreLessonsView> rootView;
  private final Provider<RxErrorHandler> errorHandler;
  private final Provider<Application> application;
  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoader;
  private final Provider<com.jess.arms.integration.AppManager> appManager;

  public VipPreLessonsPresenterFactory(Provider<VipPreLessonsDataSource> model,
      Provider<VipPreLessonsView> rootView, Provider<RxErrorHandler> errorHandler,
      Provider<Application> application, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoader,
      Provider<com.jess.arms.integration.AppManager> appManager) {
    this.model = model;
    this.rootView = rootView;
    this.errorHandler = errorHandler;
    this.application = application;
    this.imageLoader = imageLoader;
    this.appManager = appManager;
  }

  /**
   * Static creator that forwards all six providers to the constructor unchanged.
   */
  public static VipPreLessonsPresenterFactory create(
      Provider<VipPreLessonsDataSource> model, Provider<VipPreLessonsView> rootView,
      Provider<RxErrorHandler> errorHandler, Provider<Application> application,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoader,
      Provider<com.jess.arms.integration.AppManager> appManager) {
    return new VipPreLessonsPresenterFactory(model, rootView, errorHandler, application, imageLoader,appManager);
  }

  @Override
  public VipPreLessonsPresenter get() {
    // The four later injections happen after construction, so the presenter's constructor must
    // make do with the data source and view alone.
    VipPreLessonsPresenter instance = new VipPreLessonsPresenter(model.get(), rootView.get());
    MxBasePresenterInjector.injectErrorHandler(instance, errorHandler.get());
    MxBasePresenterInjector.injectApplication(instance, application.get());
    MxBasePresenterInjector.injectImageLoader(instance, imageLoader.get());
    MxBasePresenterInjector.injectAppManager(instance, appManager.get());
    // Each call returns a newly built presenter.
    return instance;
  }
}
