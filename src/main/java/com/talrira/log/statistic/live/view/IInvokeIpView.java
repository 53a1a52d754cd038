/*
 * Callback pair that reports success with an IP string, or failure.
 */
package com.talrira.log.statistic.live.view;

public interface IInvokeIpView {
    void onInvokeIpSucc(String ip);
    void onInvokeIpFail();
}
