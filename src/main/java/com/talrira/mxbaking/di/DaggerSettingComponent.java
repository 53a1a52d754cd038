/*
 * Builds the object graph that gives a SettingFragment its SettingPresenter. A builder collects a
 * required SettingModule and AppComponent, and the constructor wires every provider once in
 * initialize. Six adapters read shared objects from the AppComponent on each request, while the
 * model, the two module-made providers and the presenter are wrapped in DoubleCheck so each is
 * created at most once per component. inject takes the presenter and stores it in the fragment's
 * mPresenter field, so all fragments injected through one component instance share a single
 * presenter.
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
import com.talrira.mxbaking.contract.SettingDataSource;
import com.talrira.mxbaking.contract.SettingView;
import com.talrira.mxbaking.module.SettingModule;
import com.talrira.mxbaking.module.SettingViewFactory;
import com.talrira.mxbaking.mvp.model.SettingModel;
import com.talrira.mxbaking.mvp.model.SettingModel_Factory;
import com.talrira.mxbaking.mvp.presenter.SettingPresenter;
import com.talrira.mxbaking.mvp.presenter.SettingPresenterFactory;
import com.talrira.mxbaking.mvp.ui.fragment.SettingFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerSettingComponent implements SettingFragmentInjector {
  /**
   * Filled only by initialize, in dependency order; the DoubleCheck-wrapped fields hold one
   * instance per component once first requested.
   */
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  private Provider<SettingModel> settingModelProvider;

  private Provider<SettingDataSource> settingApiProvider;

  private Provider<SettingView> settingDaoProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<SettingPresenter> settingPresenterProvider;

  /**
   * Private so instances come only from SettingComponentBuilder.build, after both arguments were
   * checked.
   */
  private DaggerSettingComponent(SettingModule settingModuleParam, AppComponent appComponentParam) {

    initialize(settingModuleParam, appComponentParam);
  }

  public static SettingComponentBuilder builder() {
    return new SettingComponentBuilder();
  }

  /**
   * Order matters: each factory captures the provider fields passed to it at that moment. The
   * AppComponent adapters must exist before the model, the model before settingApiProvider, and
   * all six presenter inputs before the presenter. Moving a line up would hand a factory a
   * still-null field.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final SettingModule settingModuleParam, final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(appComponentParam);
    this.gsonProvider = new GsonProvider(appComponentParam);
    this.applicationProvider = new ApplicationProvider(appComponentParam);
    // DoubleCheck keeps the first SettingModel built, so the presenter's chain within this
    // component reuses one model.
    this.settingModelProvider = DoubleCheck.provider(SettingModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // Built from the module plus the cached model provider, and cached again, so the module
    // factory runs at most once per component.
    this.settingApiProvider = DoubleCheck.provider(SettingViewFactory.create(settingModuleParam, settingModelProvider));
    // Depends only on the module; also cached by DoubleCheck.
    this.settingDaoProvider = DoubleCheck.provider(com.talrira.mxbaking.module.SettingPresenterFactory.create(settingModuleParam));
    // These three adapters are not cached; each get() asks the AppComponent again.
    this.rxErrorHandlerProvider = new ErrorHandlerProvider(appComponentParam);
    this.imageLoaderProvider = new ImageLoaderProvider(appComponentParam);
    this.appManagerProvider = new AppManagerProvider(appComponentParam);
    // The presenter factory receives providers rather than values. DoubleCheck makes its first
    // result the one every later get() returns.
    this.settingPresenterProvider = DoubleCheck.provider(SettingPresenterFactory.create(settingApiProvider, settingDaoProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  @Override
  public void inject(SettingFragment settingFragment) {
    injectSettingFragment(settingFragment);
  }

  /**
   * The first call creates the presenter; later calls, for this or any other SettingFragment,
   * receive the same instance. A NullPointerException from an adapter below or a failure in
   * presenter construction surfaces here. inject ignores the returned fragment.
   */
  @CanIgnoreReturnValue
  private SettingFragment injectSettingFragment(SettingFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, settingPresenterProvider.get());
    return instance;
  }

  /**
   * Both setters must be called before build; calling one twice keeps the later value.
   */
  public static final class SettingComponentBuilder {
    private SettingModule settingModule;

    private AppComponent appComponent;

    private SettingComponentBuilder() {
    }

    public SettingComponentBuilder settingModule(SettingModule settingModule) {
      // A null argument is rejected here, at the call site, rather than later in build.
      this.settingModule = Preconditions.checkNotNull(settingModule);
      return this;
    }

    public SettingComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws if either setter was skipped. The result is typed as the injector interface, so
     * callers can only inject.
     */
    public SettingFragmentInjector build() {
      Preconditions.checkBuilderRequirement(settingModule, SettingModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSettingComponent(settingModule, appComponent);
    }
  }

  /**
   * Delegates to appComponent.repositoryManager() on every get() without caching. Caching comes only from
   * DoubleCheck wrappers in initialize.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      IRepositoryManager provided = appComponent.repositoryManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Same pattern as the repository adapter: each get() queries appComponent.gson() anew and turns
   * a null into a NullPointerException.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      Gson provided = appComponent.gson();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Shared by both the model factory and the presenter factory, so both receive whatever
   * appComponent.application() returns at their creation time.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      Application provided = appComponent.application();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Read afresh on each get(); used only as a presenter input.
   */
  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      RxErrorHandler provided = appComponent.rxErrorHandler();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Delegates to appComponent.imageLoader() each time; a null result fails fast instead of
   * reaching the presenter.
   */
  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      ImageLoader provided = appComponent.imageLoader();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Same delegation and null check, for the AppComponent's AppManager.
   */
  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      AppManager provided = appComponent.appManager();
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }
}
