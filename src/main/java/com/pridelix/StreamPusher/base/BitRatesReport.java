/*
 * Carries one bit-rate sample as six strings: average data rate, average frame rate, current audio
 * and video timestamps, and the delay totals for each. copy() writes them into the inherited
 * builder as bracketed key:value fields. They follow header fields read from PusherBase statics,
 * such as report time, event index, stream id, token, network info and SDK type and version.
 */
package com.pridelix.StreamPusher.base;

/**
 * 上报推流参数
 * 
 */
public final class BitRatesReport extends PusherBase {
    /**
     * 平均数据速率
     */
    private String avgDataRate;
    /**
     * 平均帧率
     */
    private String avgFps;
    /**
     * 当前音频数据时间戳
     */
    private String audioStamp;
    /**
     * 当前视频数据时间戳
     */
    private String videoStamp;
    /**
     * 当前音频数据时间戳累计延时总和
     */
    private String totalAudioDelay;
    /**
     * 当前视频数据时间戳累计延时总和
     */
    private String totalVideoDelay;

    /**
     * Values are stored as given, with no checks; a null argument is later appended as the text
     * "null".
     */
    public BitRatesReport(String avgDataRate, String avgFps, String audioStamp,
            String videoStamp, String totalAudioDelay, String totalVideoDelay) {
        this.avgDataRate = avgDataRate;
        this.avgFps = avgFps;
        this.audioStamp = audioStamp;
        this.videoStamp = videoStamp;
        this.totalAudioDelay = totalAudioDelay;
        this.totalVideoDelay = totalVideoDelay;
    }

    @Override
    public PusherBase copy() {
        if (builder == null) {
            builder = new StringBuilder();
        }
        // Clearing the lazily created builder first means each call holds only this report, e.g.
        // "[rpt_tm:…][evnt_ind:…][rpt_evnt:BIT_RATES_REPORT]…[total_vdelay:…]", with no text left
        // from an earlier call.
        builder.setLength(0);
        builder.append("[rpt_tm:").append(PusherBase.currentTimestamp())
                .append("]");
        builder.append("[evnt_ind:").append(PusherBase.sequence).append("]");
        builder.append("[rpt_evnt:").append("BIT_RATES_REPORT").append("]");
        builder.append("[clnt_id:").append(PusherBase.buildStreamId())
                .append("]");
        builder.append("[chan_id:").append(PusherBase.getToken())
                .append("]");
        builder.append("[avg_dr:").append(this.avgDataRate).append("]");
        builder.append("[net_type:").append(PusherBase.getAppInfo())
                .append("]");
        builder.append("[sdk_type:").append(PusherBase.platform).append("]");
        builder.append("[sdk_ver:").append(PusherBase.sdkVersion).append("]");
        builder.append("[avg_fps:").append(this.avgFps).append("]");
        builder.append("[astamp:").append(this.audioStamp).append("]");
        builder.append("[vstamp:").append(this.videoStamp).append("]");
        builder.append("[total_adelay:").append(this.totalAudioDelay)
                .append("]");
        builder.append("[total_vdelay:").append(this.totalVideoDelay)
                .append("]");
        return this;
    }

}
