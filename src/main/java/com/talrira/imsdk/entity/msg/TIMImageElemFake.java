/*
 * Image element built on TIMElem whose type is set to Image by both constructors. It carries the
 * task id, image list, path, level and format of an image message, taken from a TIMImageElem in
 * the constructor or set one by one afterwards.
 */
package com.talrira.imsdk.entity.msg;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;

import java.util.ArrayList;

public class TIMImageElemFake extends TIMElem {
    private int taskId = 0;
    private ArrayList<TIMImage> imageList = new ArrayList<>();
    private String path = "";
    private int level = 1;
    private int imageFormat = 1;

    /**
     * With a null elem the defaults stay in place: task id 0, an empty list and level 1.
     * imageFormat is never read from elem, so it stays 1 unless setImageFormat is called.
     */
    public TIMImageElemFake(TIMImageElem elem) {
        this.type = TIMElemType.Image;
        if (elem != null) {
            this.taskId = elem.getTaskId();
            this.imageList = elem.getImageList();
            this.path = elem.getPath();
            this.level = elem.getLevel();
        }
    }

    public int getImageFormat() {
        return this.imageFormat;
    }

    public ArrayList<TIMImage> getImageList() {
        return this.imageList;
    }

    public int getLevel() {
        return this.level;
    }

    public String getPath() {
        return this.path;
    }

    public int getTaskId() {
        return this.taskId;
    }

    /**
     * Package-private, like setTaskId, so only code in this package can change the format or task
     * id after construction.
     */
    void setImageFormat(int imageFormat) {
        this.imageFormat = imageFormat;
    }

    public void setImageList(ArrayList<TIMImage> imageList) {
        this.imageList = imageList;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPath(String path) {
        this.path = path;
    }

    void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public TIMImageElemFake() {
        this.type = TIMElemType.Image;
    }
}
