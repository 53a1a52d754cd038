/*
 * Thread-local source of PostingState: each thread gets its own fresh queue and flag on its first
 * get.
 */
package com.pridelix.StreamPusher.eventbus;

final class PostingStateProvider extends ThreadLocal {

    PostingStateProvider(EventBus2 eventbus) {
    }
    
    protected final Object initialValue() {
        return new EventBus2.PostingState();
    }
    
}
