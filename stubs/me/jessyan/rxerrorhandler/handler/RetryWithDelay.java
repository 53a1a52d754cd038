// Stands in for RxErrorHandler (me.jessyan:rxerrorhandler) handler.RetryWithDelay: for retryWhen,
// resubscribes up to maxRetries times, retryDelaySecond seconds apart, then passes the error on.
package me.jessyan.rxerrorhandler.handler;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final int retryDelaySecond;
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelaySecond) {
        this.maxRetries = maxRetries;
        this.retryDelaySecond = retryDelaySecond;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(t -> ++retryCount <= maxRetries
                ? Observable.timer(retryDelaySecond, TimeUnit.SECONDS)
                : Observable.error(t));
    }
}
