package com.talrira.mxbaking.di;

import android.app.Application;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;
import com.jess.arms.a.a.a;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.talrira.mxbaking.module.ColumnContentListModule;
import com.talrira.mxbaking.module.ColumnContentPresenterFactory;
import com.talrira.mxbaking.module.ColumnContentViewFactory;
import com.talrira.mxbaking.mvp.model.ColumnContentListModel;
import com.talrira.mxbaking.mvp.model.ColumnContentListModel_Factory;
import com.talrira.mxbaking.mvp.presenter.ColumnContentListPresenter;
import com.talrira.mxbaking.mvp.presenter.ColumnContentListPresenterFactory;
import com.talrira.mxbaking.mvp.ui.fragment.ColumnContentListFragment;

import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Injects a ColumnContentListFragment with a presenter whose model, view binding and app-level
 * services are all fixed when the component is built.
 */
public final class DaggerColumnContentListComponent implements ColumnContentListFragmentInjector {
private f.a.a<IRepositoryManager> cacheProvider;
private f.a.a<Gson> gsonProvider;
private f.a.a<Application> applicationProvider;
private f.a.a<ColumnContentListModel> columnContentListModel;
private f.a.a<com.talrira.mxbaking.contract.screen.ColumnContentListModelContract>
      columnContentDataSource;
private f.a.a<com.talrira.mxbaking.contract.screen.ColumnContentListViewContract>
      columnContentService;
private f.a.a<RxErrorHandler> rxErrorHandlerProvider;
private f.a.a<ImageLoader> imageLoaderProvider;
private f.a.a<AppManager> appManagerProvider;
private f.a.a<ColumnContentListPresenter> columnContentListPresenterProvider;


private void initialize(final ColumnContentListModule columnContentListModuleParam, final a appComponentParam) {
  // Assignment expressions set the cache, Gson and Application providers and the model while
  // building the data source; applicationProvider is reused by the presenter factory below.
  this.columnContentDataSource = dagger.internal.a.b(ColumnContentViewFactory.create(columnContentListModuleParam, columnContentListModel = dagger.internal.a.b(ColumnContentListModel_Factory.create(cacheProvider = new CacheProvider(appComponentParam), gsonProvider = new GsonProvider(appComponentParam), applicationProvider = new ApplicationProvider(appComponentParam)))));
  // Wrapped so the view-side binding is created at most once per component, not once per
  // injection.
  this.columnContentService = dagger.internal.a.b(ColumnContentPresenterFactory.create(columnContentListModuleParam));
  this.rxErrorHandlerProvider = new RxErrorHandlerProvider(appComponentParam);
  this.imageLoaderProvider = new ImageLoaderProvider(appComponentParam);
  this.appManagerProvider = new AppManagerProvider(appComponentParam);
  // Reads all earlier provider fields, so it must remain the final step of initialize.
  this.columnContentListPresenterProvider = dagger.internal.a.b(ColumnContentListPresenterFactory.create(columnContentDataSource, columnContentService, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
}

@Override
public void inject(ColumnContentListFragment paramColumnContentListFragment) {
  injectColumnContentListFragment(paramColumnContentListFragment);
}

@CanIgnoreReturnValue
private ColumnContentListFragment injectColumnContentListFragment(ColumnContentListFragment instance) {
  BaseFragment_MembersInjector.a(instance, columnContentListPresenterProvider.get());
  return instance;
}

public static final class Builder {
  private ColumnContentListModule columnContentListModule;

  private a appComponent;

  private Builder() {
  }

  public Builder columnContentListModule(ColumnContentListModule columnContentListModule) {
    this.columnContentListModule = Preconditions.checkNotNull(columnContentListModule);
    return this;
  }

  public Builder appComponent(a appComponent) {
    this.appComponent = Preconditions.checkNotNull(appComponent);
    return this;
  }

  /**
   * Checks both required inputs before constructing; null cannot get in, because each setter
   * already rejects it.
   */
  public ColumnContentListFragmentInjector build() {
    Preconditions.checkBuilderRequirement(columnContentListModule, ColumnContentListModule.class);
    Preconditions.checkBuilderRequirement(appComponent, a.class);
    return new DaggerColumnContentListComponent(columnContentListModule, appComponent);
  }
}

public static Builder builder() {
  return new Builder();
}

private DaggerColumnContentListComponent(ColumnContentListModule columnContentListModuleParam, a appComponentParam) {

  initialize(columnContentListModuleParam, appComponentParam);
}

/**
 * Each get() goes back to the app component rather than caching, so whatever scoping the app
 * component applies is kept; null results are rejected.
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
