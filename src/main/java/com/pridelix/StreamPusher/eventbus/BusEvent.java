/*
 * Base event carrying an integer id, a routing tag, a message and a payload; post and cancel hand
 * it to the shared EventBus2.
 */
package com.pridelix.StreamPusher.eventbus;

import android.os.SystemClock;

public class BusEvent {
    public final Integer eventId;

    public String tag = "";
    public String message = "";
    public Object payload = null;
    /**
     * -1 means no delay. withDelay sets it on the same elapsedRealtime clock that postSticky
     * compares against, e.g. withDelay(500) at 1000 gives 1500.
     */
    public long expireTime = -1;
    
    protected BusEvent(int id) {
        eventId = id;
    }
    
    public final BusEvent withDelay(long ms) {
        expireTime = SystemClock.elapsedRealtime() + ms;

        return this;
    }

    public boolean post() {
        EventBus2.getDefault().post(this);

        return true;
    }

    /**
     * Goes through postSticky, so the event is dropped while an unexpired event with the same id
     * is stored, yet this still returns true.
     */
    public final boolean cancel() {
        EventBus2.getDefault().postSticky(this);

        return true;
    }
}
