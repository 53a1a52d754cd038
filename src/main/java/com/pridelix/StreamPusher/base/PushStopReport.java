/*
 * Formats a PUSH_STOP report from a caller-supplied stop reason, the stop time and the data total
 * that EventDispatcher.addDataAmount accumulates in PusherBase.sessionId. Network and SDK fields
 * follow.
 */
package com.pridelix.StreamPusher.base;

/**
 * 上报流停止
 * 
 */
public final class PushStopReport extends PusherBase {
    /**
     * 推流停止原因
     */
    private String stopReason;

    public PushStopReport(String stopReason) {
        this.stopReason = stopReason;
    }

    @Override
    public PusherBase copy() {
        if (builder == null) {
            builder = new StringBuilder();
        }
        // The builder is cleared so that only this report's fields remain.
        builder.setLength(0);
        builder.append("[rpt_tm:").append(PusherBase.currentTimestamp())
                .append("]");
        builder.append("[evnt_ind:").append(PusherBase.sequence).append("]");
        builder.append("[rpt_evnt:").append("PUSH_STOP").append("]");
        builder.append("[clnt_id:").append(PusherBase.buildStreamId())
                .append("]");
        builder.append("[chan_id:").append(PusherBase.getToken())
                .append("]");
        // This time comes from its own currentTimestamp() call, so it can differ slightly from
        // rpt_tm.
        builder.append("[push_stp_tm:")
                .append(PusherBase.currentTimestamp()).append("]");
        builder.append("[push_stp_rsn:").append(this.stopReason).append("]");
        // Reads the running total at format time; nothing here resets it.
        builder.append("[amt_of_data_tll_stop:")
                .append(PusherBase.sessionId).append("]");
        builder.append("[net_type:").append(PusherBase.getAppInfo())
                .append("]");
        builder.append("[sdk_type:").append(PusherBase.platform).append("]");
        builder.append("[sdk_ver:").append(PusherBase.sdkVersion).append("]");
        return this;
    }

}
