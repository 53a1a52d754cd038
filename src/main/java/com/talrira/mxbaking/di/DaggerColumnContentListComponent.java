/*
 * Assembles the dependencies of a ColumnContentListFragment and hands it a
 * ColumnContentListPresenter. It draws on a ColumnContentListModule for the list-specific data
 * source and view, and on an AppComponent for the repository manager, Gson, Application, error
 * handler, image loader and app manager. A caller creates it through builder(), supplies both
 * inputs, calls build(), and then calls inject with a fragment. Providers are only wired at
 * construction. Real objects are created lazily on the first inject, and the DoubleCheck-wrapped
 * ones stay shared within this component afterwards.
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
import com.talrira.mxbaking.module.ColumnContentListModule;
import com.talrira.mxbaking.module.ColumnContentPresenterFactory;
import com.talrira.mxbaking.module.ColumnContentViewFactory;
import com.talrira.mxbaking.mvp.model.ColumnContentListModel;
import com.talrira.mxbaking.mvp.model.ColumnContentListModel_Factory;
import com.talrira.mxbaking.mvp.presenter.ColumnContentListPresenter;
import com.talrira.mxbaking.mvp.presenter.ColumnContentListPresenterFactory;
import com.talrira.mxbaking.mvp.ui.fragment.ColumnContentListFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerColumnContentListComponent implements ColumnContentListFragmentInjector {
/**
 * Assigned inside initialize as a side effect of the model-building expression. They remain plain
 * delegates to AppComponent with no memoisation.
 */
private Provider<IRepositoryManager> cacheProvider;
private Provider<Gson> gsonProvider;
private Provider<Application> applicationProvider;
/**
 * One ColumnContentListModel per component, created from the repository manager, Gson and
 * Application providers on first request.
 */
private Provider<ColumnContentListModel> columnContentListModel;
private Provider<com.talrira.mxbaking.contract.ColumnContentListDataSource>
      columnContentDataSource;
private Provider<com.talrira.mxbaking.contract.ColumnContentListView>
      columnContentService;
private Provider<RxErrorHandler> rxErrorHandlerProvider;
private Provider<ImageLoader> imageLoaderProvider;
private Provider<AppManager> appManagerProvider;
private Provider<ColumnContentListPresenter> columnContentListPresenterProvider;


private void initialize(final ColumnContentListModule columnContentListModuleParam, final AppComponent appComponentParam) {
  // ColumnContentViewFactory combines the module with the memoised model to produce the
  // ColumnContentListDataSource binding. Its argument expression also sets cacheProvider,
  // gsonProvider, applicationProvider and columnContentListModel. Moving this line below the
  // presenter setup would hand the presenter factory a null applicationProvider.
  this.columnContentDataSource = DoubleCheck.provider(ColumnContentViewFactory.create(columnContentListModuleParam, columnContentListModel = DoubleCheck.provider(ColumnContentListModel_Factory.create(cacheProvider = new CacheProvider(appComponentParam), gsonProvider = new GsonProvider(appComponentParam), applicationProvider = new ApplicationProvider(appComponentParam)))));
  // ColumnContentPresenterFactory depends only on the module and supplies the
  // ColumnContentListView binding, which is kept once created.
  this.columnContentService = DoubleCheck.provider(ColumnContentPresenterFactory.create(columnContentListModuleParam));
  this.rxErrorHandlerProvider = new RxErrorHandlerProvider(appComponentParam);
  this.imageLoaderProvider = new ImageLoaderProvider(appComponentParam);
  this.appManagerProvider = new AppManagerProvider(appComponentParam);
  // Six providers feed the presenter factory in this order: data source, view, error handler,
  // Application, image loader, app manager. DoubleCheck makes the resulting presenter a single
  // shared instance for this component, so two fragments injected through it share state held by
  // the presenter.
  this.columnContentListPresenterProvider = DoubleCheck.provider(ColumnContentListPresenterFactory.create(columnContentDataSource, columnContentService, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
}

@Override
public void inject(ColumnContentListFragment paramColumnContentListFragment) {
  injectColumnContentListFragment(paramColumnContentListFragment);
}

@CanIgnoreReturnValue
private ColumnContentListFragment injectColumnContentListFragment(ColumnContentListFragment instance) {
  // This first get() builds the presenter chain on demand. Later inject calls reuse the same
  // presenter.
  BaseFragment_MembersInjector.injectMPresenter(instance, columnContentListPresenterProvider.get());
  return instance;
}

public static final class Builder {
  private ColumnContentListModule columnContentListModule;

  private AppComponent appComponent;

  private Builder() {
  }

  public Builder columnContentListModule(ColumnContentListModule columnContentListModule) {
    this.columnContentListModule = Preconditions.checkNotNull(columnContentListModule);
    return this;
  }

  public Builder appComponent(AppComponent appComponent) {
    this.appComponent = Preconditions.checkNotNull(appComponent);
    return this;
  }

  public ColumnContentListFragmentInjector build() {
    // build refuses to proceed unless both the module and the AppComponent were set. The setters
    // already rejected null, so the only failure left here is a setter that was never called.
    Preconditions.checkBuilderRequirement(columnContentListModule, ColumnContentListModule.class);
    Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    return new DaggerColumnContentListComponent(columnContentListModule, appComponent);
  }
}

public static Builder builder() {
  return new Builder();
}

private DaggerColumnContentListComponent(ColumnContentListModule columnContentListModuleParam, AppComponent appComponentParam) {

  initialize(columnContentListModuleParam, appComponentParam);
}

/**
 * Calls appComponent.repositoryManager() anew on every get() and rejects a null result with
 * NullPointerException, so a missing service fails at injection time rather than later in the
 * fragment.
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
