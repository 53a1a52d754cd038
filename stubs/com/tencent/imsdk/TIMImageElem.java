/* Stands in for the Tencent IM SDK (legacy TIM v4 API), whose native core does not load off-device: an in-process IM service. */
package com.tencent.imsdk;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private int taskId;
    private ArrayList<TIMImage> imageList = new ArrayList<>();
    private String path;
    private int level = 1;

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    public int getTaskId() {
        return taskId;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Ignored here; the SDK compresses the image by this level.
     */
    public void setLevel(int level) {
        this.level = level;
    }
}
