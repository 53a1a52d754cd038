/*
 * Event tagged "ErrorEvent", so it reaches only subscribers registered under that tag; create is
 * the only way to build one.
 */
package com.pridelix.StreamPusher.eventbus;

public class ErrorEvent extends BusEvent {

    private ErrorEvent(int id) {
        super(id);
        tag = getClass().getSimpleName();
    }
    
    public static ErrorEvent create(int event) {
        return new ErrorEvent(event);
    }
}
