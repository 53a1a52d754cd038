package com.pridelix.StreamPusher.sdk;

import android.hardware.Camera;

import com.pridelix.StreamPusher.base.EventDispatcher;

/**
 * 推流配置类,setXXX方法通常配置信息，执行不同操作前，需要配置不同的参数
 */
public class SPConfig {
    /**
     * The audio, decoder and encoder constants share the values 0 and 1. Setters store any int
     * without checking which family it belongs to.
     */
    public static final int AUDIO_PLAY_AUDIOTRACK = 0;
    public static final int AUDIO_PLAY_OPENSL = 1;

    public static final int DECODER_MODE_HARD = 0;
    public static final int DECODER_MODE_SOFT = 1;

    public static final int ENCODER_MODE_HARD = 0;
    public static final int ENCODER_MODE_SOFT = 1;

    private static final String TAG = "SPConfig";
	
    /**
     * All settings live in this EventDispatcher. Getters read its fields, setters write them
     * directly, and every setter returns this for chaining.
     */
    private EventDispatcher config = new EventDispatcher();
    
    /**
     * Package-private, so code outside this package gets instances from SPManager.getConfig().
     * Fields not set here keep whatever default EventDispatcher gives them.
     */
    SPConfig(){
    	config.videoResolution = SPManager.VideoResolution.VIDEO_RESOLUTION_360P;
    	config.videoRatio = SPManager.VideoRatio.RATIO_FIT_SCREEN;
    	config.fps = 30;
    	config.varFramerate = false;
    	// 1048576 is 1024 × 1024.
    	config.videoBitrate = 1048576;
    	config.encoderMode = SPConfig.ENCODER_MODE_SOFT;
    	config.decoderMode = SPConfig.DECODER_MODE_SOFT;
    	config.audioPlayMode = SPConfig.AUDIO_PLAY_AUDIOTRACK;
    	config.cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        config.hasAudio = true;
        config.hasVideo = true;
        config.recordEnabled = false;
    }
	
    /**
     * 获得AppId
     * @return AppId
     */
    public String getAppId() {
        // Within this class, appId and authKey are only written together, through
        // setAppIdAndAuthKey.
        return config.appId;
    }

    /**
     * 获得音频播放模式, 默认 SPConfig.AUDIO_PLAY_AUDIOTRACK
     * @return SPConfig.AUDIO_PLAY_AUDIOTRACK | SPConfig.AUDIO_PLAY_OPENSL
     */
    public int getAudioPlayMode() {
        return config.audioPlayMode;
    }

    /**
     * 获得音频采样率
     * @return 采样率
     */
    public int getAudioSampleRate() {
        return config.audioSampleRate;
    }

    /**
     * 获得授权密钥, 用于用户鉴权
     * @return 授权密钥
     */
    public String getAuthKey() {
        return config.authKey;
    }

    /**
     * 获得需要开启的摄像头,详情可参考Camera.CameraInfo类。
     * 默认为Camera.CameraInfo.CAMERA_FACING_FRONT
     * @return CameraId
     */
    public int getCameraId() {
        return config.cameraId;
    }

    /**
     * 获得解码模式,软解：SPConfig.DECODER_MODE_SOFT, 硬解：SPConfig.DECODER_MODE_HARD
     * @return SPConfig.DECODER_MODE_SOFT | SPConfig.DECODER_MODE_HARD
     */
    public int getDecoderMode() {
        return config.decoderMode;
    }

    /**
     * 获得编码模式,软编:SPConfig.ENCODER_MODE_SOFT, 硬编: SPConfig.ENCODER_MODE_HARD
     * @return SPConfig.ENCODER_MODE_HARD | SPConfig.ENCODER_MODE_SOFT
     */
    public int getEncoderMode() {
        return config.encoderMode;
    }

    /**
     * 获得输出帧率
     * @return fps
     */
    public int getFps(){
        return config.fps;
    }

    /**
     * return 录制GIF的最大时长
     * @return Max GIF record duration
     */
    public long getGIFMaxRecordDuration() {
        return config.gifMaxRecordDuration;
    }

    /**
     * 获得录制最大时长
     * @return Max record duration
     */
    public long getMaxRecordDuration() {
        return config.maxRecordDuration;
    }

    /**
     * 获得录制最大文件大小
     * @return Max record file size
     */
    public long getMaxRecordFileSize() {
        return config.maxRecordFileSize;
    }

    /**
     * 获得录制文件类型
     * @return Record File Type
     */
    public SPManager.VideoType getRecordVideoType() {
        return config.recordVideoType;
    }

    /**
     * 获得流地址
     * @return RTMP Url
     */
    public String getRtmpUrl() {
        return config.rtmpUrl;
    }

    /**
     * 获得预览所用SurfaceView
     * @return SPSurfaceView
     */
    public SPSurfaceView getSurfaceView() {
        return config.surfaceView;
    }

    /**
     * 获得输出视频码率
     * @return Video Bitrate
     */
    public int getVideoBitrate(){
        return config.videoBitrate;
    }

    /**
     * 获得输出视频长宽比属性
     * @return VideRatio
     */
    public SPManager.VideoRatio getVideoRatio(){
        return config.videoRatio;
    }
    /**
     * <b>get video resolution for result</b>
     *
     * @return {@link SPManager.VideoResolution}
     */
    public SPManager.VideoResolution getVideoResolution() {
        return config.videoResolution;
    }

    /**
     * Whether open the auto video bitrate function
     */
    public boolean isAutoBitrate() {
        return config.autoBitrate;
    }

    /**
     * 获取手动变焦模式状态
     * @return isCameraManualFocusMode
     */
    public boolean isCameraManualFocusMode() {return config.cameraManualFocusMode;}

    /**
     * is the stream or record has audio
     * @return hasAudio
     */
    public boolean isHasAudio() {
        return config.hasAudio;
    }
    /**
     * is the stream or record has video
     * @return hasVideo
     */
    public boolean isHasVideo() {
        return config.hasVideo;
    }

    /**
     * 获得是否启用可变帧率
     * @return 是否启用
     */
    public boolean isVarFramerate() {
        return config.varFramerate;
    }

    /**
     * <p>
     * 设置AppId和授权密钥
     * </p>
     *
     * @param appId                appId
     * @param authKey              授权密钥
     */
    public SPConfig setAppIdAndAuthKey(String appId,String authKey) {
        // Both values are stored as given; neither is checked for null or empty here.
        config.appId = appId;
        config.authKey = authKey;
        return this;
    }
    /**
     * <p>
     * 设置音频播放模式
     * </p>
     *
     * <p>
     * 默认: SPConfig.AUDIO_PLAY_AUDIOTRACK
     * </p>
     *
     * @param audioPlayMode        SPConfig.AUDIO_PLAY_AUDIOTRACK 使用AudioTrack作输出,SPConfig.AUDIO_PLAY_OPENSL 使用OpenSL作输出
     */
    public SPConfig setAudioPlayMode(int audioPlayMode) {
        config.audioPlayMode = audioPlayMode;
        return this;
    }
    /**
     * <p>
     * 设置音频采样率
     * </p>
     *
     * @param audioSampleRate      设置音频采样率
     */
    public SPConfig setAudioSampleRate(int audioSampleRate) {
        // Stored as given; no check is made that the rate is supported.
        config.audioSampleRate = audioSampleRate;
        return this;
    }
    /**
     * <p>
     * Sets whether the auto push stream speed adjustment ability of the SDK is open.
     * </p>
     *
     * <p>
     * 是否启用自动码率调整
     * </p>
     *
     * @param autoBitrate autoBitrate
     * @return {@link SPConfig}
     */
    public SPConfig setAutoBitrate(boolean autoBitrate) {
        config.autoBitrate = autoBitrate;
        return this;
    }

    /**
     * <p>
     * 设置视频输入设备
     * </p>
     *
     * <p>
     * 默认为Camera.CameraInfo.CAMERA_FACING_FRONT
     * </p>
     *
     * @param cameraId         需要开启的摄像头,详情可参考Camera.CameraInfo类
     */
    public SPConfig setCameraId(int cameraId){
        // Any int is accepted; nothing here checks that a camera with this id exists.
        config.cameraId = cameraId;
        return this;
    }
    /**
     * <p>
     * 设置手动变焦模式状态
     * </p>
     *
     * <p>
     * 默认关闭, 开启后可使用手动变焦API来调节摄像头焦距
     * </p>
     *
     * @param cameraManualFocusMode        手动变焦模式状态
     * @see SPManager#cameraManualFocusMode(int)
     */
    public SPConfig setCameraManualFocusMode(boolean cameraManualFocusMode) {
        config.cameraManualFocusMode = cameraManualFocusMode;
        return this;
    }
    /**
     * <p>
     * 设置解码模式
     * </p>
     *
     * <p>
     * 选填, 默认为软解: SPConfig.DECODER_MODE_SOFT
     * </p>
     *
     * @param decoderMode        SPConfig.DECODER_MODE_SOFT 软解或 SPConfig.DECODER_MODE_HARD 硬解
     */
    public SPConfig setDecoderMode(int decoderMode) {
        config.decoderMode = decoderMode;
        return this;
    }
    /**
     * <p>
     * 设置编码模式
     * </p>
     *
     * <p>
     * 选填, 默认为软编: SPConfig.ENCODER_MODE_SOFT
     * </p>
     *
     * @param encodeMode        SPConfig.ENCODER_MODE_SOFT 软编或 SPConfig.ENCODER_MODE_HARD 硬编
     */
    public SPConfig setEncoderMode(int encodeMode) {
        config.encoderMode = encodeMode;
        return this;
    }

    /**
     * <p>
     * 设置输出帧率。
     * </p>
     *
     * @param fps  超出 [5, 30] 时取边界值
     */
    public SPConfig setFps(int fps){
        // Only fps is range-checked. Example: 60 is stored as 30, 0 as 5, and 24 is kept
        // unchanged.
        if(fps < 5){
            fps = 5;
        }else if(fps > 30){
            fps = 30;
        }
        config.fps = fps;
        return this;
    }
    /**
     * 设置录制GIF的最大时长
     * @param gifMaxRecordDuration Max GIF record duration
     */
    public SPConfig setGIFMaxRecordDuration(long gifMaxRecordDuration) {
        // Zero or negative durations are not rejected here.
        config.gifMaxRecordDuration = gifMaxRecordDuration;
        return this;
    }

    /**
     * 设置语音是否启用
     * @param hasAudio has audio or not
     */
    public SPConfig setHasAudio(boolean hasAudio) {
        config.hasAudio = hasAudio;
        return this;
    }
    /**
     * 设置视频是否启用
     * @param hasVideo has video or not
     */
    public SPConfig setHasVideo(boolean hasVideo) {
        config.hasVideo = hasVideo;
        return this;
    }

    /**
     * 设置录制最大时长
     * @param maxRecordDuration Max record duration
     */
    public SPConfig setMaxRecordDuration(long maxRecordDuration) {
        // Zero or negative durations are not rejected here.
        config.maxRecordDuration = maxRecordDuration;
        return this;
    }
    /**
     * 设置录制最大文件大小
     * @param maxRecordFileSize Max file size
     */
    public SPConfig setMaxRecordFileSize(long maxRecordFileSize) {
        // Zero or negative sizes are not rejected here.
        config.maxRecordFileSize = maxRecordFileSize;
        return this;
    }
    /**
     * 设置录制的目标文件类型
     * @param recordVideoType Record Video Type
     */
    public SPConfig setRecordVideoType(SPManager.VideoType recordVideoType) {
        // null is accepted and stored.
        config.recordVideoType = recordVideoType;
        return this;
    }

    /**
     * <p>
     * 设置流地址
     * </p>
     *
     * @param url        RTMP 流地址
     */
    public SPConfig setRtmpUrl(String url) {
        config.rtmpUrl = url;
        return this;
    }
    
    /**
     * <p>
     * 设置预览所用SurfaceView
     * </p>
     *
     * @param surfaceView                  预览所用SurfaceView
     */
    public SPConfig setSurfaceView(SPSurfaceView surfaceView){
        // The config keeps a reference to the view itself.
        config.surfaceView = surfaceView;
        return this;
    }

    /**
     * <p>
     * 设置是否启用可变帧率
     * </p>
     *
     * @param varFramerate                 是否启用
     */
    public SPConfig setVarFramerate(boolean varFramerate) {
        config.varFramerate = varFramerate;
        return this;
    }
    
    /**
     * <p>
     * 设置视频输出码率
     * </p>
     *
     * @param videoBitrate       视频输出码率
     */
    public SPConfig setVideoBitrate(int videoBitrate){
        // Stored as given; it is not clamped to the bitrate range of the selected VideoResolution.
        config.videoBitrate = videoBitrate;
        return this;
    }

    /**
     * 设置输出分辨率
     * @param videoResolution  分辨率
     */
    public SPConfig setVideoResolution(SPManager.VideoResolution videoResolution){
        // Keeps the current videoRatio; the two-argument overload sets both together.
        config.videoResolution = videoResolution;
        return this;
    }

    /**
     * <p>
     * 设置分辨率及对应填充方式
     * </p>
     * <p>
     * {@link SPManager.VideoRatio}
     * </p>
     *
     * @param videoResolution       分辨率
     * @param videoRatio            填充模式
     */
    public SPConfig setVideoResolution(SPManager.VideoResolution videoResolution, SPManager.VideoRatio videoRatio) {
        config.videoResolution = videoResolution;
        config.videoRatio = videoRatio;
        return this;
    }
}
