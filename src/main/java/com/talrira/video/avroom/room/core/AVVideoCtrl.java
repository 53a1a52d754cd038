package com.talrira.video.avroom.room.core;

/**
 * 音视频接口
 */
public class AVVideoCtrl {

}
