/*
 * Implements UserManagerComponent by filling two members of a UserManager from an AppComponent.
 * Builder.appComponent(...) rejects null, and build() fails if that setter was never called. The
 * constructor turns the AppComponent into two providers: one lazily creates a single
 * UserLoginInfoModel and then reuses it, the other asks the AppComponent for its error handler on
 * each get. injectUserManager(...) calls both providers and hands their values to
 * UserManager_MembersInjector.
 */
package com.talrira.mxbaking.di;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.talrira.mxbaking.di.component.UserManagerComponent;
import com.talrira.mxbaking.manage.UserManager;
import com.talrira.mxbaking.manage.UserManager_MembersInjector;
import com.talrira.mxbaking.mvp.model.UserLoginInfoModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerUserManagerComponent implements UserManagerComponent {
  private Provider<UserLoginInfoModel> userLoginInfoModelProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private DaggerUserManagerComponent(AppComponent appComponentParam) {
    initialize(appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppComponent appComponentParam) {
    final Provider<IRepositoryManager> repositoryManagerProvider = new RepositoryManagerProvider(appComponentParam);
    // DoubleCheck.provider memoizes the result, so the model is built on the first get and the
    // same instance is returned afterwards for this component; the repository manager is read only
    // at that first get.
    this.userLoginInfoModelProvider = DoubleCheck.provider(() -> new UserLoginInfoModel(repositoryManagerProvider.get()));
    // This provider is not wrapped in DoubleCheck, so each injection asks the AppComponent again.
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(appComponentParam);
  }

  @Override
  public void injectUserManager(UserManager userManager) {
    UserManager_MembersInjector.injectMUserLoginInfoModel(userManager, userLoginInfoModelProvider.get());
    UserManager_MembersInjector.injectMErrorHandler(userManager, rxErrorHandlerProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public UserManagerComponent build() {
      // Throws IllegalStateException if appComponent(...) was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerUserManagerComponent(appComponent);
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null repository manager fails here with a NullPointerException carrying this message
      // instead of being passed on to the model.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
