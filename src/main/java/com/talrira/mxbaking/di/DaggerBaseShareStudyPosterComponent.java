package com.talrira.mxbaking.di;

import android.app.Application;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;
import com.jess.arms.a.a.a;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.talrira.mxbaking.module.BaseShareStudyPosterModule;
import com.talrira.mxbaking.module.SharePosterPresenterFactory;
import com.talrira.mxbaking.module.SharePosterViewFactory;
import com.talrira.mxbaking.mvp.model.BaseShareStudyPosterModel;
import com.talrira.mxbaking.mvp.model.BaseShareStudyPosterModel_Factory;
import com.talrira.mxbaking.mvp.presenter.BaseShareStudyPosterPresenter;
import com.talrira.mxbaking.mvp.presenter.BaseShareStudyPosterPresenterFactory;
import com.talrira.mxbaking.mvp.ui.fragment.BaseShareStudyPosterFragment;

import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Same wiring as the avatar component but for BaseShareStudyPosterFragment; one presenter per
 * component instance because the presenter binding is wrapped.
 */
public final class DaggerBaseShareStudyPosterComponent implements BaseShareStudyPosterFragmentInjector {
private f.a.a<IRepositoryManager> cacheProvider;
private f.a.a<Gson> gsonProvider;
private f.a.a<Application> applicationProvider;
private f.a.a<BaseShareStudyPosterModel> baseShareStudyPosterModel;
private f.a.a<com.talrira.mxbaking.contract.screen.BaseShareStudyPosterModelContract>
      posterDataSource;
private f.a.a<com.talrira.mxbaking.contract.screen.BaseShareStudyPosterViewContract>
      posterService;
private f.a.a<RxErrorHandler> rxErrorHandlerProvider;
private f.a.a<ImageLoader> imageLoaderProvider;
private f.a.a<AppManager> appManagerProvider;
private f.a.a<BaseShareStudyPosterPresenter> baseShareStudyPosterPresenterProvider;


private void initialize(final BaseShareStudyPosterModule baseShareStudyPosterModuleParam, final a appComponentParam) {
  // The model is built from cache, Gson and Application providers assigned inline; the data source
  // is derived from the module and that model, so the model must exist first.
  this.posterDataSource = dagger.internal.a.b(SharePosterViewFactory.create(baseShareStudyPosterModuleParam, baseShareStudyPosterModel = dagger.internal.a.b(BaseShareStudyPosterModel_Factory.create(cacheProvider = new CacheProvider(appComponentParam), gsonProvider = new GsonProvider(appComponentParam), applicationProvider = new ApplicationProvider(appComponentParam)))));
  // Depends only on the module, not on the app component, so it can be created without any
  // app-level state.
  this.posterService = dagger.internal.a.b(SharePosterPresenterFactory.create(baseShareStudyPosterModuleParam));
  this.rxErrorHandlerProvider = new RxErrorHandlerProvider(appComponentParam);
  this.imageLoaderProvider = new ImageLoaderProvider(appComponentParam);
  this.appManagerProvider = new AppManagerProvider(appComponentParam);
  // Must stay after every provider assignment above, since the factory captures the provider
  // fields as they stand at this moment.
  this.baseShareStudyPosterPresenterProvider = dagger.internal.a.b(BaseShareStudyPosterPresenterFactory.create(posterDataSource, posterService, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
}

@Override
public void inject(BaseShareStudyPosterFragment paramBaseShareStudyPosterFragment) {
  injectBaseShareStudyPosterFragment(paramBaseShareStudyPosterFragment);
}

@CanIgnoreReturnValue
private BaseShareStudyPosterFragment injectBaseShareStudyPosterFragment(BaseShareStudyPosterFragment instance) {
  BaseFragment_MembersInjector.a(instance, baseShareStudyPosterPresenterProvider.get());
  return instance;
}

public static final class Builder {
  private BaseShareStudyPosterModule baseShareStudyPosterModule;

  private a appComponent;

  private Builder() {
  }

  public Builder baseShareStudyPosterModule(BaseShareStudyPosterModule baseShareStudyPosterModule) {
    this.baseShareStudyPosterModule = Preconditions.checkNotNull(baseShareStudyPosterModule);
    return this;
  }

  public Builder appComponent(a appComponent) {
    this.appComponent = Preconditions.checkNotNull(appComponent);
    return this;
  }

  /**
   * Throws if either the module or the app component was never supplied, so a half-built graph
   * never reaches construction.
   */
  public BaseShareStudyPosterFragmentInjector build() {
    Preconditions.checkBuilderRequirement(baseShareStudyPosterModule, BaseShareStudyPosterModule.class);
    Preconditions.checkBuilderRequirement(appComponent, a.class);
    return new DaggerBaseShareStudyPosterComponent(baseShareStudyPosterModule, appComponent);
  }
}

public static Builder builder() {
  return new Builder();
}

/**
 * Private so instances come only from the builder, which has already checked both inputs.
 */
private DaggerBaseShareStudyPosterComponent(BaseShareStudyPosterModule baseShareStudyPosterModuleParam, a appComponentParam) {

  initialize(baseShareStudyPosterModuleParam, appComponentParam);
}

/**
 * Resolves the cache lazily on each get(); a null from the app component is turned into an
 * immediate failure.
 */
private static class CacheProvider implements f.a.a<IRepositoryManager> {
  private final a appComponent;

  CacheProvider(a appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public IRepositoryManager get() {
    IRepositoryManager $instance = appComponent.h();
    Preconditions.checkNotNull($instance, "Cannot return null from a non-@Nullable component method");
    return $instance;
  }
}

private static class GsonProvider implements f.a.a<Gson> {
  private final a appComponent;

  GsonProvider(a appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Gson get() {
    Gson $instance = appComponent.b();
    Preconditions.checkNotNull($instance, "Cannot return null from a non-@Nullable component method");
    return $instance;
  }
}

private static class ApplicationProvider implements f.a.a<Application> {
  private final a appComponent;

  ApplicationProvider(a appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Application get() {
    Application $instance = appComponent.a();
    Preconditions.checkNotNull($instance, "Cannot return null from a non-@Nullable component method");
    return $instance;
  }
}

private static class RxErrorHandlerProvider implements f.a.a<RxErrorHandler> {
  private final a appComponent;

  RxErrorHandlerProvider(a appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public RxErrorHandler get() {
    RxErrorHandler $instance = appComponent.c();
    Preconditions.checkNotNull($instance, "Cannot return null from a non-@Nullable component method");
    return $instance;
  }
}

private static class ImageLoaderProvider implements f.a.a<ImageLoader> {
  private final a appComponent;

  ImageLoaderProvider(a appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ImageLoader get() {
    ImageLoader $instance = appComponent.d();
    Preconditions.checkNotNull($instance, "Cannot return null from a non-@Nullable component method");
    return $instance;
  }
}

private static class AppManagerProvider implements f.a.a<AppManager> {
  private final a appComponent;

  AppManagerProvider(a appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AppManager get() {
    AppManager $instance = appComponent.f();
    Preconditions.checkNotNull($instance, "Cannot return null from a non-@Nullable component method");
    return $instance;
  }
}
}
