// Stands in for the KSYun streamer (com.ksyun.media:libksylive-java) StatsLogReport: its log listener.
package com.ksyun.media.streamer.logstats;

public class StatsLogReport {
    public interface OnLogEventListener {
        void onLogEvent(StringBuilder singleLogContent);
    }
}
