/*
 * Delivers bus events to subscribers on a two-thread pool. enqueue pairs the subscriber and event
 * in a Subscription, queues the pair and submits this Runnable, and each run polls one pair and
 * calls onEvent.
 */
package com.pridelix.StreamPusher.eventbus;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundPoster implements Runnable {

    private Queue queue;

    protected ExecutorService executor;

    public BackgroundPoster(EventBus2 eventbus) {
        queue = new ConcurrentLinkedQueue();
        executor = Executors.newFixedThreadPool(2);
    }

    public final void enqueue(EventSubscriber eventSubscriber, BusEvent event) {
        Subscription sub = new Subscription(event, eventSubscriber);
        queue.offer(sub);

        // Submitting one task per queued pair keeps the counts equal, so run should find a pair to
        // poll. With two threads, deliveries may overlap or finish out of order.
        executor.execute(this);
    }

    public void run() {

        final Subscription sub = (Subscription)queue.poll();
        if (sub == null) {
            throw new IllegalStateException("No pending post available");
        }

        final BusEvent event = sub.event;
        sub.subscriber.onEvent(event);
    }
}
