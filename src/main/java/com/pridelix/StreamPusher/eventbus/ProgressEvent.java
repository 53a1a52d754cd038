/*
 * Event tagged "ProgressEvent" (the class's simple name), delivered only to subscribers with that
 * tag; it is built through create.
 */
package com.pridelix.StreamPusher.eventbus;

public class ProgressEvent extends BusEvent {

    private ProgressEvent(int id) {
        super(id);
        tag = ProgressEvent.class.getSimpleName();
    }

    public static ProgressEvent create(int event) {
        return new ProgressEvent(event);
    }
}
