/*
 * Holds the recording limits, output name and video type for the muxers, filled from a PushConfig
 * at construction. The constructor also prepares a Recorder directory under the storage directory
 * and a timestamp format running from year down to millisecond. The limit setters replace
 * out-of-range values with defaults rather than rejecting them.
 */
package com.pridelix.StreamPusher.muxer;

import com.pridelix.StreamPusher.PushManager;
import com.pridelix.StreamPusher.config.PushConfig;
import com.pridelix.StreamPusher.sdk.SPManager;
import com.pridelix.StreamPusher.utils.ALog;
import com.pridelix.StreamPusher.utils.AudioEffector;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * Recording parameters used by the muxers.
 */
public final class MuxerParameters {
	private String outputName;
	private long maxFileSize;
	private long maxRecordDuration;
	private long maxGifDuration;
	private SPManager.VideoType videoType;

	private String recordDir;
	private SimpleDateFormat dateFormat;

	public MuxerParameters(PushConfig manager) {
		File outputDir = null;

		// When no storage directory is returned, recordDir stays null. mkdir creates only the last
		// directory level.
		File sdDir = AudioEffector.getStorageDir(PushManager.appContext);
		if (sdDir != null) {
			outputDir = new File(sdDir, "Recorder");
			if (!outputDir.exists()) {
				outputDir.mkdir();
			}

		}
		recordDir = outputDir != null ? outputDir.getPath() : null;
		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		}
		setMaxFileSize(manager.maxRecordFileSize);
		setVideoType(manager.pushEventReceiver);
		setMaxRecordDuration(manager.outputFormatMap);
	}

	public final long getMaxFileSize() {
		return maxFileSize;
	}

	public final void setMaxFileSize(long maxFileSize) {
		// Values below 100 KiB (102400), including 0 and negatives, become 5 MiB (5242880). For
		// example, 50000 becomes 5242880, while 200000 is kept.
		if (maxFileSize < 100 * 1024) {
			this.maxFileSize = 5 * 1024 * 1024;
		} else {
			this.maxFileSize = maxFileSize;
		}
	}

	public final void setVideoType(SPManager.VideoType videoType) {
		ALog.e("MuxerParameters", "set videotype：" + videoType);
		this.videoType = videoType;
	}

	public final void setOutputName(String outputName) {
		this.outputName = outputName;
	}

	public final long getMaxRecordDuration() {
		return maxRecordDuration;
	}

	public final void setMaxRecordDuration(long maxRecordDuration) {
		ALog.e("MuxerParameters", "setMaxRecordDuration: " + maxRecordDuration);
		// Values outside 3000 to 60000 fall back to 10000. For example, 2000 and 90000 both become
		// 10000, while 3000 and 60000 are kept.
		if (maxRecordDuration < 3000)
			this.maxRecordDuration = 10 * 1000;
		else if (maxRecordDuration > 60000)
			this.maxRecordDuration = 10 * 1000;
		else
			this.maxRecordDuration = maxRecordDuration;
	}

	public final long getMaxGifDuration() {
		return maxGifDuration;
	}

	public final void setMaxGifDuration(long maxGifDuration) {
		ALog.e("MuxerParameters", "setGIFMaxRecordDuration: " + maxGifDuration);

		// Values outside 100 to 30000 fall back to 5000, so 50 and 40000 both become 5000.
		if (maxGifDuration < 100)
			this.maxGifDuration = 5000;
		else if (maxGifDuration > 30000)
			this.maxGifDuration = 5000;
		else
			this.maxGifDuration = maxGifDuration;
	}

	public final SPManager.VideoType getVideoType() {
		return videoType;
	}

	public final String getRecordDir() {
		return recordDir;
	}

	public final SimpleDateFormat getDateFormat() {
		return dateFormat;
	}

	public final String getOutputName() {
		return outputName;
	}
}
