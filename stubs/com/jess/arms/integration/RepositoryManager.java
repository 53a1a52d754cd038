// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.integration.RepositoryManager: builds each
// Retrofit service once, over the Retrofit instance made from the GlobalConfigModule options.
package com.jess.arms.integration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {
    private final Callable<Retrofit> mRetrofitFactory;
    private Retrofit mRetrofit;
    private final Map<String, Object> mRetrofitServiceCache = new HashMap<>();

    /** The Retrofit instance is made on the first service request. */
    public RepositoryManager(Callable<Retrofit> retrofitFactory) {
        this.mRetrofitFactory = retrofitFactory;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        Object cached = mRetrofitServiceCache.get(service.getCanonicalName());
        if (cached == null) {
            try {
                if (mRetrofit == null) mRetrofit = mRetrofitFactory.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            cached = mRetrofit.create(service);
            mRetrofitServiceCache.put(service.getCanonicalName(), cached);
        }
        return (T) cached;
    }
}
