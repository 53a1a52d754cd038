/*
 * Wraps one IjkMediaPlayer in a FrameLayout that also owns the TextureView showing its picture.
 * Setting a path or URI builds a fresh player at once: openVideo releases the old one, applies
 * format options and listeners, sets the data source and prepares asynchronously. Speed, volume
 * and looping live in fields, so each new player inherits them. The TextureView callbacks hand the
 * Surface to whichever player exists, and mCurrentState holds the IPlayerState value set by this
 * view's calls and the player's callbacks.
 */
package com.talrira.video.avroom.component.player.ijkplayer.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.talrira.video.avroom.component.player.api.IPlayerState;
import com.talrira.video.avroom.component.player.ijkplayer.ext.AvOption;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video view over an ijkplayer: a TextureView renders, the player state follows IPlayerState.
 * Extra play parameters go to the player as format options.
 */
public class IjkVideoView extends FrameLayout {

    private String mVideoPath;
    private Uri mUri;
    /**
     * Each non-null value becomes a format-category option on the next player; null values are
     * skipped.
     */
    private Map<String, Object> mPlayParams;
    private IjkMediaPlayer mMediaPlayer;
    private AvOption mAvOption;
    private int mCurrentState = IPlayerState.STATE_IDLE;
    private int mAspectRatio;
    /**
     * These defaults go into every new player, and each setter updates both the field and any
     * current player.
     */
    private float mSpeed = 1.0f;
    private float mLeftVolume = 1.0f;
    private float mRightVolume = 1.0f;
    private boolean mLooping;

    private TextureView mRenderView;
    /**
     * Null until the texture is available and again after it is destroyed.
     */
    private Surface mSurface;

    /**
     * Read when each callback fires, so a listener set after openVideo still reaches the current
     * player.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rebindRenderMediaView();
    }

    public void setVideoPath(String path) {
        setVideoPath(path, null);
    }

    public void setVideoPath(String path, Map<String, Object> params) {
        mVideoPath = path;
        // An empty or null path leaves mUri null, so openVideo returns early and the current
        // player keeps running.
        mUri = TextUtils.isEmpty(path) ? null : Uri.parse(path);
        mPlayParams = params;
        openVideo();
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        mVideoPath = uri == null ? null : uri.toString();
        // Clears params from an earlier setVideoPath, so a URI opens with no format options.
        mPlayParams = null;
        openVideo();
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    private void openVideo() {
        if (mUri == null) {
            return;
        }
        // Drops the previous player but keeps the path fields just set.
        release(false);
        IjkMediaPlayer player = new IjkMediaPlayer();
        if (mPlayParams != null) {
            for (Map.Entry<String, Object> e : mPlayParams.entrySet()) {
                // Values go in through String.valueOf; an Integer 5 becomes "5".
                if (e.getValue() != null) {
                    player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        // Hardware decoding applies only if an AvOption enabling it was set before the player is
        // built.
        if (mAvOption != null && mAvOption.isEnableMediaCodec()) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        }
        player.setOnPreparedListener(mp -> {
            // Moves to PREPARED only from PREPARING. If start already set PLAYING, that state
            // stays.
            if (mCurrentState == IPlayerState.STATE_PREPARING) mCurrentState = IPlayerState.STATE_PREPARED;
            if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(mp);
        });
        player.setOnCompletionListener(mp -> {
            mCurrentState = IPlayerState.STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(mp);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            mCurrentState = IPlayerState.STATE_ERROR;
            // Returns the outside listener's answer, or false without one; the state is ERROR
            // either way.
            return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
        });
        player.setOnInfoListener((mp, what, extra) -> mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra));
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (mOnBufferingUpdateListener != null) mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
        });
        player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            if (mOnVideoSizeChangedListener != null) mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
        });
        // On failure the state becomes ERROR, MEDIA_ERROR_UNKNOWN with extra 0 is reported, and
        // the method returns before assigning mMediaPlayer. mMediaPlayer stays null, so a later
        // start calls openVideo again.
        try {
            player.setDataSource(getContext(), mUri, null);
        } catch (Exception e) {
            mCurrentState = IPlayerState.STATE_ERROR;
            if (mOnErrorListener != null) mOnErrorListener.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        // If the texture is not ready yet, onSurfaceTextureAvailable hands the surface over later.
        if (mSurface != null) player.setSurface(mSurface);
        player.setSpeed(mSpeed);
        player.setVolume(mLeftVolume, mRightVolume);
        player.setLooping(mLooping);
        player.setScreenOnWhilePlaying(true);
        mMediaPlayer = player;
        mCurrentState = IPlayerState.STATE_PREPARING;
        player.prepareAsync();
    }

    public void start() {
        if (mMediaPlayer == null) {
            // With no player, start reopens the last URI. If mUri is null or opening fails,
            // nothing starts.
            openVideo();
        }
        if (mMediaPlayer != null && mCurrentState != IPlayerState.STATE_ERROR) {
            mMediaPlayer.start();
            // The state becomes PLAYING at once, even while preparation is still under way.
            mCurrentState = IPlayerState.STATE_PLAYING;
        }
    }

    public void pause() {
        // Only PLAYING pauses; from PREPARING or PREPARED this does nothing.
        if (mMediaPlayer != null && mCurrentState == IPlayerState.STATE_PLAYING) {
            mMediaPlayer.pause();
            mCurrentState = IPlayerState.STATE_PAUSED;
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(msec);
        }
    }

    public int getDuration() {
        // -1 without a player; the player's long millisecond value is cast to int.
        return mMediaPlayer == null ? -1 : (int) mMediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getCurrentPosition();
    }

    public int getCurPlayState() {
        return mCurrentState;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mMediaPlayer != null) mMediaPlayer.setSpeed(speed);
    }

    public float getSpeed() {
        // With a player, the rate comes from its getSpeed called with mSpeed; without one, the
        // stored value.
        return mMediaPlayer == null ? mSpeed : mMediaPlayer.getSpeed(mSpeed);
    }

    public void setVolume(float left, float right) {
        mLeftVolume = left;
        mRightVolume = right;
        if (mMediaPlayer != null) mMediaPlayer.setVolume(left, right);
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) mMediaPlayer.setLooping(looping);
    }

    public void setAvOption(AvOption option) {
        mAvOption = option;
        // A null option clears mAvOption but leaves the aspect ratio unchanged.
        if (option != null) setAspectRation(option.getAspectRation());
    }

    /**
     * 0 fit inside, 1 fill (crop), 2 stretch, 3 original size, 4 16:9, 5 4:3 — the render view
     * keeps the ratio the player reports.
     */
    public void setAspectRation(int aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    public void reset() {
        // mMediaPlayer stays non-null after reset, so a later start does not call openVideo.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
        mCurrentState = IPlayerState.STATE_IDLE;
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            // The path is kept, so a later start opens the same source again.
            mMediaPlayer = null;
        }
        mCurrentState = IPlayerState.STATE_IDLE;
    }

    /**
     * @param clearTargetState whether the path is forgotten too
     */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mCurrentState = IPlayerState.STATE_IDLE;
        // openVideo passes false to keep the path it has just set. With true, start finds no URI
        // and does nothing.
        if (clearTargetState) {
            mUri = null;
            mVideoPath = null;
            mPlayParams = null;
        }
    }

    /**
     * Puts a new render view (TextureView) in place and hands its surface to the player.
     */
    public void rebindRenderMediaView() {
        // The old view goes first, so at most one TextureView is attached.
        releaseRenderMediaView();
        TextureView view = new TextureView(getContext());
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // Each new texture gets a new Surface, and any current player switches to it at
                // once.
                mSurface = new Surface(texture);
                if (mMediaPlayer != null) mMediaPlayer.setSurface(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // The player is detached before the Surface is dropped. Returning true lets the
                // TextureView release its SurfaceTexture.
                if (mMediaPlayer != null) mMediaPlayer.setSurface(null);
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        // Fills this layout, centered.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mRenderView = view;
    }

    /**
     * Takes the render view away (the player keeps playing without a picture).
     */
    public void releaseRenderMediaView() {
        if (mRenderView != null) {
            removeView(mRenderView);
            mRenderView = null;
        }
        // The player loses its output until the next texture becomes available.
        if (mMediaPlayer != null) mMediaPlayer.setSurface(null);
        mSurface = null;
    }

    /**
     * Setters only store the listener; the player's callbacks read the field each time they fire.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        mOnVideoSizeChangedListener = l;
    }
}
