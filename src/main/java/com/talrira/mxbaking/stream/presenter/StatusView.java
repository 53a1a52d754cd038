/*
 * Callbacks for showing or hiding status and unpaid panels, and for network or terminal states.
 */
package com.talrira.mxbaking.stream.presenter;

public interface StatusView {

    void hideUnpayFragment();

    void dismissStatusFragment();

    void showStatusFragment();

    void onNetUnable();

    void onTerminalStatus();
}
