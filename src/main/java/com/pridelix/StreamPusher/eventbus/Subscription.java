/*
 * Pairs one event with the subscriber it is bound for while the pair waits in a poster's queue.
 */
package com.pridelix.StreamPusher.eventbus;

public final class Subscription {
    public Subscription(BusEvent events, EventSubscriber subs) {
        event = events;
        subscriber = subs;
    }

    BusEvent event;

    EventSubscriber subscriber;
}
