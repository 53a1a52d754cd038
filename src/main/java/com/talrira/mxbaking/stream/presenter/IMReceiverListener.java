/*
 * Callbacks for each kind of incoming room IM message: live state, praise, close, text, image,
 * statistics, entry and gag. Each callback receives the sending user as the first argument.
 */
package com.talrira.mxbaking.stream.presenter;

import com.talrira.commonservice.entity.UserInfo;
import com.talrira.mxbaking.mvp.model.entity.LiveStatInfo;

public interface IMReceiverListener {

    // 状态
    public void onIMLiveStateReceiver(UserInfo user, int enableSpeak, String live_status);

    // 点赞
    public void onIMPraiseReceiver(UserInfo user, String roomId);

    // 关闭
    public void onIMLiveCloseReceiver(UserInfo user);

    // 文本消息
    public void onIMTextReceiver(UserInfo user, String content);

    public void onIMImageReceiver(UserInfo user);

    // 统计信息
    public void onIMStatCountMessageReceiver(UserInfo user, LiveStatInfo statInfo);

    // 入场信息
    public void onIMJoinReceiver(UserInfo item, boolean first);

    // 禁言
    public void onIMGagReceiver(UserInfo user, int enableSpeak, String gagNickName, String gagPassport);
}
