/* Stands in for the Tencent IM SDK (legacy TIM v4 API), whose native core does not load off-device: an in-process IM service. */
package com.tencent.imsdk;

public class TIMImage {
    private TIMImageType type = TIMImageType.Original;
    private long width;
    private long height;
    private String uuid;
    private String url;

    public TIMImageType getType() {
        return type;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUrl() {
        return url;
    }

    void stored(TIMImageType type, String uuid, String url) {
        this.type = type;
        this.uuid = uuid;
        this.url = url;
    }

    public void getImage(String path, TIMCallBack cb) {
        TIMManager.download(url, path, null, cb);
    }
}
