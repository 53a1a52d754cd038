package com.talrira.mxbaking.di;

import android.app.Application;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;
import com.jess.arms.a.a.a;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.talrira.mxbaking.module.AvatarModule;
import com.talrira.mxbaking.di.module.AvatarServiceFactory;
import com.talrira.mxbaking.module.AvatarViewFactory;
import com.talrira.mxbaking.mvp.model.AvatarModel;
import com.talrira.mxbaking.mvp.model.AvatarModel_Factory;
import com.talrira.mxbaking.mvp.presenter.AvatarPresenter;
import com.talrira.mxbaking.mvp.presenter.AvatarPresenterFactory;
import com.talrira.mxbaking.mvp.ui.fragment.AvatarFragment;

import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires one AvatarFragment: every dependency comes from the module or from the app component, and
 * the component exposes only inject, so it is built once per graph.
 */
public final class DaggerAvatarComponent implements AvatarFragmentInjector {
private f.a.a<IRepositoryManager> cacheProvider;
private f.a.a<Gson> gsonProvider;
private f.a.a<Application> applicationProvider;
private f.a.a<AvatarModel> avatarModel;
private f.a.a<com.talrira.mxbaking.contract.screen.AvatarModelContract>
      avatarDataSource;
private f.a.a<com.talrira.mxbaking.contract.screen.AvatarViewContract>
      avatarService;
private f.a.a<RxErrorHandler> rxErrorHandlerProvider;
private f.a.a<ImageLoader> imageLoaderProvider;
private f.a.a<AppManager> appManagerProvider;
private f.a.a<AvatarPresenter> avatarPresenterProvider;


private void initialize(final AvatarModule avatarModuleParam, final a appComponentParam) {
  // The data-source binding wraps a model that needs cache, Gson and Application, so those three
  // providers are created inline here; applicationProvider must be assigned before the presenter
  // factory reads it below.
  this.avatarDataSource = dagger.internal.a.b(AvatarViewFactory.create(avatarModuleParam, avatarModel = dagger.internal.a.b(AvatarModel_Factory.create(cacheProvider = new CacheProvider(appComponentParam), gsonProvider = new GsonProvider(appComponentParam), applicationProvider = new ApplicationProvider(appComponentParam)))));
  // Wrapped by dagger.internal.a.b, so repeated get() calls on this provider return one shared
  // instance for the life of this component.
  this.avatarService = dagger.internal.a.b(AvatarServiceFactory.create(avatarModuleParam));
  this.rxErrorHandlerProvider = new RxErrorHandlerProvider(appComponentParam);
  this.imageLoaderProvider = new ImageLoaderProvider(appComponentParam);
  this.appManagerProvider = new AppManagerProvider(appComponentParam);
  // Runs last because it reads every provider field assigned above; moving it earlier would pass
  // null providers into the presenter factory.
  this.avatarPresenterProvider = dagger.internal.a.b(AvatarPresenterFactory.create(avatarDataSource, avatarService, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
}

@Override
public void inject(AvatarFragment paramAvatarFragment) {
  injectAvatarFragment(paramAvatarFragment);
}

@CanIgnoreReturnValue
private AvatarFragment injectAvatarFragment(AvatarFragment instance) {
  BaseFragment_MembersInjector.a(instance, avatarPresenterProvider.get());
  return instance;
}

public static final class Builder {
  private AvatarModule avatarModule;

  private a appComponent;

  private Builder() {
  }

  public Builder avatarModule(AvatarModule avatarModule) {
    this.avatarModule = Preconditions.checkNotNull(avatarModule);
    return this;
  }

  public Builder appComponent(a appComponent) {
    this.appComponent = Preconditions.checkNotNull(appComponent);
    return this;
  }

  /**
   * Both setters must have been called; a missing one fails here rather than later during
   * injection.
   */
  public AvatarFragmentInjector build() {
    Preconditions.checkBuilderRequirement(avatarModule, AvatarModule.class);
    Preconditions.checkBuilderRequirement(appComponent, a.class);
    return new DaggerAvatarComponent(avatarModule, appComponent);
  }
}

public static Builder builder() {
  return new Builder();
}

private DaggerAvatarComponent(AvatarModule avatarModuleParam, a appComponentParam) {

  initialize(avatarModuleParam, appComponentParam);
}

/**
 * Delegates to the app component on every get() and rejects a null result, so a broken app
 * component fails at first use with a clear message.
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
