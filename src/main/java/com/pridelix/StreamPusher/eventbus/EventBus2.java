/*
 * Singleton event bus that routes each event by matching its tag string against the tag a
 * subscriber had when it was registered. post queues the event on a per-thread PostingState and
 * drains that queue. postToSubscriptions then hands the event to every matching subscriber by its
 * thread mode: inline, through a single-thread poster, or through a two-thread pool. postSticky
 * keeps the latest event per id and refuses a new one while the stored one has not expired.
 */
package com.pridelix.StreamPusher.eventbus;

import android.os.Looper;
import android.os.SystemClock;

import com.pridelix.StreamPusher.utils.ALog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus2 {
    /**
     * Per-thread queue, plus a flag marking that this thread is already draining it.
     */
    static final class PostingState {
        boolean posting;

        final List eventQueue;
        
        {
            eventQueue = new ArrayList();
        }
    }
    
    private final ThreadLocal currentState;

    /**
     * Maps each tag to a CopyOnWriteArrayList of subscribers, so delivery can iterate over a list
     * while register adds to it.
     */
    private final Map subscriptionsByType;

    private static volatile EventBus2 instance;

    private final BackgroundPoster backgroundPoster;

    private final BackgroundPoster singleThreadPoster;

    /**
     * Latest event accepted by postSticky for each eventId; this class replaces entries but never
     * removes them.
     */
    private final Map stickyEvents;

    private EventBus2() {
        currentState = new PostingStateProvider(this);
        subscriptionsByType = new HashMap();
        backgroundPoster = new BackgroundPoster(this);
        singleThreadPoster = new SingleThreadPoster(this);
        stickyEvents = new ConcurrentHashMap();
    }

    private BusEvent findSticky(Object id) {
        BusEvent event = null;
        synchronized (stickyEvents) {
            event = (BusEvent)stickyEvents.get(id);
        }

        return event;
    }

    public static EventBus2 getDefault() {
        if (instance == null) {
            synchronized (EventBus2.class) {
                if (instance == null) {
                    instance = new EventBus2();
                }
            }
        }

        return instance;
    }

    private boolean postToSubscriptions(BusEvent event, PostingState postingState) {
        CopyOnWriteArrayList<EventSubscriber> subscriptions = null;
        synchronized (subscriptionsByType) {
            // Looked up under the same lock that register uses; the list is then iterated without
            // holding it.
            subscriptions = (CopyOnWriteArrayList<EventSubscriber>)subscriptionsByType.get(event.tag);
        }

        if (subscriptions != null && !subscriptions.isEmpty()) {
            for (EventSubscriber subscriber : subscriptions) {              
                try {
                    EventSubscriber.ThreadMode2 threadMode = subscriber.getThreadMode();
                    switch ((EventSubscriber.ThreadMode2 )threadMode) {
                        default:
                            break;
                        case POSTING:
                            // POSTING calls onEvent on the posting thread before the next
                            // subscriber is reached. SINGLE delivers in order on one thread, and
                            // MULTI deliveries may overlap.
                            subscriber.onEvent(event);
                            break;
                        case SINGLE:
                            singleThreadPoster.enqueue(subscriber, event);
                            break;
                        case MULTI:
                            backgroundPoster.enqueue(subscriber, event);
                            break;
                    }
                }
                finally {
                }
            }
        } else {
            ALog.d("EventBus", "No subscribers registered for event " + event.tag);

            // Returns false when no subscriber has this tag; post ignores the result.
            return false;
        }

        return true;
    }

    public final void post(BusEvent event) {
        PostingState postingState = (PostingState)currentState.get();
        List eventQueue = postingState.eventQueue;
        eventQueue.add(event);
        
        // If this thread is already in the loop below because a POSTING subscriber posted again,
        // the new event only waits in the queue. The outer loop then handles it after the current
        // one, so delivery is never recursive and keeps post order.
        if (!postingState.posting) {
            Looper.getMainLooper();
            Looper.myLooper();
            postingState.posting = true;
            try {
                while (!eventQueue.isEmpty()) {
                    postToSubscriptions((BusEvent)eventQueue.remove(0), postingState);
                }
            }
            finally {
                // Cleared in finally so that an exception from a subscriber does not leave the
                // flag set and block later posts on this thread. Events still queued stay there
                // until the next post drains them.
                postingState.posting = false;
            }
        }
    }

    public final void register(EventSubscriber subscriber) {
        synchronized (subscriptionsByType) {
            // A null subscriber is ignored. The same subscriber registered twice is stored twice
            // and gets each event twice.
            if (subscriber == null) {
                return;
            }

            CopyOnWriteArrayList list =
                    (CopyOnWriteArrayList)subscriptionsByType.get(subscriber.getTag());
            if (list == null) {
                list = new CopyOnWriteArrayList();
                subscriptionsByType.put(subscriber.getTag(), list);
            }

            ALog.d("EventBus", "register " + subscriber + ", list size " + list.size());

            list.add(subscriber);
        }
    }

    // Drops the event while an earlier one with the same id has not yet expired.
    public final boolean postSticky(BusEvent event) {
        synchronized (stickyEvents) {
            BusEvent oldEvent = findSticky(event.eventId);
            // An event with no delay has expireTime -1 and never blocks the next one. Example:
            // with a stored expiry of 4000, posts before 4000 are dropped and a post at exactly
            // 4000 goes through.
            if (oldEvent != null && oldEvent.expireTime > SystemClock.elapsedRealtime()) {
                return false;
            }

            stickyEvents.put(event.eventId, event);
        }

        // Posted after the lock is released, so inline subscribers do not run while stickyEvents
        // is held.
        post(event);

        return true;
    }
}
