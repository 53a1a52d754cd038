/*
 * Callbacks a player view sends when playback prepares, completes, stops or retries.
 */
package com.talrira.mxbaking.stream.view;

public interface PlayerViewCallback {

    void onPrepared();

    void onCompletion();

    void onStop();

    void onRetry();
}
