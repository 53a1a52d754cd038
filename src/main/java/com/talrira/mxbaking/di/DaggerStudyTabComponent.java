/*
 * Wires one StudyTabPresenter and injects it into five fragment types: PurchasedTabFragment,
 * PurchasedTabNewFragment, and the single-course, system-course and training-camp fragments. The
 * builder takes a required StudyTabModule and AppComponent, and initialize connects AppComponent
 * adapters, a DoubleCheck-cached StudyTabModel, two module-made providers and a DoubleCheck-cached
 * presenter. Each public inject method routes to a private helper that stores the presenter in the
 * fragment's mPresenter field. Every fragment injected through one component instance therefore
 * receives the same presenter object. Unlike the model and presenter, the two module-made
 * providers are not cached, so their factories run on each get().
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
import com.talrira.mxbaking.PurchasedTabFragment;
import com.talrira.mxbaking.PurchasedTabNewFragment;
import com.talrira.mxbaking.contract.StudyTabDataSource;
import com.talrira.mxbaking.contract.StudyTabView;
import com.talrira.mxbaking.module.StudyTabModule;
import com.talrira.mxbaking.module.StudyTabViewFactory;
import com.talrira.mxbaking.mvp.model.StudyTabModel;
import com.talrira.mxbaking.mvp.model.StudyTabModel_Factory;
import com.talrira.mxbaking.mvp.presenter.StudyTabPresenter;
import com.talrira.mxbaking.mvp.presenter.StudyTabPresenterFactory;
import com.talrira.mxbaking.mvp.ui.fragment.PurchasedSingleCourseFragment;
import com.talrira.mxbaking.mvp.ui.fragment.PurchasedSystemCourseFragment;
import com.talrira.mxbaking.mvp.ui.fragment.PurchasedTrainingCampFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerStudyTabComponent implements PurchasedTabsInjector {
  /**
   * Assigned only in initialize; fields wrapped by DoubleCheck hold a single instance per
   * component after their first get().
   */
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Application> applicationProvider;

  private Provider<StudyTabModel> studyTabModelProvider;

  private Provider<StudyTabDataSource> studyTabApiProvider;

  private Provider<StudyTabView> studyTabDaoProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<StudyTabPresenter> studyTabPresenterProvider;

  /**
   * Private; instances come only from StudyTabComponentBuilder.build once both arguments are
   * confirmed non-null.
   */
  private DaggerStudyTabComponent(StudyTabModule studyTabModuleParam, AppComponent appComponentParam) {

    initialize(studyTabModuleParam, appComponentParam);
  }

  public static StudyTabComponentBuilder builder() {
    return new StudyTabComponentBuilder();
  }

  /**
   * Statement order is required: each factory captures the provider fields passed to it right now.
   * The adapters must precede the model, the model must precede studyTabApiProvider, and the
   * presenter must come last; otherwise a factory would capture a null field.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final StudyTabModule studyTabModuleParam, final AppComponent appComponentParam) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(appComponentParam);
    this.gsonProvider = new GsonProvider(appComponentParam);
    this.applicationProvider = new ApplicationProvider(appComponentParam);
    // Cached, so one StudyTabModel serves the presenter for the component's lifetime.
    this.studyTabModelProvider = DoubleCheck.provider(StudyTabModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // Not wrapped in DoubleCheck, so every get() on it calls the module factory again. In this
    // class it is read only through the presenter factory.
    this.studyTabApiProvider = StudyTabViewFactory.create(studyTabModuleParam, studyTabModelProvider);
    // Also uncached and built only from the module; like the provider above, its sole consumer
    // here is the presenter factory.
    this.studyTabDaoProvider = com.talrira.mxbaking.module.StudyTabPresenterFactory.create(studyTabModuleParam);
    this.rxErrorHandlerProvider = new ErrorHandlerProvider(appComponentParam);
    this.imageLoaderProvider = new ImageLoaderProvider(appComponentParam);
    this.appManagerProvider = new AppManagerProvider(appComponentParam);
    // The one scoped object the fragments receive. Its factory gets providers, and DoubleCheck
    // returns the first presenter it builds on every later get().
    this.studyTabPresenterProvider = DoubleCheck.provider(StudyTabPresenterFactory.create(studyTabApiProvider, studyTabDaoProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider));
  }

  /**
   * The injector declares one method per fragment type; each routes to its own helper, and all
   * five helpers set mPresenter from the same provider.
   */
  @Override
  public void injectTab(PurchasedTabFragment purchasedTabFragment) {
    injectTabMembers(purchasedTabFragment);
  }

  @Override
  public void injectSingleCourse(PurchasedSingleCourseFragment purchasedSingleCourseFragment) {
    injectSingleCourseMembers(purchasedSingleCourseFragment);
  }

  @Override
  public void injectSystemCourse(PurchasedSystemCourseFragment purchasedSystemCourseFragment) {
    injectSystemCourseMembers(purchasedSystemCourseFragment);
  }

  @Override
  public void injectTabNew(PurchasedTabNewFragment purchasedTabNewFragment) {
    injectTabNewMembers(purchasedTabNewFragment);
  }

  @Override
  public void injectTrainingCamp(PurchasedTrainingCampFragment purchasedTrainingCampFragment) {
    injectTrainingCampMembers(purchasedTrainingCampFragment);
  }

  /**
   * The first call through any of the five helpers creates the presenter. Every later call, for
   * any fragment type, returns that same instance, so fragments injected by one component share
   * the presenter's state. Exceptions from the AppComponent null checks or from presenter
   * construction surface here.
   */
  @CanIgnoreReturnValue
  private PurchasedTabFragment injectTabMembers(PurchasedTabFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, studyTabPresenterProvider.get());
    return instance;
  }

  /**
   * Same presenter as the tab fragments. For example, a training-camp fragment injected after a
   * tab fragment gets the instance the tab fragment already holds.
   */
  @CanIgnoreReturnValue
  private PurchasedSingleCourseFragment injectSingleCourseMembers(PurchasedSingleCourseFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, studyTabPresenterProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PurchasedSystemCourseFragment injectSystemCourseMembers(PurchasedSystemCourseFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, studyTabPresenterProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PurchasedTabNewFragment injectTabNewMembers(PurchasedTabNewFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, studyTabPresenterProvider.get());
    return instance;
  }

  /**
   * The returned instance is ignored by injectTrainingCamp; only the side effect on mPresenter
   * matters.
   */
  @CanIgnoreReturnValue
  private PurchasedTrainingCampFragment injectTrainingCampMembers(PurchasedTrainingCampFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, studyTabPresenterProvider.get());
    return instance;
  }

  /**
   * Both setters are required before build; repeating a setter replaces the earlier value.
   */
  public static final class StudyTabComponentBuilder {
    private StudyTabModule studyTabModule;

    private AppComponent appComponent;

    private StudyTabComponentBuilder() {
    }

    public StudyTabComponentBuilder studyTabModule(StudyTabModule studyTabModule) {
      // Null is rejected immediately, so the failing caller is the one that passed it.
      this.studyTabModule = Preconditions.checkNotNull(studyTabModule);
      return this;
    }

    public StudyTabComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws if either setter was never called; the returned type exposes only the five inject
     * methods.
     */
    public PurchasedTabsInjector build() {
      Preconditions.checkBuilderRequirement(studyTabModule, StudyTabModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerStudyTabComponent(studyTabModule, appComponent);
    }
  }

  /**
   * Each get() calls appComponent.repositoryManager() anew without caching. Reuse comes only from the DoubleCheck
   * wrappers applied in initialize.
   */
  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      IRepositoryManager provided = appComponent.repositoryManager();
      // A null repository manager stops here, before it can reach the model factory.
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return provided;
    }
  }

  /**
   * Calls appComponent.gson() on each get() without caching; a null result becomes a
   * NullPointerException.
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
   * Feeds both the model factory and the presenter factory from the same AppComponent.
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
   * Looked up from appComponent.rxErrorHandler() on every get(). Only the cached presenter keeps the number of
   * calls to one per component.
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
   * Same delegation and null check, for the AppComponent's image loader, which is used only as a
   * presenter input.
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
   * Delegates to appComponent.appManager() on each get(), with the same failure on null as the
   * other adapters.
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
