/*
 * Builds the object graph that gives an AvatarFragment its AvatarPresenter, combining bindings
 * from an AvatarModule with shared services read from an AppComponent. The Builder collects both
 * inputs, the private constructor wires every provider once in initialize, and inject later pulls
 * the presenter and stores it on the fragment. The model, data source, view and presenter are each
 * wrapped in DoubleCheck, so each is created on first request and then reused for the life of this
 * component. The AppComponent services are looked up again on each request.
 */
package com.talrira.mxbaking.di;

import android.app.Application;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.talrira.mxbaking.module.AvatarModule;
import com.talrira.mxbaking.module.AvatarViewFactory;
import com.talrira.mxbaking.mvp.model.AvatarModel;
import com.talrira.mxbaking.mvp.model.AvatarModel_Factory;
import com.talrira.mxbaking.mvp.presenter.AvatarPresenter;
import com.talrira.mxbaking.mvp.presenter.AvatarPresenterFactory;
import com.talrira.mxbaking.mvp.ui.fragment.AvatarFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerAvatarComponent implements AvatarFragmentInjector {
/**
 * These three delegating providers are assigned only inside initialize, as side effects of the
 * nested argument expressions that build the model.
 */
private Provider<IRepositoryManager> cacheProvider;
private Provider<Gson> gsonProvider;
private Provider<Application> applicationProvider;
/**
 * Holds one AvatarModel per component, built from the repository manager, Gson and Application
 * providers and passed to the module's data source factory.
 */
private Provider<AvatarModel> avatarModel;
private Provider<com.talrira.mxbaking.contract.AvatarDataSource>
      avatarDataSource;
private Provider<com.talrira.mxbaking.contract.AvatarView>
      avatarService;
private Provider<RxErrorHandler> rxErrorHandlerProvider;
private Provider<ImageLoader> imageLoaderProvider;
private Provider<AppManager> appManagerProvider;
private Provider<AvatarPresenter> avatarPresenterProvider;


private void initialize(final AvatarModule avatarModuleParam, final AppComponent appComponentParam) {
  // The inline assignments set cacheProvider, gsonProvider, applicationProvider and avatarModel
  // while building the data source chain. applicationProvider must be assigned here before the
  // presenter factory below reads it, or that factory would receive null. Nothing is created yet,
  // because DoubleCheck defers the model and data source until their first get().
  this.avatarDataSource = DoubleCheck.provider(AvatarViewFactory.create(avatarModuleParam, avatarModel = DoubleCheck.provider(AvatarModel_Factory.create(cacheProvider = new CacheProvider(appComponentParam), gsonProvider = new GsonProvider(appComponentParam), applicationProvider = new ApplicationProvider(appComponentParam)))));
  // This is the module-package AvatarPresenterFactory, written fully qualified because the
  // imported presenter-package class of the same simple name is a different type. It takes only
  // the module and yields the AvatarView binding.
  this.avatarService = DoubleCheck.provider(com.talrira.mxbaking.module.AvatarPresenterFactory.create(avatarModuleParam));
  this.rxErrorHandlerProvider = new RxErrorHandlerProvider(appComponentParam);
  this.imageLoaderProvider = new ImageLoaderProvider(appComponentParam);
  this.appManagerProvider = new AppManagerProvider(appComponentParam);
  // Because of DoubleCheck, every fragment injected through one instance of this component
  // receives the same presenter. A fresh presenter requires a new component from builder().
  this.avatarPresenterProvider = DoubleCheck.provider(AvatarPresenterFactory.create(avatarDataSource, avatarService, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
}

@Override
public void inject(AvatarFragment paramAvatarFragment) {
  injectAvatarFragment(paramAvatarFragment);
}

@CanIgnoreReturnValue
private AvatarFragment injectAvatarFragment(AvatarFragment instance) {
  // This get() is what first triggers construction of the presenter and, through it, the model,
  // data source and view, if none of them exist yet.
  BaseFragment_MembersInjector.injectMPresenter(instance, avatarPresenterProvider.get());
  return instance;
}

public static final class Builder {
  private AvatarModule avatarModule;

  private AppComponent appComponent;

  private Builder() {
  }

  public Builder avatarModule(AvatarModule avatarModule) {
    this.avatarModule = Preconditions.checkNotNull(avatarModule);
    return this;
  }

  public Builder appComponent(AppComponent appComponent) {
    this.appComponent = Preconditions.checkNotNull(appComponent);
    return this;
  }

  public AvatarFragmentInjector build() {
    // build throws if either setter was never called, so both inputs are mandatory. The setters
    // themselves reject null at once through checkNotNull.
    Preconditions.checkBuilderRequirement(avatarModule, AvatarModule.class);
    Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    return new DaggerAvatarComponent(avatarModule, appComponent);
  }
}

public static Builder builder() {
  return new Builder();
}

private DaggerAvatarComponent(AvatarModule avatarModuleParam, AppComponent appComponentParam) {

  initialize(avatarModuleParam, appComponentParam);
}

/**
 * Each nested provider forwards get() to one AppComponent accessor on every call, without caching,
 * and fails with NullPointerException if that accessor returns null. Whether repeated calls return
 * the same object is decided by AppComponent.
 */
private static class CacheProvider implements Provider<IRepositoryManager> {
  private final AppComponent appComponent;

  CacheProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public IRepositoryManager get() {
    IRepositoryManager $instance = appComponent.repositoryManager();
    Preconditions.checkNotNull($instance, "Cannot return null from a non-@Nullable component method");
    return $instance;
  }
}

private static class GsonProvider implements Provider<Gson> {
  private final AppComponent appComponent;

  GsonProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Gson get() {
    Gson $instance = appComponent.gson();
    Preconditions.checkNotNull($instance, "Cannot return null from a non-@Nullable component method");
    return $instance;
  }
}

private static class ApplicationProvider implements Provider<Application> {
  private final AppComponent appComponent;

  ApplicationProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Application get() {
    Application $instance = appComponent.application();
    Preconditions.checkNotNull($instance, "Cannot return null from a non-@Nullable component method");
    return $instance;
  }
}

private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
  private final AppComponent appComponent;

  RxErrorHandlerProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public RxErrorHandler get() {
    RxErrorHandler $instance = appComponent.rxErrorHandler();
    Preconditions.checkNotNull($instance, "Cannot return null from a non-@Nullable component method");
    return $instance;
  }
}

private static class ImageLoaderProvider implements Provider<ImageLoader> {
  private final AppComponent appComponent;

  ImageLoaderProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ImageLoader get() {
    ImageLoader $instance = appComponent.imageLoader();
    Preconditions.checkNotNull($instance, "Cannot return null from a non-@Nullable component method");
    return $instance;
  }
}

private static class AppManagerProvider implements Provider<AppManager> {
  private final AppComponent appComponent;

  AppManagerProvider(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AppManager get() {
    AppManager $instance = appComponent.appManager();
    Preconditions.checkNotNull($instance, "Cannot return null from a non-@Nullable component method");
    return $instance;
  }
}
}
