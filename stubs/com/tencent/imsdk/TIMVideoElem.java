/* Stands in for the Tencent IM SDK (legacy TIM v4 API), whose native core does not load off-device: an in-process IM service. */
package com.tencent.imsdk;

public class TIMVideoElem extends TIMElem {
    private String videoPath;
    private String snapshotPath;
    private TIMVideo video;
    private TIMSnapshot snapshot;

    public TIMVideoElem() {
        type = TIMElemType.Video;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public TIMVideo getVideoInfo() {
        return video;
    }

    public void setVideo(TIMVideo video) {
        this.video = video;
    }

    public TIMSnapshot getSnapshotInfo() {
        return snapshot;
    }

    public void setSnapshot(TIMSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}
