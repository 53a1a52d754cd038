/*
 * Encodes YUV frames into H.264 with an Android MediaCodec encoder. isReady probes the device
 * first: it opens the codec, feeds a test pattern for up to three seconds until SPS and PPS
 * appear, stores them in the config and releases the codec. start opens the codec again and
 * registers an EncoderFrameListener on the frame sink to fill frameQueue. Each processFrame call
 * takes one queued frame, converts it to NV12 or NV21 when the codec uses a semi-planar format,
 * drains the encoder output and hands it to the listeners once a key frame has been seen. stop
 * detaches the listener and releases the codec.
 */
package com.pridelix.StreamPusher.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.pridelix.StreamPusher.Encoder;
import com.pridelix.StreamPusher.FilterController;
import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.InfoEvent;
import com.pridelix.StreamPusher.pool.PooledSample;
import com.pridelix.StreamPusher.utils.ALog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class VideoHwEncoder extends Encoder {
	private MediaCodec codec = null;
	private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
	private VideoConfig config = null;
    /**
     * Chosen in createCodec from the color format and cleared in releaseCodec; at most one is
     * true.
     */
    private boolean useNv12 = false;
    private boolean useNv21 = false;
    private ByteBuffer[] inputBuffers = null;
    private ByteBuffer[] outputBuffers = null;
    
    private RandomAccessFile testFile = null;
	
    /**
     * Filled by EncoderFrameListener and drained by processFrame. It holds PooledSample objects in
     * a concurrent queue, so producer and consumer need no shared lock.
     */
    protected ConcurrentLinkedQueue frameQueue = null;
    
    private Object codecLock = new Object();

	public VideoHwEncoder(VideoConfig config) {
		super();
		this.threadName = "VideoHwEncoder";
		this.config = config;
		this.frameQueue = new ConcurrentLinkedQueue();
	}
	
    /**
     * Returns -1 if the codec throws IllegalStateException, otherwise 0.
     */
    private int queueInput(int id, int offset, int size, long timestamp, int flags) {
    	try {
    		codec.queueInputBuffer(id, offset, size, timestamp, 0);
        } catch(IllegalStateException e) {
        	ALog.e("VideoHwEncoder", "queueInputBuffer Exception ", e);
        	return -1;
        }
    	
    	return 0;
    } 

    /**
     * The timeout is in microseconds, and -1 waits without limit. Returns the codec's buffer
     * index, which is negative when no buffer came free in time, or -1 if the codec threw.
     */
    private int dequeueInput(long timeout) {
    	int id = -1;
    	
    	try {
    		id = codec.dequeueInputBuffer(timeout);
    	} catch(IllegalStateException e) {
    		ALog.e("VideoHwEncoder", "dequeueInputBuffer Exception ", e);
    	}
    	
    	return id;
    }

    
    /**
     * Walks encoders in list order and, for each AVC encoder, its advertised formats in their own
     * order. It returns the first format that appears in the accepted list below. If nothing
     * matches, it returns the first accepted entry, planar YUV 4:2:0.
     */
    private static int findSupportedColorFormat(String mimeType) {
    	ALog.d("VideoHwEncoder", "getSupportedFormat ...");

    	int[] colorFormats = { 
    			MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar, //19
    			MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,  //21
    			MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar,  //39
    			MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar,  // 20
    			MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar,  // 2130706688,
    			MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar // 2141391872,
    	};
    	
        MediaCodecInfo codecInfo;
        for(int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            codecInfo = MediaCodecList.getCodecInfoAt(i);

            if(!codecInfo.isEncoder()) {
                continue;
            }

            for (String type : codecInfo.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                	ALog.d("VideoHwEncoder", "codec name: " + codecInfo.getName());
                	
                    MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType); 
                    for(int j = 0; j < capabilities.colorFormats.length; j++) {
                    	int colorFormat = capabilities.colorFormats[j];
                    	ALog.d("VideoHwEncoder", "format " + colorFormat + ", 0x" + Integer.toHexString(colorFormat));
                    	for(int k = 0; k < colorFormats.length; k++) {
                    		if(colorFormat == colorFormats[k]) {
                    			ALog.d("VideoHwEncoder", "supported format " + colorFormat + ", 0x" + Integer.toHexString(colorFormat));
                    			return colorFormat;
                    		}
                    	}
                    }
                }
            }
        }
    	
    	return colorFormats[0];
	}
    
    private int dequeueOutput(long timeout) {
        int outIndex = -1;

        try {
            outIndex = codec.dequeueOutputBuffer(bufferInfo, timeout);
        } catch (IllegalStateException e) {
        	ALog.e("VideoHwEncoder", "dequeueOutputBuffer Exception ", e);
        }       

    	return outIndex;
    } 

	private void createCodec() {
		ALog.d("VideoHwEncoder", "createCodec ...");

		// frame interval, in ms
		bitrateScale = 1000.0 / config.frameRate;
		// At the default 15 fps this is 1000 / 15 ≈ 66.7 ms.
		ALog.d("VideoHwEncoder", "video interval: " + bitrateScale);

    	int colorFormat = findSupportedColorFormat("video/avc");
    	
    	// Semi-planar formats take interleaved chroma, so processFrame must convert its I420
    	// input. NV21 is used when the device lists the Ittiam AVC encoder, NV12 otherwise. A
    	// planar result leaves both flags false, and frames go in unchanged.
    	if(colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar 
    			|| colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar 
    			|| colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar
    			|| colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar) {
    		if(hasIttiamEncoder()) {
        		useNv21 = true;
    		}
    		else {
	    		useNv12 = true;
    		}
    	}	
		
		MediaFormat format = MediaFormat.createVideoFormat("video/avc", 
									this.config.width, this.config.height);
		format.setInteger(MediaFormat.KEY_BIT_RATE, this.config.bitrate);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, this.config.frameRate);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
		        colorFormat);
		// Asks for a key frame every second; config.keyFrameInterval is not read here.
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

    	synchronized(codecLock) {
    		// An existing codec is kept, so a second call does not reconfigure it.
    		if(codec != null) {
    			return;
    		}
    		
    		try {
    			codec = MediaCodec.createEncoderByType("video/avc");
    		} catch(Exception e) {
    			ALog.e("VideoHwEncoder", "MediaCodec.createEncoderByType Exception ", e);
				BusEvent event = InfoEvent.create(3343);
				event.message = "create video encoder exception";	
				event.post();
    		}

    		codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    		codec.start();

    		// Cached for processFrame, which refreshes outputBuffers when the codec reports
    		// INFO_OUTPUT_BUFFERS_CHANGED.
    		this.inputBuffers = codec.getInputBuffers();
    		this.outputBuffers = codec.getOutputBuffers();
    	}
	}

	private void releaseCodec() {
		ALog.d("VideoHwEncoder", "releaseCodec ...");

		synchronized (codecLock) {
			// Errors from stop or release are only logged, and the field is cleared anyway. The
			// next createCodec therefore builds a fresh encoder and recomputes the NV12/NV21
			// choice.
			if(codec != null) {
				try {
					codec.stop();
					codec.release();
				} catch(Exception e) {
					ALog.e("VideoHwEncoder", "stop exception ", e);
				}
				
				codec = null;
			}
		}

        useNv12 = false;
        useNv21 = false;

		ALog.d("VideoHwEncoder", "releaseCodec done!");
	}
	
    /**
     * True when any AVC encoder on the device is named OMX.ittiam.video.encoder.avc, compared
     * without case.
     */
    private static boolean hasIttiamEncoder() {
        MediaCodecInfo codecInfo;
        for(int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            codecInfo = MediaCodecList.getCodecInfoAt(i);

            if(!codecInfo.isEncoder()) {
                continue;
            }

            for (String type : codecInfo.getSupportedTypes()) {
                if (type.equalsIgnoreCase("video/avc")) {
                    if(codecInfo.getName().equalsIgnoreCase("OMX.ittiam.video.encoder.avc")) {
                    	return true;
                    }
                }
            }
        }	

        return false;
	}
    
    @Override
    public final synchronized boolean isReady() {
        boolean ready = false;
        try {
            // If the MediaCodec class cannot be found, the platform lacks the API and the probe
            // fails at once.
            Class.forName("android.media.MediaCodec");
        } catch(ClassNotFoundException e) {
			ALog.i("VideoHwEncoder", "Phone does not support the MediaCodec API");
			return false;
        }		

        // For example, 960 × 540 gives 518400 pixels and a 777600-byte buffer, the 4:2:0 size of
        // 1.5 bytes per pixel.
        int pixelCount = config.width * config.height;
		byte[] nv12 = new byte[pixelCount * 3 / 2];
 		byte[] testPattern = YuvConvertor.createTestPattern(pixelCount);
 		YuvConvertor.swapUvPlanes(testPattern, nv12, config.width, config.height);
        
 		try {
 	 		createCodec();

 			int offset = 0;
 			int length = testPattern.length;
 	 		ALog.d("VideoHwEncoder", "searchSPSandPPS offset: " + offset + ", length: " + length);
 	 		
 	  	    // Local arrays shadow the fields; the local output array is refreshed when the codec
 	  	    // reports changed buffers.
 	  	    ByteBuffer[] inputBuffers = codec.getInputBuffers();
 			ByteBuffer[] outputBuffers = codec.getOutputBuffers();

 			byte[] outData = new byte[128];
 			int inputIndex, outputIndex, endOffset;
 			// scan position and start of the current NAL unit, kept across output buffers
 			int startOffset = 4;
 			int nalOffset = 4;
 			
 			byte[] sps = null;
 			byte[] pps = null;
 			
 			long start = System.nanoTime() / 1000;
 			long now = 0;
 			// One frame period in microseconds, for example 66666 at 15 fps, used as each dequeue
 			// timeout. The loop runs until both parameter sets are found or about 3 000 000 µs
 			// have passed.
 			long interval = 1000 * 1000 / config.frameRate;
 			
 			search:
 			while(now < 3 * 1000 * 1000 && (sps == null || pps == null)) {
 				inputIndex = dequeueInput(interval); 
 				if(inputIndex >= 0) {
 					inputBuffers[inputIndex].clear();
 					inputBuffers[inputIndex].put(testPattern, 0, length);
 					queueInput(inputIndex, 0, length, System.nanoTime() / 1000, 0);
 				}
 				
 				outputIndex = codec.dequeueOutputBuffer(bufferInfo, interval);
 				switch(outputIndex) {
 				// Codecs that report parameter sets through the output format deliver them as
 				// csd-0 and csd-1. The first 4 bytes of each, the start code, are skipped.
 				case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: 
 					MediaFormat mediaFormat = codec.getOutputFormat();
 		            ByteBuffer spsb = mediaFormat.getByteBuffer("csd-0");
 		            ByteBuffer ppsb = mediaFormat.getByteBuffer("csd-1");
 		            sps = new byte[spsb.capacity() - 4];
 	                spsb.position(4);
 	                spsb.get(sps, 0, sps.length);
 	                pps = new byte[ppsb.capacity() - 4];
 	                ppsb.position(4);
 	                ppsb.get(pps, 0, pps.length);
 	                break search;
 				case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
 					outputBuffers = codec.getOutputBuffers();
 					break;
 				
 				// Codecs that emit parameter sets in-band deliver a small buffer starting with 00
 				// 00 00 01; only buffers shorter than 128 bytes are parsed.
 				default:
 					if(outputIndex >= 0) {
 						endOffset = bufferInfo.size;
 						if(endOffset < outData.length) {	
 							outputBuffers[outputIndex].get(outData, 0, endOffset);
 							if(endOffset > 0 && outData[0] == 0 && outData[1] == 0 && outData[2] == 0 && outData[3] == 1) {
 								// Splits the buffer at start codes. Take a 10-byte SPS and a
 								// 4-byte PPS, so endOffset is 22. The scan stops at the start code
 								// at 14, giving length 10 from nalOffset 4 with type 7. From 18 it
 								// finds no further code, jumps to 22 and stores the last 4 bytes
 								// as the PPS. Any type other than 7 is stored as the PPS.
 								while(startOffset < endOffset) {
 									while((outData[startOffset + 0] != 0  
 											|| outData[startOffset + 1] != 0
 											|| outData[startOffset + 2] != 0
 											|| outData[startOffset + 3] != 1) && 
 											startOffset + 3 < endOffset) {
 				    					startOffset++;
 									}
 									
 				    				if(startOffset + 3 >= endOffset) { 
 				    					startOffset = endOffset;
 				    				}
 				    				
 				    				int type = outData[nalOffset] & 0x1f;
 				    				int nalLength = startOffset - nalOffset;

 				    				if(type == 7){
 				    					sps = new byte[nalLength];
 				    					System.arraycopy(outData, nalOffset, sps, 0, nalLength);
 				    				}
 				    				else {
 				    					pps = new byte[nalLength];
 				    					System.arraycopy(outData, nalOffset, pps, 0, nalLength);
 				    				}
 			    					
 				    				nalOffset = startOffset + 4;
 				    				startOffset = nalOffset;
 								}
 							}
 						}
 						// Returning the buffer lets the codec reuse it while the probe keeps
 						// feeding frames.
 						codec.releaseOutputBuffer(outputIndex, false);
 					}					
 				}  
 				
 				now = System.nanoTime() / 1000 - start;
 			}
 			
 			// Only a complete pair marks the device ready; on this path the codec is released
 			// either way.
 			if(sps != null && pps != null) {
				config.sps = sps;
				config.pps = pps;
 				ALog.d("VideoHwEncoder", "search sps " + Base64.encodeToString(sps, 0, sps.length, Base64.NO_WRAP)
 						+ ", pps " + Base64.encodeToString(pps, 0, pps.length, Base64.NO_WRAP));
 				ready = true;
 			}
 			
 			releaseCodec();
 			return ready;
 		} catch (Exception e) {
 			ALog.e("VideoHwEncoder", "Exception ", e);
 			return ready;
 		}
 	}	

	@Override
	public final synchronized void start() {
		ALog.d("VideoHwEncoder", "start ...");

        try {        	
        	File f= new File(Environment.getExternalStorageDirectory(), "test.h264");
        	ALog.d("VideoHwEncoder", "to open file " + f.getPath());
        	// If the file cannot be opened, the error is only logged and encoding still starts.
        	testFile = new RandomAccessFile(f, "rw");
        } catch (FileNotFoundException e) {
        	ALog.e("VideoHwEncoder", "open file exception ", e);
        }
		
		createCodec();
		
		// The listener is registered only after createCodec, so frames start queuing once the
		// codec is set up.
		EncoderFrameListener frameListener = new EncoderFrameListener(this);
		
		if(frameSink != null) {
			frameSink.setFrameListener(frameListener);
		}
		
		super.start();
	}

	@Override
	public final synchronized void stop() {
		super.stop();
		
		if(frameSink != null) {
			frameSink.setFrameListener((FilterController.FrameCallback) null);
		}
		
		releaseCodec();
		try {        	
			if(testFile != null) {
				testFile.close();
			}
			testFile = null;
        } catch (Exception e) {
        	
        }
	}
	
	/**
	 * When the inherited enabled flag is set, config.bitrate is pushed to the running codec once
	 * and the flag is cleared. Below API 19 this is only logged.
	 */
	@Override
	protected final void processFrame() {
		// check adjusted bitrate
		if(enabled) {
			// No API for 4.3 and before, just ignore
			if (Build.VERSION.SDK_INT >= 19)  {
				Bundle bitrate = new Bundle();
			    bitrate.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, config.bitrate);   
			    codec.setParameters(bitrate);
			} else {
		    	ALog.i("VideoHwEncoder", "Ignore adjust video bitrate,This functionality is only available on Android API 19+");
			}
			
			enabled = false;
		}
		
		// An empty queue costs a 1 ms sleep and an early return rather than a busy spin.
		PooledSample yuvSample = (PooledSample) frameQueue.poll();
		if(yuvSample == null) {
			try {
				Thread.sleep(1);
			} catch(InterruptedException e) {
			}
			return;
		}
		
		if(useNv21 || useNv12) {
			// I420 and NV12/NV21 both use 1.5 bytes per pixel, so the converted sample keeps the
			// input length, e.g. 777600 bytes at 960 × 540. The I420 sample is recycled and
			// replaced.
			PooledSample nv12 = PooledSample.obtain(yuvSample.getLength());
			if(useNv21) {
				YuvConvertor.convertI420ToNV21(yuvSample.getData(), nv12.getData(), config.width, config.height);
			}
			else {
				YuvConvertor.convertI420ToNV12(yuvSample.getData(), nv12.getData(), config.width, config.height);
			}
			nv12.setLength(yuvSample.getLength());
			
			yuvSample.recycle();
			
			yuvSample = nv12;
		}
		
		// Waits without limit for an input buffer. If no index comes back, the frame is still
		// recycled and only the output is drained.
		int inputIndex = dequeueInput(-1); 
		if(inputIndex >= 0) {
			inputBuffers[inputIndex].clear();
			inputBuffers[inputIndex].put(yuvSample.getData(), yuvSample.getOffset(), yuvSample.getLength());
			queueInput(inputIndex, yuvSample.getOffset(), yuvSample.getLength(), System.nanoTime() / 1000, 0);
		}
		yuvSample.recycle();
		
		int outputIndex;
		
		// Output space of width × height bytes, for example 518400 at 960 × 540; every buffer
		// drained for this frame is appended here.
		PooledSample h264Sample = PooledSample.obtain(config.width * config.height);
		byte[] outData = h264Sample.getData();
		int outByteCount = 0;
		// The first dequeue blocks until output is ready; later ones use a zero timeout and take
		// only what is already done.
		outputIndex = dequeueOutput(-1); 
		while(outputIndex >= 0) {
	    	ByteBuffer streamBuffer = outputBuffers[outputIndex];
	    	streamBuffer.position(bufferInfo.offset);
	    	streamBuffer.get(outData, outByteCount, bufferInfo.size);
	    	outByteCount += bufferInfo.size;

	    	try {
	    		codec.releaseOutputBuffer(outputIndex, false);
	    	} catch (IllegalStateException e) {
	    		ALog.e("VideoHwEncoder", "releaseOutputBuffer Exception ", e);
	    	}	
			
			outputIndex = dequeueOutput(0); 
		}  
    	
        // The loop ends on a negative status: changed buffers are re-read, and a format change is
        // only logged.
        if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
        	outputBuffers = codec.getOutputBuffers();
        }
        else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        	MediaFormat mediaFormat = codec.getOutputFormat();
        	ALog.e("VideoHwEncoder", mediaFormat.toString());
        } 
        
        h264Sample.setLength(outByteCount);
	
    	// The encoder produced nothing for this input, so no sample is delivered.
    	if(outByteCount == 0) {
	    	ALog.e("VideoHwEncoder", "drop frame");	    	
			return;
	    }
		
		//check 0x00000001
	    if(outData[0] != 0 || outData[1] != 0 || outData[2] != 0 || outData[3] != 1) {
	    	// Output must start with a 4-byte Annex B start code; anything else is posted as an
	    	// encoding failure and dropped.
	    	ALog.e("VideoHwEncoder", "NAL units are not preceeded by 0x00000001");	
	    	BusEvent event = InfoEvent.create(3345);
			event.message = "Video encoding failed";	
			event.post();
			return;
	    }
	    
    	// The low five bits of the first NAL header give its type: 7 is SPS, 8 is PPS and 5 is an
    	// IDR slice.
    	int frameType = outData[4] & 0x1F;
    	
    	if(frameType == 7 || frameType == 8) {
    		ALog.d("VideoHwEncoder", "SPS or PPS present in the stream.");
    		// An IDR frame drained with them is kept: the sample is moved to start at it.
    		int idr = VideoSurfaceEncoder.findIdrStart(outData, outByteCount);
    		// With no IDR after the parameter sets, the output is discarded. Otherwise, with the
    		// IDR at byte 30 of 5030, 5000 bytes move to the front and the sample counts as a key
    		// frame.
    		if(idr < 0) {
    			return;
    		}
    		outByteCount -= idr;
    		System.arraycopy(outData, idr, outData, 0, outByteCount);
    		h264Sample.setLength(outByteCount);
    		frameType = 5;
    	}
    	// A key frame clears the inherited started flag; until then every frame is dropped, so
    	// receivers begin on an IDR.
    	if(frameType == 5) {
    		Log.d("VideoHwEncoder", "key frame");
    		started = false;
    	}

		if(started) {
			ALog.d("VideoHwEncoder", "waiting key frame");
			return;
		}
	    	    	
    	// Flag 1 marks a key frame for the listeners.
    	h264Sample.flags = (frameType == 5) ? 1 : 0;
    	
    	// update time stamp		
		h264Sample.timestamp = elapsedMillis(); 
		
		if(errorListener != null) {
			errorListener.onFrame(h264Sample);
		}
		
		if(listener != null) {
			listener.onFrame(h264Sample);
		}
	}
	
	/**
	 * Only stores the rate; processFrame applies it to the codec when the inherited enabled flag
	 * is set.
	 */
	@Override
	protected final void onBitrateChange(int bitrate) {
		super.onBitrateChange(bitrate);
		this.config.bitrate = bitrate;
		Encoder.enable();
	}
	
}
