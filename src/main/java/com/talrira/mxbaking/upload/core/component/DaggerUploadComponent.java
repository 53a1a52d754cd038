/*
 * Builds the objects that fill an OssClientManager, using an AppComponent as their source. The
 * builder must receive an AppComponent before build, and the constructor wires the providers once.
 * Each inject call then pulls a model and an error handler and writes both into the target through
 * OssClientManager_MembersInjector.
 */
package com.talrira.mxbaking.upload.core.component;

import com.jess.arms.di.component.AppComponent;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.jess.arms.integration.IRepositoryManager;
import com.talrira.mxbaking.upload.core.OssClientManager;
import com.talrira.mxbaking.upload.core.OssClientManager_MembersInjector;
import com.talrira.mxbaking.upload.core.model.OssManageModel;
import com.talrira.mxbaking.upload.core.model.OssManageModelFactory;
import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerUploadComponent implements UploadComponent {
  private Provider<IRepositoryManager> appServiceProvider;

  private Provider<OssManageModel> ossManageModelProvider;

  private final AppComponent appComponent;

  public static UploadComponent.Builder builder() {
    return new UploadComponentBuilder();
  }

  private void initialize(final AppComponent appComponent) {
    this.appServiceProvider = new AppServiceProvider(appComponent);
    // DoubleCheck memoizes the factory, so every inject on this component instance receives the
    // same OssManageModel, created on the first get.
    this.ossManageModelProvider = DoubleCheck.provider(OssManageModelFactory.create(appServiceProvider));
  }

  @CanIgnoreReturnValue
  private OssClientManager injectMembers(OssClientManager instance) {
    OssClientManager_MembersInjector.injectOssManageModel(instance, ossManageModelProvider.get());
    // Unlike the model, the error handler is read from the AppComponent on every injection, and a
    // null result throws NullPointerException with the message below.
    RxErrorHandler errorHandler = appComponent.rxErrorHandler();
    Preconditions.checkNotNull(errorHandler, "Cannot return null from a non-@Nullable component method");
    OssClientManager_MembersInjector.injectErrorHandler(instance, errorHandler);
    return instance;
  }

  @Override
  public void inject(OssClientManager ossClientManager) {
    injectMembers(ossClientManager);
  }

  private DaggerUploadComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
    initialize(appComponent);
  }

  private static final class UploadComponentBuilder implements UploadComponent.Builder {
    private AppComponent appComponent;

    @Override
    public UploadComponent.Builder appComponent(AppComponent appComponent) {
      this.setAppComponent(appComponent);
      return this;
    }

    public UploadComponentBuilder setAppComponent(AppComponent appComponent) {
      // Rejects null at once, so the requirement check in build fails only when appComponent was
      // never set.
      Preconditions.checkNotNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    @Override
    public UploadComponent build() {
      // Throws IllegalStateException if no AppComponent was supplied.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerUploadComponent(appComponent);
    }
  }

  private static class AppServiceProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    AppServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Fetches the repository manager anew on each get; because the model provider above is
      // memoized, this happens once per component.
      IRepositoryManager repositoryManager = appComponent.repositoryManager();
      Preconditions.checkNotNull(repositoryManager, "Cannot return null from a non-@Nullable component method");
      return repositoryManager;
    }
  }
}
