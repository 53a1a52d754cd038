/*
 * Lazily created shared holder for the SDK config, the general config and the custom face config.
 * Each setter returns the same instance, so calls chain, for example
 * getConfigs().setSdkConfig(a).setGeneralConfig(b). Each getter returns null until its setter has
 * run.
 */
package com.talrira.imsdk.config;

import com.tencent.imsdk.TIMSdkConfig;

/**
 * IM 全局配置: SDK 配置, 通用配置, 自定义表情
 */
public class TUIKitConfigs {

    private static TUIKitConfigs sConfigs;
    private TIMSdkConfig sdkConfig;
    private GeneralConfig generalConfig;
    private CustomFaceConfig customFaceConfig;

    public static TUIKitConfigs getConfigs() {
        // The first call creates the shared instance and later calls return that same object.
        if (sConfigs == null) {
            sConfigs = new TUIKitConfigs();
        }
        return sConfigs;
    }

    public TIMSdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public TUIKitConfigs setSdkConfig(TIMSdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
        return this;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public TUIKitConfigs setGeneralConfig(GeneralConfig generalConfig) {
        this.generalConfig = generalConfig;
        return this;
    }

    public CustomFaceConfig getCustomFaceConfig() {
        return customFaceConfig;
    }

    public TUIKitConfigs setCustomFaceConfig(CustomFaceConfig customFaceConfig) {
        this.customFaceConfig = customFaceConfig;
        return this;
    }
}
