/*
 * Event tagged "UserEvent" whose post can refuse repeats. When the unique flag is false, an id
 * already in the static pendingEvents map blocks any further post with that id until removePending
 * clears it.
 */
package com.pridelix.StreamPusher.eventbus;

import android.util.SparseArray;

import com.pridelix.StreamPusher.utils.ALog;

public class UserEvent extends BusEvent {

    private boolean unique = false;

    private UserEvent(int id, boolean flag) {
        super(id);
        tag = UserEvent.class.getSimpleName();
        unique = flag;
    }

    public static UserEvent create(int event, boolean unique) {
        return new UserEvent(event, unique);
    }

    /**
     * Shared by all UserEvent instances and locked on itself; entries stay until removePending.
     * Example: create(5, false).post() returns true, a second post returns false and logs, and
     * after removePending(5) a post returns true again.
     */
    private static SparseArray pendingEvents = new SparseArray();

    public static void removePending(int event) {
        synchronized (pendingEvents) {
            pendingEvents.remove(event);
        }
    }

    public final boolean post() {
        // With unique set to true the pending map is neither read nor written, so every post goes
        // through.
        if (!unique) {
            synchronized (pendingEvents) {
                BusEvent event = (BusEvent)pendingEvents.get(eventId);
                if (event != null) {
                    ALog.e("UserEvent", "excessive, event id : " + event.eventId);

                    return false;
                }

                pendingEvents.put(eventId, this);
            }
        }

        EventBus2.getDefault().post(this);

        return true;
    }
}
