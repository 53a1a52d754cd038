/* Stands in for the Tencent IM SDK (legacy TIM v4 API), whose native core does not load off-device: an in-process IM service. */
package com.tencent.imsdk;

import java.util.Map;

public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType tipsType;
    private final String groupId;
    private final TIMUserProfile opUserInfo;
    private final Map<String, TIMUserProfile> changedUserInfo;

    TIMGroupTipsElem(TIMGroupTipsType tipsType, String groupId, TIMUserProfile opUserInfo, Map<String, TIMUserProfile> changedUserInfo) {
        type = TIMElemType.GroupTips;
        this.tipsType = tipsType;
        this.groupId = groupId;
        this.opUserInfo = opUserInfo;
        this.changedUserInfo = changedUserInfo;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getGroupId() {
        return groupId;
    }

    public TIMUserProfile getOpUserInfo() {
        return opUserInfo;
    }

    public Map<String, TIMUserProfile> getChangedUserInfo() {
        return changedUserInfo;
    }
}
