/*
 * Callbacks a share target receives for a share item's click result and the share response.
 */
package com.talrira.commonservice.share;

import com.talrira.commonservice.entity.ShareResponse;

public interface ShareChannel {

    public void onClickShareItemCallBack(boolean canShare);

    public void onShareResponse(ShareResponse mShareResponse);
}
