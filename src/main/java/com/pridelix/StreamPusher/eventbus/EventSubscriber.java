/*
 * Base subscriber holding the tag it is filed under and the thread mode used to deliver to it. The
 * setters return this for chaining and take effect only if called before register.
 */
package com.pridelix.StreamPusher.eventbus;

public abstract class EventSubscriber {
    private String tag = "";

    /**
     * Defaults are MULTI delivery and an empty tag, which matches events whose tag was never set.
     */
    private ThreadMode2 threadMode = ThreadMode2.MULTI;

    public abstract void onEvent(BusEvent event);

    public final EventSubscriber setThreadMode(ThreadMode2 mode) {
        threadMode = mode;

        return this;
    }

    public final EventSubscriber setTag(String eventTag) {
        tag = eventTag;

        return this;
    }

    public final String getTag() {
        return tag;
    }

    public final ThreadMode2 getThreadMode() {
        return threadMode;
    }

    public enum ThreadMode2 {
        POSTING,
        SINGLE,
        MULTI
    }
}
