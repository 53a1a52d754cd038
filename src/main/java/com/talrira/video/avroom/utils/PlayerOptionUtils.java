/*
 * Builds fresh AvOption presets for player types 2 and 3, which the class comment names as IJK and
 * IJK EXO. Every preset uses render view 2, turns on media codec and texture view, and turns off
 * background play, codec auto-rotate, surface view, OpenSL ES and media data source. They differ
 * only in the player type, the aspect value and whether detached surface texture is on. Each call
 * returns a new object, so a caller can change its copy without affecting the others.
 */
package com.talrira.video.avroom.utils;

import com.talrira.video.avroom.component.player.ijkplayer.ext.AvOption;

/**
 * 播放器选项工厂；播放器类型 2 为 IJK 播放器，3 为 IJK EXO 播放器
 */
public class PlayerOptionUtils {

    /**
     * Type 3 with aspect value 1; this matches createTextureMediaPlayerOption except that detached
     * surface texture stays off here.
     */
    public static AvOption createIjkExoMediaPlayerOption(){
        AvOption avOption = new AvOption();
        avOption.setMediaPlayer(3);
        avOption.setAspectRation(1);
        avOption.setRenderView(2);
        avOption.setEnableMediaCodec(true);
        avOption.setEnableEnableTextureView(true);
        avOption.setEnableBackgroundPlay(false);
        avOption.setEnableMediaCodecAutoRotate(false);
        avOption.setEnableEnableSurfaceView(false);
        avOption.setEnableDetachedSurfaceTextureView(false);
        avOption.setEnableOpenSLES(false);
        avOption.setEnableUsingMediaDataSource(false);

        return avOption;
    }

    /**
     * The same as createIjkExoMediaPlayerOption except that the aspect value is 0 instead of 1.
     */
    public static AvOption createIjkExoMediaPlayerOptionFitParent(){
        AvOption avOption = new AvOption();
        avOption.setMediaPlayer(3);
        avOption.setAspectRation(0);
        avOption.setRenderView(2);
        avOption.setEnableMediaCodec(true);
        avOption.setEnableEnableTextureView(true);
        avOption.setEnableBackgroundPlay(false);
        avOption.setEnableMediaCodecAutoRotate(false);
        avOption.setEnableEnableSurfaceView(false);
        avOption.setEnableDetachedSurfaceTextureView(false);
        avOption.setEnableOpenSLES(false);
        avOption.setEnableUsingMediaDataSource(false);
        return avOption;
    }

    /**
     * Type 2 with an aspect value chosen by the caller. Passing 1 gives the same settings as the
     * no-argument overload, and passing 0 gives the same as createIjkMediaPlayerOptionFitParent.
     */
    public static AvOption createIjkMediaPlayerOption(int aspectRationId){
        AvOption avOption = new AvOption();
        avOption.setMediaPlayer(2);
        avOption.setAspectRation(aspectRationId);
        avOption.setRenderView(2);
        avOption.setEnableMediaCodec(true);
        avOption.setEnableEnableTextureView(true);
        avOption.setEnableBackgroundPlay(false);
        avOption.setEnableMediaCodecAutoRotate(false);
        avOption.setEnableEnableSurfaceView(false);
        avOption.setEnableDetachedSurfaceTextureView(false);
        avOption.setEnableOpenSLES(false);
        avOption.setEnableUsingMediaDataSource(false);
        return avOption;
    }


    /**
     * Type 2 with aspect value 0, the type 2 counterpart of
     * createIjkExoMediaPlayerOptionFitParent.
     */
    public static AvOption createIjkMediaPlayerOptionFitParent(){
        AvOption avOption = new AvOption();
        avOption.setMediaPlayer(2);
        avOption.setAspectRation(0);
        avOption.setRenderView(2);
        avOption.setEnableMediaCodec(true);
        avOption.setEnableEnableTextureView(true);
        avOption.setEnableBackgroundPlay(false);
        avOption.setEnableMediaCodecAutoRotate(false);
        avOption.setEnableEnableSurfaceView(false);
        avOption.setEnableDetachedSurfaceTextureView(false);
        avOption.setEnableOpenSLES(false);
        avOption.setEnableUsingMediaDataSource(false);
        return avOption;
    }

    /**
     * Type 3 with aspect value 1, and the only preset that turns detached surface texture view on.
     */
    public static AvOption createTextureMediaPlayerOption(){
        AvOption avOption = new AvOption();
        avOption.setMediaPlayer(3);
        avOption.setAspectRation(1);
        avOption.setRenderView(2);
        avOption.setEnableMediaCodec(true);
        avOption.setEnableEnableTextureView(true);
        avOption.setEnableBackgroundPlay(false);
        avOption.setEnableMediaCodecAutoRotate(false);
        avOption.setEnableEnableSurfaceView(false);
        avOption.setEnableDetachedSurfaceTextureView(true);
        avOption.setEnableOpenSLES(false);
        avOption.setEnableUsingMediaDataSource(false);
        return avOption;
    }

    /**
     * Type 2 with aspect value 1; the settings are the same as createIjkExoMediaPlayerOption apart
     * from the player type.
     */
    public static AvOption createIjkMediaPlayerOption(){
        AvOption avOption = new AvOption();
        avOption.setMediaPlayer(2);
        avOption.setAspectRation(1);
        avOption.setRenderView(2);
        avOption.setEnableMediaCodec(true);
        avOption.setEnableEnableTextureView(true);
        avOption.setEnableBackgroundPlay(false);
        avOption.setEnableMediaCodecAutoRotate(false);
        avOption.setEnableEnableSurfaceView(false);
        avOption.setEnableDetachedSurfaceTextureView(false);
        avOption.setEnableOpenSLES(false);
        avOption.setEnableUsingMediaDataSource(false);
        return avOption;
    }


}
