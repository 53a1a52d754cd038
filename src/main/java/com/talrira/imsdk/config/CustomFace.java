/*
 * Plain holder for one custom face: its name, asset path and bitmap width and height, read and
 * written through getters and setters that do no checking.
 */
package com.talrira.imsdk.config;

/**
 * 自定义表情资源
 */
public class CustomFace {

    /**
     * 表情名称，用于发送消息，用作本地识别，勿重复
     */
    private String faceName;

    /**
     * 表情的asset路径
     */
    private String assetPath;

    /**
     * 点阵图宽度
     */
    private int faceWidth;

    /**
     * 点阵图高度
     */
    private int faceHeight;


    public String getAssetPath() {
        return assetPath;
    }

    public int getFaceHeight() {
        return faceHeight;
    }

    public String getFaceName() {
        return faceName;
    }

    public int getFaceWidth() {
        return faceWidth;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public void setFaceHeight(int faceHeight) {
        this.faceHeight = faceHeight;
    }

    /**
     * No uniqueness check is made here; keeping names distinct is left to whoever fills these
     * objects.
     */
    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public void setFaceWidth(int faceWidth) {
        this.faceWidth = faceWidth;
    }
}
