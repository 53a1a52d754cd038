/*
 * Uses the same queue-and-run delivery as BackgroundPoster but on one thread, so its subscribers
 * get events one at a time in enqueue order.
 */
package com.pridelix.StreamPusher.eventbus;

import java.util.concurrent.Executors;

public final class SingleThreadPoster extends BackgroundPoster {

    public SingleThreadPoster(EventBus2 eventbus) {
        super(eventbus);

        executor = Executors.newSingleThreadExecutor();
    }
}
