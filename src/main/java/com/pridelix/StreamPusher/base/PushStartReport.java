/*
 * Captures the video and audio encoding setup when pushing starts, and copy() formats it as a
 * PUSH_START report. The report holds the common PusherBase header fields, a click time, device
 * and SDK fields, and auto_rate. A single dat_fl_info field joins resolution, frame rate, audio
 * codec, video codec and bitrate with '-'.
 */
package com.pridelix.StreamPusher.base;

import com.pridelix.StreamPusher.sdk.SPManager;
import com.pridelix.StreamPusher.video.VideoConfig;

import java.text.DecimalFormat;

/**
 * 上报推流开始
 * 
 * 
 */
public final class PushStartReport extends PusherBase {
    /**
     * 动态码率推流开关<br>
     * (true:打开 false:关闭)
     */
    private boolean autoRate;
    /**
     * 分辨率宽,分辨率高<br>
     * (540,960)
     */
    private String resolution;
    /**
     * 帧率
     */
    private String frameRate;
    /**
     * 音频编码格式
     */
    private String audioCodec;
    /**
     * 视频编码格式
     */
    private String videoCodec;
    /**
     * 码率
     */
    private String bitrate;

    /**
     * 上报推流开始
     * 
     * @param pushStartState
     * @param encodeConfig
     */
    public PushStartReport(SPManager.PushState pushStartState, VideoConfig encodeConfig) {
        // Every field stays null, and autoRate false, when the state is null. Video fields need
        // both hasVideo and a non-null encodeConfig; the audio codec needs only hasAudio.
        if (pushStartState != null) {
            if (pushStartState.hasVideo) {
                if (encodeConfig != null) {
                    // auto_rate is filled from the config's hardwareEncode flag.
                    this.autoRate = encodeConfig.hardwareEncode;
                    this.resolution = new StringBuilder()
                            .append(encodeConfig.width).append(",")
                            .append(encodeConfig.height).toString();
                    // The pattern ".000" always prints three decimals and no required integer
                    // digit: 25 gives "25.000", and 0.5 gives ".500".
                    this.frameRate = new DecimalFormat(".000")
                            .format(encodeConfig.frameRate);
                    this.videoCodec = "x264";
                    this.bitrate = String.valueOf(encodeConfig.bitrate);
                }
            }
            if (pushStartState.hasAudio) {
                this.audioCodec = "aac";
            }
        }

    }

    @Override
    public PusherBase copy() {
        if (builder == null) {
            builder = new StringBuilder();
        }
        builder.setLength(0);
        builder.append("[rpt_tm:").append(PusherBase.currentTimestamp())
                .append("]");
        builder.append("[evnt_ind:").append(PusherBase.sequence).append("]");
        builder.append("[rpt_evnt:").append("PUSH_START").append("]");
        builder.append("[clnt_id:").append(PusherBase.buildStreamId())
                .append("]");
        builder.append("[chan_id:").append(PusherBase.getToken())
                .append("]");
        // This time comes from a second currentTimestamp() call, so it may differ slightly from
        // rpt_tm.
        builder.append("[push_click_tm:")
                .append(PusherBase.currentTimestamp()).append("]");
        builder.append("[sys_info:").append(PusherBase.osVersion).append("]");
        builder.append("[dev_type:").append(PusherBase.deviceModel)
                .append("]");
        builder.append("[net_type:").append(PusherBase.getAppInfo())
                .append("]");
        builder.append("[sdk_type:").append(PusherBase.platform).append("]");
        builder.append("[sdk_ver:").append(PusherBase.sdkVersion).append("]");

        // [dat_fl_info:分辨率宽,分辨率高-帧率-音频编码格式-视频编码格式-码率]
        StringBuilder intros = new StringBuilder();
        intros.append("[dat_fl_info:");
        // Missing parts are left empty but keep their '-' separators, so the value always has four
        // dashes. Audio only gives "--aac--"; full audio and video gives e.g.
        // "540,960-25.000-aac-x264-800000".
        StringBuilder infos = new StringBuilder();
        if (this.resolution != null) {
            infos.append(resolution);
        }
        infos.append("-");
        if (this.frameRate != null) {
            infos.append(this.frameRate);
        }
        infos.append("-");
        if (this.audioCodec != null) {
            infos.append(this.audioCodec);
        }
        infos.append("-");
        if (this.videoCodec != null) {
            infos.append(this.videoCodec);
        }
        infos.append("-");
        if (this.bitrate != null) {
            infos.append(this.bitrate);
        }
        intros.append(infos.toString()).append("]");
        builder.append(intros);

        // Printed as true or false, and false when no video config was given.
        builder.append("[auto_rate:").append(this.autoRate).append("]");

        return this;
    }

}
