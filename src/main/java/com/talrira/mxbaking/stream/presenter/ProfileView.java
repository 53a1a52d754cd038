/*
 * Callback delivering a user profile result and its success flag.
 */
package com.talrira.mxbaking.stream.presenter;

import com.talrira.mxbaking.mvp.model.entity.UserProfile;

public interface ProfileView {
    public void onProfileInfoReturn(boolean isSuc, UserProfile content);
}
