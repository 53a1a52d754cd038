/*
 * Returns the shared MXUIKit configs after passing a new CustomFaceConfig, holding no face groups,
 * to setCustomFaceConfig.
 */
package com.talrira.imsdk;

import com.talrira.imsdk.config.CustomFaceConfig;
import com.talrira.imsdk.config.TUIKitConfigs;

public class ConfigHelper {

    private CustomFaceConfig initCustomFaceConfig(){
        return new CustomFaceConfig();
    }

    public TUIKitConfigs getConfigs(){
        return MXUIKit.getConfigs().setCustomFaceConfig(initCustomFaceConfig());
    }

}
