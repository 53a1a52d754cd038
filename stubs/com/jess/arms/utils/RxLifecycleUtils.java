// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.utils.RxLifecycleUtils: ends a stream
// with the view's lifecycle (RxLifecycle 2 over the androidx Lifecycle of an activity or
// fragment): subscribed while created it ends on destroy, while started on stop, while resumed
// on pause.
package com.jess.arms.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.OutsideLifecycleException;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    /** Call on the main thread; the view must be a LifecycleOwner (activity or fragment). */
    public static <T> LifecycleTransformer<T> bindToLifecycle(IView view) {
        // Accepts any LifecycleOwner, whereas MVPArms requires the view to implement its
        // Lifecycleable.
        if (!(view instanceof LifecycleOwner)) {
            throw new IllegalArgumentException("view isn't a LifecycleOwner");
        }
        BehaviorSubject<Lifecycle.Event> events = BehaviorSubject.create();
        ((LifecycleOwner) view).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> events.onNext(event));
        return RxLifecycle.bind(events, RxLifecycleUtils::closingEvent);
    }

    private static Lifecycle.Event closingEvent(Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                return Lifecycle.Event.ON_DESTROY;
            case ON_START:
            case ON_PAUSE:
                return Lifecycle.Event.ON_STOP;
            case ON_RESUME:
                return Lifecycle.Event.ON_PAUSE;
            default:
                throw new OutsideLifecycleException("Cannot bind to lifecycle when outside of it.");
        }
    }
}
