/*
 * Records encoded audio and video into a file through native recorder calls. startMuxer attaches
 * an FFmpegFrameListener that fills two queues, and prepare opens a temporary file with its
 * streams. writeFrame drains the queues into that file, and stopMuxer writes the trailer and
 * renames the temporary file to the target. Timestamps are made relative to the first written
 * sample of each stream, and writing begins at the first video key frame, with queued audio first
 * trimmed to match it. A limit reported by onMaxCallback sets a shared static flag, and the next
 * write then tears everything down.
 */
package com.pridelix.StreamPusher.muxer;

import com.pridelix.StreamPusher.BaseMuxer;
import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.ProgressEvent;
import com.pridelix.StreamPusher.pool.PooledSample;
import com.pridelix.StreamPusher.sdk.SPManager;
import com.pridelix.StreamPusher.utils.ALog;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Muxes encoded audio and video into a recorded file.
 */
public class FFmpegMuxer extends BaseMuxer {
	
	/**
	 * Zero means no sample of that stream has been written yet; the first written sample's
	 * timestamp becomes the origin.
	 */
	private long firstAudioTimestamp;
	private long firstVideoTimestamp;
	
	/**
	 * Filled by the frame listener and drained by writeFrame. stopMuxer sets both queues to null,
	 * and onStart recreates them.
	 */
	Queue audioQueue = new ConcurrentLinkedQueue();
	Queue videoQueue = new ConcurrentLinkedQueue();
	/**
	 * Static because the static onMaxCallback sets it; startMuxer clears it for each run.
	 */
	private static boolean maxReached = false;

	public FFmpegMuxer(String path) {
		super(path);
	}

	/**
	 * Called by writeFrame once a limit is hit. It detaches the listener from both sources, drops
	 * every queued sample and then finishes the file through stopMuxer.
	 */
	private void clearQueues() {

		if (audioSource != null) {
			audioSource.setErrorListener(null);
		} 
		if (videoSource != null) {
			videoSource.setErrorListener(null);
		} 
		if (audioQueue != null) {
			audioQueue.clear();
			audioQueue = null;
		}
		if (videoQueue != null) {
			videoQueue.clear();
			videoQueue = null;
		}

		stopMuxer();
	}

	/**
	 * Marks the limit as reached and stores the duration. Type 1 posts the size-limit event and
	 * type 2 the duration-limit event, with delays of 30 and 500; any other type only sets the
	 * flag and the duration.
	 */
	public static void onMaxCallback(long dur, long size, int type) {
		maxReached = true;
		BaseMuxer.duration = dur;
		if (type == 1) {
			BusEvent event = ProgressEvent.obtain(5551);
			event.message = "Record File size to MaxRecordFileSize!";
			event.withDelay(30L).cancel();
		} else if (type == 2) {
			BusEvent event = ProgressEvent.obtain(5550);
			event.message = "Record File come to MaxRecordDuration!";
			event.withDelay(500L).cancel();
		}
	}

	private native void initRecorder(String tmpPath, String outName,
			long maxFileSize, long maxDuration);

	private native void closeRecorder();

	private native void initVideoStream(int width, int height, int fps,
			int gop, int videoBitrate, byte[] ppsBytes, int ppsLen,
			byte[] spsBytes, int spsLen);

	private native void initAudioStream(int sampleRate, int channel,
			int audioBitrate, int audioFmt);

	private native void writeHeader();

	private native void writeVideoPacket(byte[] buffer, int length,
			long timestamp, boolean keyFrame);

	private native void writeAudioPacket(byte[] buffer, int length,
			long timestamp);

	private native void writeTrailer();

	@Override
	protected final void prepare() {
		String outName = muxerParameters.getOutputName();
		long maxFileSize = 0;
		long maxRecordDuration = 0;

		// At most one limit is passed on: short videos get a duration limit and long videos a size
		// limit, and the other stays 0. Any other type leaves both limits at 0.
		if (muxerParameters.getVideoType() == SPManager.VideoType.TYPE_SHORT_VIDEO) {
			maxRecordDuration = muxerParameters.getMaxRecordDuration();
		}
		else if(muxerParameters.getVideoType() == SPManager.VideoType.TYPE_LONG_VIDEO){
			maxFileSize = muxerParameters.getMaxFileSize();
		}
		ALog.e("FFmpegMuxer", "maxSize: " + maxFileSize + " maxDuration: "
				+ maxRecordDuration);
		// Data goes to a temporary path beside the target, and stopMuxer renames it onto the final
		// file after the trailer is written.
		initRecorder(path + ".streampusher.tmp", outName, maxFileSize,
				maxRecordDuration);

		if (isVideoReady()) {
			ALog.e("FFmpegMuxer", "hasVideo()");
			// The GOP length equals the frame rate, so at 25 fps a key frame comes every 25
			// frames.
			int gop = 1 * videoConfig.frameRate;// gop:1
			initVideoStream(videoConfig.width, videoConfig.height,
					videoConfig.frameRate, gop, videoConfig.bitrate,
					videoConfig.pps, videoConfig.pps.length, videoConfig.sps,
					videoConfig.sps.length);
		}
		if (isAudioReady()) {
			ALog.e("FFmpegMuxer", "hasAudio()");
			initAudioStream(audioConfig.sampleRate, audioConfig.channels, audioConfig.bitrate, 2);
		}
		writeHeader();
	}

	/**
	 * Each loop turn writes at most one audio and one video sample, which interleaves the two
	 * streams until both queues are empty, then pauses 1 ms.
	 */
	@Override
	protected final void writeFrame() {
		while (audioQueue.size() > 0 || videoQueue.size() > 0) {
			PooledSample obj = null;
			// Until recording has started, audio stays queued so it can be trimmed against the
			// first key frame below.
			if (audioQueue.size() > 0 && recordingStarted) {
				obj = (PooledSample) audioQueue.poll();
				if (obj == null) {
					return;
				}
				if (firstAudioTimestamp == 0) {
					firstAudioTimestamp = obj.timestamp;
				}

				// The limit check uses the shared duration that onMaxCallback updates. Once the
				// limit is reached, everything is cleared and stopped, and nothing more is
				// written.
				checkSizeLimit(duration);
				if (maxReached) {
					clearQueues();
					return;
				}

				// Example: a first audio timestamp of 1000 and this one at 1046 give a sample time
				// of 46.
				long sampleTime = obj.timestamp - firstAudioTimestamp;
				writeAudioPacket(obj.getData(), obj.getLength(), sampleTime);
				audioDuration++;

				obj.recycle();
			}
			if (videoQueue.size() > 0) {
				obj = (PooledSample) videoQueue.poll();
				if (obj == null) {
					return;
				}
				// Before the first key frame (flags value 1), a non-key video sample is dropped
				// and the method returns.
				if (recordingStarted == false) {
					boolean keyFrame = obj.flags == 1;
					if (keyFrame || recordingStarted == true) {
						long syncTime = obj.timestamp;
						long latestAudioTime = 0;
						int sync_delt = 50;
						// Drops audio from the queue head while its timestamp differs from the key
						// frame's by more than 50. It stops at the first close sample or when the
						// queue is empty. Example: a key frame at 2000 with audio at 1900, 1930
						// and 1960 drops the first two and keeps 1960, since 40 ≤ 50.
						do {
							if (audioQueue.size() > 0) {
								latestAudioTime = ((PooledSample) audioQueue
										.peek()).timestamp;
								if (Math.abs(latestAudioTime
										- (int) syncTime) > sync_delt) {
									// 音频缓存多了，丢掉一些音频
									audioQueue.poll();
									ALog.e(
											"FFmpegMuxer",
											"drop audio frame ...for sync!");
								}
							}
						} while (Math.abs(latestAudioTime - (int) syncTime) > sync_delt
								&& audioQueue.size() > 0);

						// From here on, audio is written too, and later video frames skip this
						// check.
						recordingStarted = true;
					} else {
						ALog.d("FFmpegMuxer",
								"drop video frame ...waiting I frame !");
						return;
					}
				}
				if (firstVideoTimestamp == 0) {
					firstVideoTimestamp = obj.timestamp;
				}

				checkSizeLimit(duration);
				if (maxReached) {
					clearQueues();
					return;
				}

				long sampleTime = obj.timestamp - firstVideoTimestamp;
				boolean isKeyframe = obj.flags == 1;
				writeVideoPacket(obj.getData(), obj.getLength(), sampleTime,
						isKeyframe);
				videoDuration++;

				obj.recycle();
			}
		}
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Recreates the queues that a previous stop set to null, and hooks the listener to each ready
	 * source. With no video, recording starts at once, because no key frame would ever arrive to
	 * release the audio.
	 */
	@Override
	protected final void onStart() {
		if (audioQueue == null) {
			audioQueue = new ConcurrentLinkedQueue();
		}
		if (videoQueue == null) {
			videoQueue = new ConcurrentLinkedQueue();
		}
		sourceListener = new FFmpegFrameListener(this);
		if(isAudioReady()){
			audioSource.setErrorListener(sourceListener);
		}
		if(isVideoReady()){
			videoSource.setErrorListener(sourceListener);
		}else{
			recordingStarted = true;
		}
	}

	/**
	 * Starts the muxer and resets its counters and timestamps.
	 */
	@Override
	public synchronized final void startMuxer() {
		// finished works as the running flag: it is true between start and stop, so a second start
		// is ignored.
		if (finished) {
			return;
		}
		checkExpectedSize();
		onStart();	
		super.startMuxer();
		// Resets the shared time base, the per-run counters and the limit flag, so a limit left
		// over from an earlier run cannot stop this one.
		BaseMuxer.startTimeBase = 0;
		finished = true;
		audioDuration = 0;
		videoDuration = 0;
		size = 0;
		firstAudioTimestamp = 0;
		firstVideoTimestamp = 0;
		maxReached = false;
	}

	@Override
	public synchronized final void stopMuxer() {
		if (finished) {
			if (audioSource != null) {
				audioSource.setErrorListener(null);
			} 
			if (videoSource != null) {
				videoSource.setErrorListener(null);
			}
			
			// Runs when audio is waiting but no key frame has started recording. It first waits in
			// 20 ms steps for the video queue to empty, then 20 ms more. If recording still has
			// not started, or no video was queued at all, the audio is discarded and
			// recordingStarted is set.
			if((!recordingStarted) && audioQueue.size() > 0){
				if(videoQueue.size() > 0){
					while(videoQueue.size() > 0){
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
						}
					}
					// 等待编码后的视频数据回调完成
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
					}
					if(recordingStarted == false){
						// 视频长度为0, 可能是录制极短文件，抛弃音频
						audioQueue.clear();
						recordingStarted = true;
					}
				}else{
					 // 无视频数据收到, 可能是单独录音
					audioQueue.clear();
					recordingStarted = true;
					
				}
			}
			super.stopMuxer();
			// Reset so the next run waits for a new key frame.
			recordingStarted = false;

			writeTrailer();
			closeRecorder();

			if (audioQueue != null) {
				audioQueue.clear();
				audioQueue = null;
			}
			if (videoQueue != null) {
				videoQueue.clear();
				videoQueue = null;
			}

			File f = new File(path + ".streampusher.tmp");
			if (f.exists()) {
				f.renameTo(file);
			}

			finishRecord();
			// Cleared only after every cleanup step, so a repeated stop does nothing.
			finished = false;
		}
	}
}
