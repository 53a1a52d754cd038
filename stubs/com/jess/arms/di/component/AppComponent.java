// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.di.component.AppComponent: the app-wide
// objects, made once by AppDelegate from the GlobalConfigModule (plain code, no Dagger).
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.IntelligentCache;

import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public interface AppComponent {
    Application application();

    Gson gson();

    RxErrorHandler rxErrorHandler();

    ImageLoader imageLoader();

    AppManager appManager();

    IRepositoryManager repositoryManager();

    /** Objects shared app-wide; keys made with IntelligentCache.getKeyOfKeep stay for good. */
    Cache<String, Object> extras();

    static AppComponent create(Application application, GlobalConfigModule config) {
        return new Default(application, config);
    }

    final class Default implements AppComponent {
        private final Application application;
        private final Gson gson;
        private final RxErrorHandler rxErrorHandler;
        private final ImageLoader imageLoader;
        private final IRepositoryManager repositoryManager;
        private final Cache<String, Object> extras = new IntelligentCache<>(150);

        private Default(Application application, GlobalConfigModule config) {
            this.application = application;
            GsonBuilder gsonBuilder = new GsonBuilder();
            if (config.gsonConfiguration != null) config.gsonConfiguration.configGson(application, gsonBuilder);
            this.gson = gsonBuilder.create();
            this.rxErrorHandler = new RxErrorHandler(application, config.responseErrorListener);
            // This stub always uses the GLIDE strategy, whereas MVPArms takes the image loading
            // strategy from GlobalConfigModule.
            this.imageLoader = new ImageLoader(ImageLoader.GLIDE);
            this.repositoryManager = new RepositoryManager(() -> retrofit(config));
            AppManager.getAppManager().init(application);
        }

        private Retrofit retrofit(GlobalConfigModule config) {
            if (config.baseUrl == null) {
                throw new IllegalStateException("No base URL: set GlobalConfigModule.Builder.baseurl in a ConfigModule");
            }
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS);
            if (config.globalHttpHandler != null) client.addInterceptor(handlerInterceptor(config.globalHttpHandler));
            if (config.okhttpConfiguration != null) config.okhttpConfiguration.configOkhttp(application, client);
            Retrofit.Builder retrofit = new Retrofit.Builder()
                    .baseUrl(config.baseUrl)
                    .client(client.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson));
            if (config.retrofitConfiguration != null) config.retrofitConfiguration.configRetrofit(application, retrofit);
            return retrofit.build();
        }

        private static Interceptor handlerInterceptor(GlobalHttpHandler handler) {
            return chain -> {
                Response response = chain.proceed(handler.onHttpRequestBefore(chain, chain.request()));
                MediaType type = response.body() != null ? response.body().contentType() : null;
                boolean text = type != null && ("text".equals(type.type()) || type.subtype().contains("json")
                        || type.subtype().contains("xml"));
                String body = text ? response.peekBody(Long.MAX_VALUE).string() : null;
                return handler.onHttpResultResponse(body, chain, response);
            };
        }

        @Override
        public Application application() {
            return application;
        }

        @Override
        public Gson gson() {
            return gson;
        }

        @Override
        public RxErrorHandler rxErrorHandler() {
            return rxErrorHandler;
        }

        @Override
        public ImageLoader imageLoader() {
            return imageLoader;
        }

        @Override
        public AppManager appManager() {
            return AppManager.getAppManager();
        }

        @Override
        public IRepositoryManager repositoryManager() {
            return repositoryManager;
        }

        @Override
        public Cache<String, Object> extras() {
            return extras;
        }
    }
}
