/*
 * Relays each bus event to the SPManager error listener as an id and a message, and does nothing
 * while no listener is registered. The manager passed to the constructor is not kept.
 */
package com.pridelix.StreamPusher;

import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.EventSubscriber;
import com.pridelix.StreamPusher.sdk.OnErrorListener;
import com.pridelix.StreamPusher.sdk.SPManager;

final class ErrorEventHandler extends EventSubscriber {
   ErrorEventHandler(PushManager manager) {

    }

    @Override
    public final void onEvent(BusEvent event) {
        // The listener is fetched on every event, so the current one is always used.
        OnErrorListener onError = SPManager.getOnErrorListener();
        if (onError != null) {
            onError.onError(event.eventId, event.message);
        }
    }
}
