package com.pridelix.StreamPusher.sdk;

import android.content.Context;

import com.pridelix.StreamPusher.PushManager;

import java.util.List;

/**
 * 音视频推流SDK主类。该类实现了推流SDK的主要功能，包括推流，录制，视频输出裁剪，效果处理，音视频信号处理。
 */

public class SPManager {
	/**
	 * 鉴权中
	 */
	public static final int ERROR_AUTHORIZING = 2001;
	/**
	 * 授权失败
	 */
	public static final int ERROR_AUTH_FAILED = 2105;
	/**
	 * 背景音乐解码播放异常
	 */
	public static final int ERROR_BGM_PLAY = 3375;
	/**
	 * 摄像头打开失败
	 */
	public static final int ERROR_CAMERA_OPEN_FAILED = 3342;
	/**
	 * 摄像头切换中，暂不支持此操作
	 */
	public static final int ERROR_CAMERA_SWITCH_PENDING = 3347;

	/**
	 * 麦克风打开失败
	 */
	public static final int ERROR_MIC_OPEN_FAILED = 3372;
	/**
	 * 参数错误
	 */
	public static final int ERROR_PARAM = 1101;
	/**
	 * 推流连接断开
	 */
	public static final int ERROR_PUSH_DISCONN = 3305;
	/**
	 * 推流初始化失败
	 */
	public static final int ERROR_PUSH_INIT_FAILED = 3302;
	/**
	 * 滤镜失败
	 */
	public static final int ERROR_VIDEO_FILTER_FAILED = 3346;
	/**
	 * 回调: 背景音乐播放完成
	 */
	public static final int STATE_BGM_PLAY_COMPLETION = 5309;
	/**
	 * 回调: 推流编码帧率
	 */
	public static final int STATE_ENCODE_FRAME_RATE = 5305;
	/**
	 * 回调: 摄像头采集帧率
	 */
	public static final int STATE_FRAME_RATE = 5304;
	/**
	 * 回调: 摄像头打开成功
	 */
	public static final int STATE_CAMERA_OPEN_SUCCESS = 5306;
	/**
	 * 回调: 推流速度
	 */
	public static final int STATE_PUSH_SPEED = 5302;
	/**
	 * 回调: 推流连接成功
	 */
	public static final int STATE_PUSH_SUCCESS = 5301;
	/**
	 * 当前时刻可录制时长 < 最大文件限制
	 */
	public static final int STATE_RECORD_AVAILABLEDISK_LESS_MAXFILESIZE = 5555;
	/**
	 * 录制结束:达到最大录制时长
	 */
	public static final int STATE_RECORD_REACHE_MAXDURATION = 5550;
	/**
	 * 录制结束:达到最大录制文件大小
	 */
	public static final int STATE_RECORD_REACHE_MAXFILESIZE = 5551;
	/**
	 * 录制结束:达到最大录制数值限制
	 */
	public static final int STATE_RECORD_REACHE_MAXLIMIT = 5552;
	/**
	 * 录制结束:未达到最小录制时长
	 */
	public static final int STATE_RECORD_UNREACHED_MINLIMIT = 5553;
	/**
	 * 录制停止
	 */
	public static final int STATE_RECORD_STOP = 5554;
	/**
	 * 回调: 动态视频码率
	 */
	public static final int STATE_VIDEO_BITRATE = 5308;
	/**
	 * 关
	 */
	public static final int SWITCH_OFF = 0;
	/**
	 * 开
	 */
	public static final int SWITCH_ON = 1;

	/**
	 * 滤镜枚举
	 */
	public enum FilterType {
		/**
		 * A level of -1 marks filters with no adjustable strength; the beauty filters start at 6.
		 * Enum constants are shared, so a level set on one is seen by every user of that constant.
		 */
		NONE("原图", -1), BEAUTYG("美颜普通1", 6), BEAUTYG1("美颜普通2", 6), BEAUTYB(
				"美颜平滑", 6), SKINWHITEN("美白", 6), BEAUTYWHITEN("磨皮美白", 6), ANTIQUE(
				"复古", -1), NOSTALGIA("怀旧", -1), CUSTOMIZE("自定义滤镜", -1), CUSTOMIZEGROUP(
				"自定义滤镜组", -1), ;

		private int level = -1;
		private String name;

		private FilterType(String name, int level) {
			this.name = name;
			this.level = level;
		}

		/**
		 * 获取等级
		 * @return 获取值
		 */
		public final int getLevel() {
			return level;
		}

		/**
		 * 设置等级,范围不超过0-10
		 *
		 * @param level 等级
		 */
		public final void setLevel(int level) {
			// Clamped to [0, 10]: 15 becomes 10 and -3 becomes 0. A filter at -1 cannot get back
			// to -1 through this method.
			if (level > 10) {
				level = 10;
			}
			if (level < 0) {
				level = 0;
			}
			this.level = level;
		}

		public final String toString() {
			return name;
		}
	}

	/**
	 * 回调: 状态
	 */
	public interface OnStateListener {

		/**
		 * onState(
		 *    stateCode :Integer,
		 *    message :String
		 * )
		 * stateCode --> 状态码
		 * message --> 消息描述
		 */
		void onState(int stateCode, String message);
	}

	/**
	 * 录制输出格式
	 */
	public enum OutputFormat {

		MUXER_OUTPUT_MPEG_4, MUXER_OUTPUT_FLV, MUXER_OUTPUT_GIF
	}

	/**
	 * clone() is shallow, which still gives an independent copy here because every field is a
	 * primitive or an enum constant.
	 */
	public static class PushState implements Cloneable {
		public boolean audioLoopActive = false;
		public int audioReverbLevel = 0;
		public FilterType filter = FilterType.NONE;
		public boolean hasVideo = true;
		public boolean hasAudio = true;
		public boolean isFlashing;
		/**
		 * 是否闭音
		 */
		public boolean isMute;
		public boolean isPushing;
		public boolean isSupportFlash;
		public int videoWidth = 0;
		public int videoHeight = 0;
		public int previewWidth = 0;
		public int previewHeight = 0;

		public PushState clone() throws CloneNotSupportedException {
			return (PushState) super.clone();
		}

		/**
		 * Video and preview sizes are left as they are, while hasVideo and hasAudio go back to
		 * true.
		 */
		public void reset() {
			isPushing = false;
			isMute = false;
			isFlashing = false;
			filter = FilterType.NONE;
			audioLoopActive = false;
			audioReverbLevel = 0;
			isSupportFlash = false;
			hasVideo = true;
			hasAudio = true;
		}
	}

	public enum VideoRatio {
		RATIO_FIT_SCREEN,
		RATIO_4_3,
		RATIO_16_9
	}

	/**
	 * SDK支持分辨率
	 */
	public enum VideoResolution {
		/**
		 * 360P
		 */
		VIDEO_RESOLUTION_360P(360, "360P", 400 * 1024, 700 * 1024),
		/**
		 * 480P
		 */
		VIDEO_RESOLUTION_480P(480, "480P", 500 * 1024, 800 * 1024),
		/**
		 * 540P
		 */
		VIDEO_RESOLUTION_540P(540, "540P", 600 * 1024, 1000 * 1024),
		/**
		 * 720P
		 */
		VIDEO_RESOLUTION_720P(720, "720P", 800 * 1024, 1500 * 1024),
		/**
		 * Bitrates are given in multiples of 1024; 360P spans 409600 to 716800. Custom bounds are
		 * stored on the shared enum constant, so they apply everywhere until resetCustomBitrate.
		 */
		;

		private int resolution;
		private String name;
		private int defaultMaxBitrate;
		private int defaultMinBitrate;
		private int customMinBitrate;
		private int customMaxBitrate;

		/**
		 * @param resolution 分辨率
		 * @param name 名称
		 * @param defaultMinBitrate 最小码率
		 * @param defaultMaxBitrate 最大码率
		 */
		VideoResolution(int resolution, String name, int defaultMinBitrate, int defaultMaxBitrate) {
			this.resolution = resolution;
			this.name = name;
			this.defaultMinBitrate = defaultMinBitrate;
			customMinBitrate = defaultMinBitrate;
			this.defaultMaxBitrate = defaultMaxBitrate;
			customMaxBitrate = defaultMaxBitrate;
		}

		/**
		 * Returns the custom maximum bitrate if it lies within the default range, else the default maximum bitrate
		 */
		public final int getMaxBitrate(){
			// A custom bound outside the default range falls back to the default. Example for 720P
			// (819200 to 1536000): a custom max of 2000 × 1024 returns 1536000. Together with
			// setCustomBitrate's ordering check, this means getMinBitrate() never exceeds
			// getMaxBitrate().
			if(customMaxBitrate >= defaultMinBitrate && customMaxBitrate <=defaultMaxBitrate){
				return customMaxBitrate;
			}else{
				return defaultMaxBitrate;
			}
		}

		/**
		 * Returns the custom minimum bitrate if it lies within the default range, else the default minimum bitrate
		 */
		public final int getMinBitrate(){
			if(customMinBitrate >= defaultMinBitrate && customMinBitrate <=defaultMaxBitrate){
				return customMinBitrate;
			}else{
				return defaultMinBitrate;
			}
		}

		/**
		 * Returns resolution value
		 */
		public final int getResolutionValue(){
			return resolution;
		}

		/**
		 * Reset custom bitrate
		 */
		public final void resetCustomBitrate(){
			customMinBitrate = defaultMinBitrate;
			customMaxBitrate = defaultMaxBitrate;
		}

		/**
		 * Sets custom bitrate by setting the maximum and minimum limits
		 * @param customMinBitrate specifies the custom minimum bitrate
		 * @param customMaxBitrate specifies the custom maximum bitrate
		 */
		public final void setCustomBitrate(int customMinBitrate, int customMaxBitrate) {
		    // Only the ordering is checked. Equal values pass, and values outside the default
		    // range are stored but ignored by the getters.
		    if(customMinBitrate > customMaxBitrate){
		        throw new IllegalArgumentException("customMaxBitrate must greater than or equal to customMinBitrate");
            }
			this.customMinBitrate = customMinBitrate;
			this.customMaxBitrate = customMaxBitrate;
		}

		public final String toString() {
			return name;
		}
	}

	/**
	 * 录制类型
	 */
	public enum VideoType {
		/** 长视频 */
		TYPE_LONG_VIDEO,
		/** 短视频 */
		TYPE_SHORT_VIDEO,
		/** GIF */
		TYPE_GIF
	}

	/**
	 * Both arrays are listed by hand in declaration order, so a new enum constant must be added
	 * here as well.
	 */
	public static final VideoResolution[] VIDEO_RESOLUTION_ALL = {
			VideoResolution.VIDEO_RESOLUTION_360P,
			VideoResolution.VIDEO_RESOLUTION_480P,
			VideoResolution.VIDEO_RESOLUTION_540P,
			VideoResolution.VIDEO_RESOLUTION_720P, };

	public static final FilterType[] FILTER_TYPE_ALL = { FilterType.NONE,
			FilterType.BEAUTYG, FilterType.BEAUTYG1, FilterType.BEAUTYB,
			FilterType.SKINWHITEN, FilterType.BEAUTYWHITEN, FilterType.ANTIQUE,
			FilterType.NOSTALGIA, FilterType.CUSTOMIZE, FilterType.CUSTOMIZEGROUP };

	public static final String CONSTANT_PREF_NAME = "ws_config";
	
	/**
	 * Static facade: every public method delegates to this PushManager singleton, fetched when
	 * SPManager is first loaded.
	 */
	private static PushManager manager = PushManager.getInstance();
	private static OnErrorListener sOnErrorListener;
	private static OnStateListener sOnStateListener;

	/**
	 * 初始化推流
	 * @param context 上下文
	 * @param config 配置
	 */
	public static void init(Context context, SPConfig config){
		// Only null is rejected; the config's values are passed on unchecked.
		if(context == null || config == null){
			throw new IllegalArgumentException("Context and SPConfig must not null");
		}
		manager.init(context, config);
	}

	/**
	 * 手动变焦
	 */
	public static boolean cameraManualFocusMode(int factor) {
		return manager.setFocusMode(factor);
	}
	/**
	 * 控制闪光灯
	 * @param mode 0 关，1开
	 */
	public static boolean flashCamera(int mode) {
		// mode follows SWITCH_OFF (0) and SWITCH_ON (1).
		return manager.switchFlash(mode);
	}

	/**
	 * 翻转摄像头
	 */
	public static boolean flipCamera() {
		return manager.flipCamera();
	}

	/**
	 * 获取推流配置信息
	 */
	public static SPConfig getConfig() {
		// Each call builds a new SPConfig with constructor defaults and lets the manager fill it,
		// so every caller gets a separate instance.
		return manager.fillConfig(new SPConfig());
	}

    /**
     * 获取错误监听器
     */
    public static OnErrorListener getOnErrorListener() {
        return sOnErrorListener;
    }

    /**
     * 获取状态监听器
     */
    public static OnStateListener getOnStateListener() {
        return sOnStateListener;
    }

	/**
	 * 获取推流状态
	 */
	public static PushState getPushState() {
		return manager.getPushState();
	}

	/**
	 * 隐藏Logo水印
	 * @return true 成功
	 * 				false 失败
	 */
	public static boolean hideWaterMarkLogo() {
		return manager.hideWaterMarkLogo();
	}

	/**
	 * 隐藏时间水印
	 * @return true 成功
	 * 				false 失败
	 */
	public static boolean hideWaterMarkTime() {
		return manager.hideWaterMarkTime();
	}
	
	/**
	 * 麦克风静音
	 * @return true 成功
	 * 				false 失败
	 */
	public static boolean muteMic(int mode) {
		return manager.setMicMute(mode);
	}
	
	/**
	 * 全局状态 - 暂停
	 * @return true 成功
	 * 				false 失败
	 */
	public static boolean onPause() {
		return manager.onPause();
	}
	/**
	 * 全局状态 - 恢复
	 * @return true 成功
	 * 				false 失败
	 */
	public static boolean onResume() {
		return manager.onResume();
	}
	
	/**
	 * 设置混响等级
	 */
	public static boolean setAudioReverbLevel(int audioReverbLevel) {
		return manager.setAudioReverb(audioReverbLevel);
	}
	
	/**
	 * 设置背景音量
	 */
	public static boolean setBgmVolume(float bgmVolume){
		return manager.setBgmVolume(bgmVolume);
	}

	/**
	 * 设置推流配置
	 * @param config 配置
	 */
	public static boolean setConfig(SPConfig config) {
		return manager.setConfig(config);
	}

    /**
     * 设置视频自定义滤镜
     * @param spVideoFilter 自定义滤镜
     */
    public static boolean setFilter(SPVideoFilter spVideoFilter){
        return manager.setFilter(spVideoFilter);
    }
    /**
     * 设置视频自定义滤镜组
     * @param filters 滤镜组
     */
    public static boolean setFilter(List filters) {
        // Raw List; the element type is not checked here.
        return manager.setFilters(filters);
    }

    /**
     * 设置错误监听器
     * @param onErrorListener 错误监听器
     */
    public static void setOnErrorListener(OnErrorListener onErrorListener) {
		// Listeners are held in static fields and stay referenced until replaced; passing null
		// clears them.
		SPManager.sOnErrorListener = onErrorListener;
	}

    /**
     * 设置状态监听器
     * @param onStateListener 状态监听器
     */
    public static void setOnStateListener (OnStateListener onStateListener) {
		SPManager.sOnStateListener  = onStateListener;
	}

	/**
	 * 显示logo水印
	 * @param logoPath logo地址
	 * @param x X坐标
	 * @param y Y坐标
	 * @param width 宽度
	 * @param height 高度
	 * @param alpha 透明度
	 * @return true 成功
	 * 				false 失败
	 */
	public static boolean showWaterMarkLogo(String logoPath, float x, float y,
											float width, float height, float alpha) {
		return manager.showWaterMarkLogo(logoPath, x, y, width, height, alpha);
	}

	/**
	 * 显示时间水印
	 * @param x X坐标
	 * @param y Y坐标
	 * @param digitSize 数值大小
	 * @param gravity 对齐方式
	 * @param alpha 透明度
	 * @return true 成功
	 * 				false 失败
	 */
	public static boolean showWaterMarkTime(float x, float y, float digitSize,
											int gravity, float alpha) {
		return manager.showWaterMarkTime(x, y, digitSize, gravity, alpha);
	}

	/**
	 * 开启背景音乐
	 * @param filePath 文件地址
	 * @return true 成功，false 失败
	 */
	public static boolean startBgm(String filePath) {
		return manager.setBackgroundMusic(filePath);
	}

	/**
	 * 开始推流
	 * @return true 成功
	 * 				false 失败
	 */
	public static boolean startPushStream() {
		return manager.startPush();
	}
	
	/**
	 * 开始录制
	 */
	public static boolean startRecord(OutputFormat outputFormat) {
		return manager.startRecord(outputFormat);
	}
	/**
	 * 停止背景音乐
	 */
	public static boolean stopBgm() {
		return manager.stopBgm();
	}

	/**
	 * 停止推流
	 * @return true 成功
	 * 				false 失败
	 */
	public static boolean stopPushStream() {
		return manager.stopPush();
	}
	
	/**
	 * 停止录制
	 */
	public static boolean stopRecord() {
		return manager.stopRecord();
	}
	
	/**
	 * 切换音频回环
	 */
	public static boolean switchAudioLoop(int mode) {
		return manager.setAudioLoop(mode);
	}
	
	/**
	 * 视频镜头切换
	 */
	public static boolean switchCamera() {
		return manager.switchCamera();
	}

	/**
	 *	是否使用视频滤镜
	 *	return  true 成功
	 *  			false 失败
	 */
	public static boolean switchFilter(FilterType filterType) {
		return manager.switchFilter(filterType);
	}

	/**
	 * 释放
	 */
	public static void release(){
		manager.release();
	}
}
