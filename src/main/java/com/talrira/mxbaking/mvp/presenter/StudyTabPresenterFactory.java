/*
 * Creates StudyTabPresenter objects from six providers. The data source and view are passed to the
 * presenter's constructor. The error handler, application, image loader and app manager are then
 * set on the finished object through MxBasePresenterInjector. Every get() resolves all six
 * providers again, so sharing between presenters depends entirely on the providers supplied.
 */
package com.talrira.mxbaking.mvp.presenter;

import android.app.Application;

import com.talrira.commonsdk.presenter.MxBasePresenterInjector;
import com.talrira.mxbaking.contract.StudyTabDataSource;
import com.talrira.mxbaking.contract.StudyTabView;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class StudyTabPresenterFactory implements Factory<StudyTabPresenter> {
  /**
   * Holding providers defers each lookup to get(), so building the factory resolves no dependency.
   */
  private final Provider<StudyTabDataSource> model;
  private final Provider<StudyTabView> rootView;
  private final Provider<RxErrorHandler> errorHandler;
  private final Provider<Application> application;
  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoader;
  private final Provider<com.jess.arms.integration.AppManager> appManager;

  public StudyTabPresenterFactory(Provider<StudyTabDataSource> model,
      Provider<StudyTabView> rootView, Provider<RxErrorHandler> errorHandler,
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
   * Convenience creator identical to the constructor; it does no validation.
   */
  public static StudyTabPresenterFactory create(Provider<StudyTabDataSource> model,
      Provider<StudyTabView> rootView, Provider<RxErrorHandler> errorHandler,
      Provider<Application> application, Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoader,
      Provider<com.jess.arms.integration.AppManager> appManager) {
    return new StudyTabPresenterFactory(model, rootView, errorHandler, application, imageLoader,appManager);
  }

  @Override
  public StudyTabPresenter get() {
    // The presenter is fully constructed before the four setter-style injections run, so anything
    // its constructor does sees only the data source and view.
    StudyTabPresenter instance = new StudyTabPresenter(model.get(), rootView.get());
    MxBasePresenterInjector.injectErrorHandler(instance, errorHandler.get());
    MxBasePresenterInjector.injectApplication(instance, application.get());
    MxBasePresenterInjector.injectImageLoader(instance, imageLoader.get());
    MxBasePresenterInjector.injectAppManager(instance, appManager.get());
    // There is no caching here, so each call yields a distinct presenter.
    return instance;
  }
}
