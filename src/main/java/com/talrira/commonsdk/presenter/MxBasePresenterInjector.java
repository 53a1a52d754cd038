/*
 * Dagger members injector for MxBasePresenter: each static helper assigns one dependency straight
 * into the matching presenter field, so those fields must be visible inside this package.
 * injectMembers itself assigns nothing, so the error handler, application, image loader and app
 * manager only reach the presenter through the separate helper calls.
 */
package com.talrira.commonsdk.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MxBasePresenterInjector<M extends IModel, V extends IView> implements MembersInjector<MxBasePresenter<M, V>> {

	@Override
	public void injectMembers(MxBasePresenter<M, V> instance) {}

	public static <M extends IModel, V extends IView> void injectErrorHandler(MxBasePresenter<M, V> instance, RxErrorHandler errorHandler) {
		instance.errorHandler = errorHandler;
	}

	public static <M extends IModel, V extends IView> void injectApplication(MxBasePresenter<M, V> instance, Application application) {
		instance.application = application;
	}

	public static <M extends IModel, V extends IView> void injectImageLoader(MxBasePresenter<M, V> instance, ImageLoader imageLoader) {
		instance.imageLoader = imageLoader;
	}

	public static <M extends IModel, V extends IView> void injectAppManager(MxBasePresenter<M, V> instance, AppManager appManager) {
		instance.appManager = appManager;
	}
}
