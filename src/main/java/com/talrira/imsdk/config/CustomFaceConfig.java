/*
 * Collects face groups in insertion order in a list created on the first addFaceGroup call, which
 * returns this for chaining.
 */
package com.talrira.imsdk.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义表情配置分组
 */
public class CustomFaceConfig {

    /**
     * 表情配置分组列表
     */
    private List<CustomFaceGroup> mFaceConfigs;

    public CustomFaceConfig addFaceGroup(CustomFaceGroup group){
        if(mFaceConfigs == null){
            mFaceConfigs = new ArrayList<>();
        }
        this.mFaceConfigs.add(group);
        return this;
    }

    /**
     * Returns null until a group is added, and otherwise the stored list itself.
     */
    public List<CustomFaceGroup> getFaceGroups(){
        return mFaceConfigs;
    }
}
