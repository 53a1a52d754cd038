package com.talrira.video.avroom.room.api;

/**
 * 视频连麦时多人视频绑定 flv
 */
public interface MultiPlayerUrlsDelegate {
    /**
     * 绑定多人流地址
     * @param hlsUrl  拉取HLS流时需要用到的URL
     * @param flvUrl  拉取FLV直播流时需要用到的URL
     * @param rtmpUrl RTMP流URL
     * @param pullUrl 拉流URL
     */
    void bindLivePlayerUrl(String hlsUrl, String flvUrl,String rtmpUrl, String pullUrl);


    /**
     * 绑定多人流地址
     * @param pushUrl 推流HD URL
     */
    void bindPushUrl( String pushUrl);

    /**
     * 绑定多人流地址
     * @param hlsUrl  拉取HLS流时需要用到的URL
     * @param flvUrl  拉取FLV直播流时需要用到的URL
     * @param rtmpUrl RTMP流URL
     */
    void bindLivePlayerUrl(String hlsUrl,String flvUrl,String rtmpUrl);
}
