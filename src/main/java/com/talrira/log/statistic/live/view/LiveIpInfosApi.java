/*
 * Returns a string for a host using method code 0, 1 or 2.
 */
package com.talrira.log.statistic.live.view;

public interface LiveIpInfosApi {
    int METHOD_LOCALIP = 0;
    int METHOD_HTTPDNS = 1;
    int METHOD_LOCALDNS = 2;
    String invokeIpMethods(String host,int method );
}
