/*
 * Wires the dependencies that a BaseShareStudyPosterFragment needs and injects its
 * BaseShareStudyPosterPresenter. Module-specific bindings come from a BaseShareStudyPosterModule,
 * and application-wide services come from an AppComponent. builder() gathers both inputs and
 * build() checks them. The constructor then runs initialize, which creates only providers, not
 * objects. The first inject call pulls the presenter, which in turn materialises the model, the
 * poster data source and the poster view. Each of those is kept in a DoubleCheck and reused
 * afterwards, whereas the AppComponent services are fetched through plain delegating providers on
 * every request.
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
import com.talrira.mxbaking.module.BaseShareStudyPosterModule;
import com.talrira.mxbaking.module.SharePosterPresenterFactory;
import com.talrira.mxbaking.module.SharePosterViewFactory;
import com.talrira.mxbaking.mvp.model.BaseShareStudyPosterModel;
import com.talrira.mxbaking.mvp.model.BaseShareStudyPosterModel_Factory;
import com.talrira.mxbaking.mvp.presenter.BaseShareStudyPosterPresenter;
import com.talrira.mxbaking.mvp.presenter.BaseShareStudyPosterPresenterFactory;
import com.talrira.mxbaking.mvp.ui.fragment.BaseShareStudyPosterFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerBaseShareStudyPosterComponent implements BaseShareStudyPosterFragmentInjector {
/**
 * Delegating providers for AppComponent services, filled in by the nested assignments in
 * initialize rather than by separate statements.
 */
private Provider<IRepositoryManager> cacheProvider;
private Provider<Gson> gsonProvider;
private Provider<Application> applicationProvider;
/**
 * Memoised model shared by everything this component builds. It is the only input, apart from the
 * module, to the poster data source.
 */
private Provider<BaseShareStudyPosterModel> baseShareStudyPosterModel;
private Provider<com.talrira.mxbaking.contract.BaseShareStudyPosterDataSource>
      posterDataSource;
private Provider<com.talrira.mxbaking.contract.BaseShareStudyPosterView>
      posterService;
private Provider<RxErrorHandler> rxErrorHandlerProvider;
private Provider<ImageLoader> imageLoaderProvider;
private Provider<AppManager> appManagerProvider;
private Provider<BaseShareStudyPosterPresenter> baseShareStudyPosterPresenterProvider;


private void initialize(final BaseShareStudyPosterModule baseShareStudyPosterModuleParam, final AppComponent appComponentParam) {
  // SharePosterViewFactory receives the module and the memoised model, and produces the
  // BaseShareStudyPosterDataSource binding. The same expression assigns cacheProvider,
  // gsonProvider, applicationProvider and baseShareStudyPosterModel. This statement has to stay
  // first, since the presenter factory at the end of initialize uses applicationProvider and would
  // otherwise get null.
  this.posterDataSource = DoubleCheck.provider(SharePosterViewFactory.create(baseShareStudyPosterModuleParam, baseShareStudyPosterModel = DoubleCheck.provider(BaseShareStudyPosterModel_Factory.create(cacheProvider = new CacheProvider(appComponentParam), gsonProvider = new GsonProvider(appComponentParam), applicationProvider = new ApplicationProvider(appComponentParam)))));
  // SharePosterPresenterFactory needs only the module and supplies the BaseShareStudyPosterView
  // binding. DoubleCheck keeps that result for all later requests.
  this.posterService = DoubleCheck.provider(SharePosterPresenterFactory.create(baseShareStudyPosterModuleParam));
  this.rxErrorHandlerProvider = new RxErrorHandlerProvider(appComponentParam);
  this.imageLoaderProvider = new ImageLoaderProvider(appComponentParam);
  this.appManagerProvider = new AppManagerProvider(appComponentParam);
  // The presenter is built from six providers in this fixed argument order. The data source and
  // view are memoised, while the last four reach into AppComponent. Being wrapped in DoubleCheck,
  // one presenter instance serves every fragment injected through this component.
  this.baseShareStudyPosterPresenterProvider = DoubleCheck.provider(BaseShareStudyPosterPresenterFactory.create(posterDataSource, posterService, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
}

@Override
public void inject(BaseShareStudyPosterFragment paramBaseShareStudyPosterFragment) {
  injectBaseShareStudyPosterFragment(paramBaseShareStudyPosterFragment);
}

@CanIgnoreReturnValue
private BaseShareStudyPosterFragment injectBaseShareStudyPosterFragment(BaseShareStudyPosterFragment instance) {
  // Requesting the presenter here is the point where construction actually happens on first use.
  // Later inject calls reuse the same presenter.
  BaseFragment_MembersInjector.injectMPresenter(instance, baseShareStudyPosterPresenterProvider.get());
  return instance;
}

public static final class Builder {
  private BaseShareStudyPosterModule baseShareStudyPosterModule;

  private AppComponent appComponent;

  private Builder() {
  }

  public Builder baseShareStudyPosterModule(BaseShareStudyPosterModule baseShareStudyPosterModule) {
    this.baseShareStudyPosterModule = Preconditions.checkNotNull(baseShareStudyPosterModule);
    return this;
  }

  public Builder appComponent(AppComponent appComponent) {
    this.appComponent = Preconditions.checkNotNull(appComponent);
    return this;
  }

  public BaseShareStudyPosterFragmentInjector build() {
    // Throws if baseShareStudyPosterModule or appComponent was never supplied. Null values cannot
    // reach this point, because each setter already runs checkNotNull.
    Preconditions.checkBuilderRequirement(baseShareStudyPosterModule, BaseShareStudyPosterModule.class);
    Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    return new DaggerBaseShareStudyPosterComponent(baseShareStudyPosterModule, appComponent);
  }
}

public static Builder builder() {
  return new Builder();
}

private DaggerBaseShareStudyPosterComponent(BaseShareStudyPosterModule baseShareStudyPosterModuleParam, AppComponent appComponentParam) {

  initialize(baseShareStudyPosterModuleParam, appComponentParam);
}

/**
 * Forwards get() to appComponent.repositoryManager() each time without storing the result. A null
 * return is turned into a NullPointerException instead of being injected.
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

/**
 * Like the other nested providers, this one holds only the AppComponent reference and asks it for
 * a fresh lookup per get(). Any caching of the error handler is up to AppComponent.
 */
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
