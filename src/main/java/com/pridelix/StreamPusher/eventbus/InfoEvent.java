/*
 * Event tagged "InfoEvent", delivered only to subscribers registered under that tag; it is built
 * only through create.
 */
package com.pridelix.StreamPusher.eventbus;

public class InfoEvent extends BusEvent {

    private InfoEvent(int id) {
        super(id);
        tag = getClass().getSimpleName();
    }

    public static InfoEvent create(int event) {
        return new InfoEvent(event);
    }
}
