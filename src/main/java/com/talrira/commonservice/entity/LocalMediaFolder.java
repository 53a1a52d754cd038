/*
 * Holds a folder's name, path, first image path, an image count and its LocalMedia list. The count
 * is a separate field, and nothing here keeps it equal to the list size.
 */
package com.talrira.commonservice.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalMediaFolder implements Serializable{

    private int imageNum;
    private String name ;
    private String path ;
    private String firstImagePath ;
    /**
     * The list starts empty rather than null. getImages returns this same list, so changes made by
     * callers affect the folder, and setImages can replace it with any list, including null.
     */
    private List<LocalMedia> images = new ArrayList<>();

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }
}
