/*
 * Passes each bus event's id and message to the error listener registered on SPManager, or drops
 * the event when no listener is set. The manager given to the constructor is not kept.
 */
package com.pridelix.StreamPusher;

import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.EventSubscriber;
import com.pridelix.StreamPusher.sdk.OnErrorListener;
import com.pridelix.StreamPusher.sdk.SPManager;

final class RetryErrorHandler extends EventSubscriber {
    RetryErrorHandler(PushManager manager) {

    }

    @Override
    public final void onEvent(BusEvent event) {
        int eventId;
        OnErrorListener errorListener = SPManager.getOnErrorListener();
        eventId = event.eventId;
        switch(eventId) {
            // 2001, 2105 and the default branch all end in the same onError(id, message) call. The
            // reassignment keeps eventId equal to the case label, so the reported id matches the
            // incoming one.
            case 2001:
                if (errorListener == null) {
                    return;
                }
                eventId = 2001;
                errorListener.onError(eventId, event.message);
                return;
            case 2105:
                if (errorListener == null) {
                    return;
                }
                eventId = 2105;
                errorListener.onError(eventId, event.message);
                return;
            default:
                if (errorListener != null) {
                    errorListener.onError(event.eventId, event.message);
                }
        }

    }
}
