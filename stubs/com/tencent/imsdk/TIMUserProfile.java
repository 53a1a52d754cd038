/* Stands in for the Tencent IM SDK (legacy TIM v4 API), whose native core does not load off-device: an in-process IM service. */
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMUserProfile {
    private final String identifier;
    String nickName;
    String faceUrl;
    private final Map<String, byte[]> customInfo = new HashMap<>();

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
