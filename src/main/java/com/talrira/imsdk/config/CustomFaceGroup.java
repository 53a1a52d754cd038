package com.talrira.imsdk.config;

/**
 * 一组自定义表情 (表情配置分组的元素)
 */
public class CustomFaceGroup {
}
