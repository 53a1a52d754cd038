/* Stands in for the Tencent IM SDK (legacy TIM v4 API), whose native core does not load off-device: an in-process IM service. */
package com.tencent.imsdk;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE, TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE,
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE, TIM_GROUP_SYSTEM_REVOKE_GROUP_TYPE
}
