/*
 * Callback delivering a member list result together with the request type that produced it.
 */
package com.talrira.mxbaking.stream.presenter;

import com.talrira.commonres.HttpRequestType;
import com.talrira.mxbaking.mvp.model.entity.MemberListData;

public interface MemberListView {

    public void onMemberListReturn(HttpRequestType requestType ,boolean isSuc, MemberListData content);
}
