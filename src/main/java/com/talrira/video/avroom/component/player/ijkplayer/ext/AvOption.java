/*
 * Mutable settings for a player: which player implementation to use, how video is rendered (render
 * view code, aspect ratio, texture and surface view flags), and switches for MediaCodec, OpenSL
 * ES, pixel format and background play. Callers fill it through the setters and read it back
 * through the getters. No setter validates or cross-checks anything, so each field holds exactly
 * what was last set. Fields never set keep Java defaults of 0, false or null.
 */
package com.talrira.video.avroom.component.player.ijkplayer.ext;

public class AvOption {


    /**
     * Codes for mediaPlayer; because the field starts at zero, a new instance selects
     * PV_PLAYER__Auto until setMediaPlayer is called.
     */
    public static final int PV_PLAYER__Auto = 0;
    public static final int PV_PLAYER__AndroidMediaPlayer = 1;
    public static final int PV_PLAYER__IjkMediaPlayer = 2;
    public static final int PV_PLAYER__IjkExoMediaPlayer = 3;

    /**
     * Meant to hold one of the PV_PLAYER__ codes, but setMediaPlayer stores any int, including
     * values outside 0 to 3.
     */
    private int mediaPlayer;

    private boolean enableNoView;
    private boolean enableMediaCodec;
    private boolean enableOpenSLES;
    private boolean enableDetachedSurfaceTextureView;
    private boolean enableUsingMediaDataSource;
    /**
     * Stays null until setPixelFormat is called; no default format string is applied here.
     */
    private String pixelFormat;
    private boolean enableBackgroundPlay;

    /**
     * Codes for renderView; since that field starts at zero, a fresh instance reports RENDER_NONE.
     */
    public static final int     RENDER_NONE         = 0;
    public static final int     RENDER_SURFACE_VIEW = 1;
    public static final int     RENDER_TEXTURE_VIEW = 2;

    /**
     * Aspect-ratio codes 0 through 5; AspectRation starts at 0, the first entry, and
     * setAspectRation does not check that a value appears in this array.
     */
    public static final int[] s_allAspectRatio = {0, 1, 2, 3, 4, 5};
    private int AspectRation;
    private int renderView;
    /**
     * These two view flags are independent of each other and of renderView, so both may be true,
     * or both false, while renderView names either view.
     */
    private boolean enableEnableTextureView;
    private boolean enableEnableSurfaceView;
    /**
     * These two MediaCodec flags are stored separately from enableMediaCodec and are not cleared
     * when that flag is false.
     */
    private boolean enableMediaCodecAutoRotate;
    private boolean enableMediaCodecHandleResolutionChange;

    public int getAspectRation() {
        return AspectRation;
    }

    public int getRenderView() {
        return renderView;
    }

    public boolean isEnableEnableTextureView() {
        return enableEnableTextureView;
    }

    public boolean isEnableEnableSurfaceView() {
        return enableEnableSurfaceView;
    }

    public boolean isEnableMediaCodecAutoRotate() {
        return enableMediaCodecAutoRotate;
    }

    public boolean isEnableMediaCodecHandleResolutionChange() {
        return enableMediaCodecHandleResolutionChange;
    }

    public boolean isEnableBackgroundPlay() {
        return enableBackgroundPlay;
    }

    public int getMediaPlayer() {
        return mediaPlayer;
    }

    public String getPixelFormat() {
        return pixelFormat;
    }

    public boolean isEnableNoView() {
        return enableNoView;
    }

    public boolean isEnableMediaCodec() {
        return enableMediaCodec;
    }

    public boolean isEnableOpenSLES() {
        return enableOpenSLES;
    }

    public boolean isEnableDetachedSurfaceTextureView() {
        return enableDetachedSurfaceTextureView;
    }

    public boolean isEnableUsingMediaDataSource() {
        return enableUsingMediaDataSource;
    }

    public void setMediaPlayer(int mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setEnableNoView(boolean enableNoView) {
        this.enableNoView = enableNoView;
    }

    public void setEnableMediaCodec(boolean enableMediaCodec) {
        this.enableMediaCodec = enableMediaCodec;
    }

    public void setEnableOpenSLES(boolean enableOpenSLES) {
        this.enableOpenSLES = enableOpenSLES;
    }

    public void setPixelFormat(String pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    public void setEnableDetachedSurfaceTextureView(boolean enableDetachedSurfaceTextureView) {
        this.enableDetachedSurfaceTextureView = enableDetachedSurfaceTextureView;
    }

    public void setEnableUsingMediaDataSource(boolean enableUsingMediaDataSource) {
        this.enableUsingMediaDataSource = enableUsingMediaDataSource;
    }

    public void setEnableBackgroundPlay(boolean enableBackgroundPlay) {
        this.enableBackgroundPlay = enableBackgroundPlay;
    }

    public void setAspectRation(int aspectRation) {
        AspectRation = aspectRation;
    }

    public void setRenderView(int renderView) {
        this.renderView = renderView;
    }

    public void setEnableEnableTextureView(boolean enableEnableTextureView) {
        this.enableEnableTextureView = enableEnableTextureView;
    }

    public void setEnableEnableSurfaceView(boolean enableEnableSurfaceView) {
        this.enableEnableSurfaceView = enableEnableSurfaceView;
    }

    public void setEnableMediaCodecAutoRotate(boolean enableMediaCodecAutoRotate) {
        this.enableMediaCodecAutoRotate = enableMediaCodecAutoRotate;
    }

    public void setEnableMediaCodecHandleResolutionChange(boolean enableMediaCodecHandleResolutionChange) {
        this.enableMediaCodecHandleResolutionChange = enableMediaCodecHandleResolutionChange;
    }
}
