/*
 * Holds the helpers, chat presenter and LiveStreamWrap of one live stream, and answers which room
 * it is and whether the signed-in user teaches it. The fields are protected and this class has no
 * setters, so every getter returns null until a subclass fills them in. The role checks compare
 * User.INSTANCE's passport with the passports found in the wrap's info.
 */
package com.talrira.mxbaking.stream.presenter;

import com.talrira.commonservice.base.User;
import com.talrira.commonservice.entity.UserInfo;
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap;
import com.talrira.video.avroom.component.presenter.MultiLivePlayerHelper;
import com.talrira.video.avroom.component.presenter.MultiLivePusherHelper;

public class AbsDelegate {
    protected MultiEnterLiveHelper mEnterRoomHelper;
    protected MultiLiveHelper mLiveHelper;
    protected MultiLivePlayerHelper mMultiLivePlayerHelper;
    protected MultiLivePusherHelper mMultiLivePusherHelper;
    protected AVChatPresenter mAVChatPresenter;
    protected LiveStreamWrap mDelegateInfo;

    public LiveStreamWrap getDelegateInfo() {
        return mDelegateInfo;
    }

    public MultiEnterLiveHelper getEnterRoomHelper() {
        return mEnterRoomHelper;
    }

    public MultiLiveHelper getLiveHelper() {
        return mLiveHelper;
    }

    public MultiLivePlayerHelper getLivePlayerHelper() {
        return mMultiLivePlayerHelper;
    }

    public MultiLivePusherHelper getLivePusherHelper() {
        return mMultiLivePusherHelper;
    }

    /**
     * Null when the wrap or its info is missing, so callers must handle a stream that has no room
     * id.
     */
    public String getRoom_id() {
        return mDelegateInfo != null && mDelegateInfo.getInfo() != null ? mDelegateInfo.getInfo().getRoom_id() : null;
    }

    public AVChatPresenter iMManager() {
        return mAVChatPresenter;
    }

    /**
     * The lecturer is the info's own user. Any null link in wrap, info or user gives false.
     */
    public boolean selfIsLecturer() {
        if (mDelegateInfo != null
                && mDelegateInfo.getInfo() != null
                && mDelegateInfo.getInfo().getUser() != null
                && User.INSTANCE.getPassport().equals(mDelegateInfo.getInfo().getUser().getPassport())) {
            return true;
        }

        return false;
    }

    public boolean selfIsTeacher() {
        return selfIsLecturer() || selfIsTutor();
    }

    /**
     * Scans the tutors in list order and skips null entries. For example, passport p1 against
     * tutors [null, p2, p1] matches on the third entry and returns true, while a null or empty
     * list returns false.
     */
    public boolean selfIsTutor() {
        String passport = User.INSTANCE.getPassport();
        if (mDelegateInfo != null && mDelegateInfo.getInfo() != null && mDelegateInfo.getInfo().getTutors() != null) {
            for (UserInfo item : mDelegateInfo.getInfo().getTutors()) {
                if (item != null && passport.equals(item.getPassport())) {
                    return true;
                }
            }
        }
        return false;
    }
}
