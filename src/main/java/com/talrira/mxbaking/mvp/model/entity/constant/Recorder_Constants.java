/*
 * Keys and limits for the recording, import and editing screens: intent extra names, source and
 * mode codes, request codes, resolution, frame rate and bit rate bounds, per-use duration limits
 * and playback speeds.
 */
package com.talrira.mxbaking.mvp.model.entity.constant;

public class Recorder_Constants {
    // 编辑分段视频列表保存文件路径
    public static final String EDIT_VIDEO_LIST_FILE_NAME = "/VIDEO_EDIT_LIST.dat";

    // 从哪里跳转过来
    public static final String EXTRA_FROM = "EXTRA_FROM";
    public static final int FROM_PREVIEW = 1;      // 挂课预览

    public static final String EXTRA_VIDEO_WIDTH = "EXTRA_VIDEO_WIDTH";
    public static final String EXTRA_VIDEO_HEIGHT = "EXTRA_VIDEO_HEIGHT";
    public static final String EXTRA_VIDEO_DURATION = "EXTRA_VIDEO_DURATION";
    /**
     * The key text ends in PATHS although the constant name does not. Sender and reader must both
     * use the constant rather than retyping the text.
     */
    public static final String EXTRA_VIDEO_THUMB_PATH = "EXTRA_VIDEO_THUMB_PATHS";
    public static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATHS";
    // 标识视频参数 是编辑用的还是导入用的
    public static final String EXTRA_WHICH = "EXTRA_WHICH";
    public static final int VIDEO_IMPORT = 1;
    public static final int VIDEO_EDIT = 0;

    // 分辨率
    public static final int DEFAULT_VIDEO_WIDTH = 1280;
    public static final int DEFAULT_VIDEO_HEIGHT = 720;
    /**
     * 1e3 is a double, so 10 * 1e3 is 10000.0 and the cast gives 10000. Durations here are in
     * milliseconds, as 180 * 1e3 for three minutes shows.
     */
    public static final long DEFAULT_MIN_DURATION = (long) (10 * 1e3);
    public static final long DEFAULT_MAX_DURATION = (long) (60 * 1e3);

    public static final int MAX_FRAME_RATE = 30;
    public static final int MIN_FRAME_RATE = 20;

    /**
     * 2 * 1024 * 1024 is 2,097,152 and MAX_BIT_RATE is 4,194,304. IMPORT_BIT_RATE is 8,388,608,
     * which is above that maximum.
     */
    public static final int MIN_BIT_RATE = 2 * 1024 * 1024;
    public static final int MAX_BIT_RATE = 4 * 1024 * 1024;

    public static final int REQUEST_CODE_RECORDER = 128;
    public static final int REQUEST_CODE_IMPORT = 129;

    // 视频回看设置
    public static final long PREVIEW_MAX_DURATION = (long) (180 * 1e3); // 录制最大时长(3min)
    public static final long PREVIEW_MIN_DURATION = (long) (10 * 1e3); //最小限制 (10s)

    // 用户录制视频上传 - 图文上传
    public static final int VA_PREVIEW_FRAME_RATE = 20; // 视频回看设置 20帧
    public static final long VA_MAX_DURATION = (long) (180 * 1e3); // 录制最大时长(3min)
    public static final long VA_MIN_DURATION = (long) (10 * 1e3); //最小限制 (10s)

    // 作业上传
    public static final long HOMEWORK_MAX_DURATION = (long) (180 * 1e3); // 录制最大时长(3min)
    public static final long HOMEWORK_MIN_DURATION = (long) (10 * 1e3); //最小限制 (10s)

    // 动态上传发布
    public static final long MOMENT_POST_MAX_DURATION = (long) (60 * 1e3); // 录制最大时长(60s)
    public static final long MOMENT_POST_MIN_DURATION = (long) (1 * 1e3); //最小限制 (1s)

    // 从哪里跳转过来
    public static final int FROM_HOME_WORK = 3;    // 作业提交
    /**
     * All of these are EXTRA_FROM values, alongside FROM_PREVIEW, which is 1.
     */
    public static final int FROM_MOMENT_POST = 4;  // 动态发布

    public final static int IMPORT_BIT_RATE = 8 * 1024 * 1024;

    /**
     * These sizes have width below height, which is portrait. DEFAULT_VIDEO_WIDTH and
     * DEFAULT_VIDEO_HEIGHT are 1280 by 720, which is landscape. Both 1280/720 and 854/480 come to
     * about 1.78, matching VIDEO_RATIO.
     */
    public static final int RESOLUTION_720P_W = 720;
    public static final int RESOLUTION_720P_H = 1280;
    public static final int RESOLUTION_480P_W = 480;
    public static final int RESOLUTION_480P_H = 854;
    public static final int RESOLUTION_360P_W = 360;
    public static final int RESOLUTION_360P_H = 640;

    // 视频比例
    public final static float VIDEO_RATIO = 16f / 9f;

    public static class PlaySpeed {
        /**
         * Multipliers of normal playback rate, stored as doubles.
         */
        public static final double SPEED_025x = 0.25;      // 0.25倍速
        public static final double SPEED_05x = 0.5;      // 0.5倍速
        public static final double SPEED_1x = 1.0;      // 1.0倍速
        public static final double SPEED_15x = 1.5;      // 1.5倍速
        public static final double SPEED_2x = 2.0;      // 2.0倍速
    }

}
