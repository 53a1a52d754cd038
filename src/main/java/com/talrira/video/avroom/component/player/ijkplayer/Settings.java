/*
 * Wraps an AvOption and exposes its fields through getters, each named after the setting it reads.
 * A null option is replaced by a new one filled with defaults. A non-null option is kept by
 * reference, so setAspectRation writes into the caller's object.
 */
package com.talrira.video.avroom.component.player.ijkplayer;

import com.talrira.video.avroom.component.player.ijkplayer.ext.AvOption;

public class Settings {
    private AvOption mAvOption;

    public Settings(AvOption avOption) {
        // Defaults are aspect 0, player 2 and render view 2, with MediaCodec and TextureView on.
        // Background play, auto-rotate, SurfaceView, detached SurfaceTexture, OpenSL ES and
        // MediaDataSource are off. The no-view, resolution-change and pixel-format settings keep
        // whatever a new AvOption holds.
        if (avOption == null) {
            mAvOption =new AvOption();
            mAvOption.setAspectRation(0);
            mAvOption.setMediaPlayer(2);
            mAvOption.setRenderView(2);//TEXTUREVIEW
            mAvOption.setEnableMediaCodec(true);
            mAvOption.setEnableEnableTextureView(true);
            mAvOption.setEnableBackgroundPlay(false);
            mAvOption.setEnableMediaCodecAutoRotate(false);
            mAvOption.setEnableEnableSurfaceView(false);
            mAvOption.setEnableDetachedSurfaceTextureView(false);
            mAvOption.setEnableOpenSLES(false);
            mAvOption.setEnableUsingMediaDataSource(false);
        }else {
            // The option is not copied, so later changes made by either side are visible to the
            // other.
            mAvOption=avOption;
        }
    }

    public int getAspectRation() {
        return mAvOption.getAspectRation();
    }

    public boolean getEnableBackgroundPlay() {
        return mAvOption.isEnableBackgroundPlay();
    }

    public boolean getEnableDetachedSurfaceTextureView() {
        return mAvOption.isEnableDetachedSurfaceTextureView();
    }

    public boolean getEnableNoView() {
        return mAvOption.isEnableNoView();
    }

    public boolean getEnableSurfaceView() {
        return mAvOption.isEnableEnableSurfaceView();
    }




   public boolean getEnableTextureView() {
        return mAvOption.isEnableEnableTextureView();
    }



    public boolean getMediaCodecHandleResolutionChange() {
        return mAvOption.isEnableMediaCodecHandleResolutionChange();
    }



    public String getPixelFormat() {
        return mAvOption.getPixelFormat();
    }

    public void setAspectRation(int aspectRation) {
        if (mAvOption!=null)
            mAvOption.setAspectRation(aspectRation);
    }

    public boolean getUsingMediaCodec() {
        return mAvOption.isEnableMediaCodec();
    }

    public boolean getUsingMediaCodecAutoRotate() {
        return mAvOption.isEnableMediaCodecAutoRotate();
    }

    public boolean getUsingMediaDataSource() {
        return mAvOption.isEnableUsingMediaDataSource();
    }

    public boolean getUsingOpenSLES() {
        return mAvOption.isEnableOpenSLES();
    }


   public int getPlayer() {
        return mAvOption.getMediaPlayer();
    }

}
