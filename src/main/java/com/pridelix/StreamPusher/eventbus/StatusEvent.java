package com.pridelix.StreamPusher.eventbus;

/**
 * Every StatusEvent has id 1101, so sticky handling treats them all as the same event.
 */
public class StatusEvent extends BusEvent {

    private StatusEvent(int id) {
        super(id);
        tag = getClass().getSimpleName();
    }

    // Always uses event id 1101, whatever is passed in.
    public static StatusEvent create(int event) {
        return new StatusEvent(1101);
    }
}
