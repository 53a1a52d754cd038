/*
 * Reacts to track and status events for the push manager. Events 3342, 3371 and 3372 remove a
 * track from the RTMP pusher, and 5306 attaches the video track. Every case then reports to the
 * application through the SPManager error or state listener, if one is set. Track changes run
 * under the manager's encoderLock. While a push is live, the pusher is stopped, rewired and
 * restarted, so its tracks are never changed while it runs. Any id without a case is reported as
 * an error.
 */
package com.pridelix.StreamPusher;

import com.pridelix.StreamPusher.audio.AudioConfig;
import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.EventSubscriber;
import com.pridelix.StreamPusher.sdk.OnErrorListener;
import com.pridelix.StreamPusher.sdk.SPManager;
import com.pridelix.StreamPusher.utils.ALog;
import com.pridelix.StreamPusher.video.VideoConfig;

final class StateEventHandler extends EventSubscriber {
    private PushManager manager;

    StateEventHandler(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onEvent(BusEvent event) {
        SPManager.OnStateListener onState = SPManager.getOnStateListener();
        OnErrorListener onError = SPManager.getOnErrorListener();
        switch (event.eventId) {
            // Ends the whole push before reporting the error.
            case 3305:
                PushManager.stopPushStream(this.manager);
                if (onError != null) {
                    onError.onError(event.eventId, event.message);
                    return;
                }
                break;
            case 3342:
                // If no video track is attached, the handler returns without reporting, so a
                // repeat of this event after the track is gone reaches no listener.
                synchronized (this.manager.encoderLock) {
                    if (this.manager.rtmpPusher.hasVideoTrack()) {
                        if (this.manager.pushState.isPushing) {
                            // The pusher is stopped before the track is cleared and restarted
                            // afterwards, so pushing continues without video.
                            this.manager.rtmpPusher.stop();
                            this.manager.rtmpPusher.setVideoTrack(null, (VideoConfig) null);
                            this.manager.rtmpPusher.videoActive = false;
                            this.manager.rtmpPusher.start();
                        } else {
                            this.manager.rtmpPusher.setVideoTrack(null, (VideoConfig) null);
                            this.manager.rtmpPusher.videoActive = false;
                        }
                        this.manager.pushState.hasVideo = false;
                        ALog.d("Manager", "CAMERA_OPEN_ERROR: mPushState.hasVideo = false !");
                    } else {
                        return;
                    }
                }
                if (onError != null) {
                    onError.onError(event.eventId, event.message);
                    return;
                }
                break;
            case 3346:
            case 3347:
                if (onError != null) {
                    onError.onError(event.eventId, event.message);
                    return;
                }
                break;
            case 3371:
            case 3372:
                synchronized (this.manager.encoderLock) {
                    // Same stop, change and restart pattern as the video case, and the same silent
                    // return when no audio track is attached. This case has no active flag to
                    // reset.
                    if (this.manager.rtmpPusher.hasAudioTrack()) {
                        if (this.manager.pushState.isPushing) {
                            this.manager.rtmpPusher.stop();
                            this.manager.rtmpPusher.setAudioTrack(null, (AudioConfig) null);
                            this.manager.rtmpPusher.start();
                        } else {
                            this.manager.rtmpPusher.setAudioTrack(null, (AudioConfig) null);
                        }
                        this.manager.pushState.hasAudio = false;
                        ALog.d("Manager", "MIC_SAMPLING_ERROR | MIC_OPEN_ERROR: mPushState.hasAudio = false !");
                    } else {
                        return;
                    }
                }
                if (onError != null) {
                    onError.onError(event.eventId, event.message);
                    return;
                }
                break;
            case 5302:
                if (onState != null) {
                    onState.onState(5302, event.message);
                    return;
                }
                break;
            case 5304:
                if (onState != null) {
                    onState.onState(5304, event.message);
                    return;
                }
                break;
            case 5305:
                if (onState != null) {
                    onState.onState(5305, event.message);
                    return;
                }
                break;
            case 5306:
                // The track step is skipped when video is disabled in settings, but the state
                // listener is still told.
                if (this.manager.settings.videoEnabled) {
                    synchronized (this.manager.encoderLock) {
                        // The encoder is attached only once. A repeat event with a track already
                        // set only refreshes the preview size.
                        if (!this.manager.rtmpPusher.hasVideoTrack()) {
                            if (this.manager.pushState.isPushing) {
                                this.manager.rtmpPusher.stop();
                                this.manager.rtmpPusher.setVideoTrack(this.manager.videoEncoder, this.manager.videoSource);
                                this.manager.rtmpPusher.videoActive = true;
                                this.manager.rtmpPusher.start();
                            } else {
                                this.manager.rtmpPusher.setVideoTrack(this.manager.videoEncoder, this.manager.videoSource);
                                this.manager.rtmpPusher.videoActive = true;
                            }
                            this.manager.pushState.hasVideo = true;
                            ALog.d("Manager", "CAMERA_OPEN_SUCCESS: mPushState.hasVideo = true !");
                        }
                        // For a keyFrameInterval of 90 or 270, previewWidth takes rotationDegrees
                        // and previewHeight takes orientation. Any other value, such as 0, assigns
                        // them the other way round. For example, with rotationDegrees 720 and
                        // orientation 1280, the result is 720x1280 in the first case and 1280x720
                        // otherwise.
                        if (this.manager.videoSource.keyFrameInterval == 90 || this.manager.videoSource.keyFrameInterval == 270) {
                            this.manager.pushState.previewWidth = this.manager.videoSource.rotationDegrees;
                            this.manager.pushState.previewHeight = this.manager.videoSource.orientation;
                        } else {
                            this.manager.pushState.previewHeight = this.manager.videoSource.rotationDegrees;
                            this.manager.pushState.previewWidth = this.manager.videoSource.orientation;
                        }
                    }
                }
                if (onState != null) {
                    // The payload is reported, not the message, and String.valueOf turns a null
                    // payload into "null".
                    onState.onState(5306, String.valueOf(event.payload));
                    return;
                }
                break;
            case 5308:
                // Relays the bitrate text posted by Encoder.onBitrateChange.
                if (onState != null) {
                    onState.onState(5308, event.message);
                    return;
                }
                break;
            case 5309:
                if (onState != null) {
                    onState.onState(5309, String.valueOf(event.payload));
                    return;
                }
                break;
            default:
                // Every id without its own case reaches the error listener, not only ids in the
                // 3000 range.
                if (onError != null) {
                    onError.onError(event.eventId, event.message);
                    return;
                }
                break;
        }
    }
}
