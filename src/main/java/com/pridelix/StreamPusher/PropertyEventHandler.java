/*
 * Keeps the manager's pushState in step with property events and relays some status events to the
 * application. Ids 5000 to 5006 each copy the payload into one pushState field: pushing, mute,
 * flashing, filter type, flash support, audio loop and reverb level. Ids 5550 to 5555 pass the
 * event message unchanged to the SPManager state listener, if one is set. Other ids are ignored.
 */
package com.pridelix.StreamPusher;

import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.EventSubscriber;
import com.pridelix.StreamPusher.sdk.SPManager;

final class PropertyEventHandler extends EventSubscriber {
    private PushManager manager;

    PropertyEventHandler(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onEvent(BusEvent event) {
        // The listener is looked up on each event, so a listener registered or removed later takes
        // effect at once.
        SPManager.OnStateListener onState = SPManager.getOnStateListener();
        switch (event.eventId) {
            case 5000:
                // The payload must be a Boolean here, a FilterType for 5003 and an Integer for
                // 5006. Any other type throws ClassCastException.
                this.manager.pushState.isPushing = (Boolean) event.payload;
                return;
            case 5001:
                this.manager.pushState.isMute = (Boolean) event.payload;
                return;
            case 5002:
                this.manager.pushState.isFlashing = (Boolean) event.payload;
                return;
            case 5003:
                this.manager.pushState.filter = (SPManager.FilterType) event.payload;
                return;
            case 5004:
                this.manager.pushState.isSupportFlash = (Boolean) event.payload;
                return;
            case 5005:
                this.manager.pushState.audioLoopActive = (Boolean) event.payload;
                return;
            case 5006:
                this.manager.pushState.audioReverbLevel = (Integer) event.payload;
                break;
            case 5550:
                // With no listener the event is dropped, and break leaves the method just as
                // return does.
                if (onState != null) {
                    onState.onState(5550, event.message);
                    return;
                }
                break;
            case 5551:
                if (onState != null) {
                    onState.onState(5551, event.message);
                    return;
                }
                break;
            case 5552:
                if (onState != null) {
                    onState.onState(5552, event.message);
                    return;
                }
                break;
            case 5553:
                if (onState != null) {
                    onState.onState(5553, event.message);
                    return;
                }
                break;
            case 5554:
                if (onState != null) {
                    onState.onState(5554, event.message);
                    return;
                }
                break;
            case 5555:
                if (onState != null) {
                    onState.onState(5555, event.message);
                    return;
                }
                break;
        }
    }
}
