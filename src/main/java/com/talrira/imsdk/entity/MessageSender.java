/*
 * Describes who sent a message. It keeps a UserInfo built from a TIM user profile and an integer
 * role that defaults to viewer. It can pack both into a WrapUserInfo, check for a missing avatar
 * or nickname, and pick a display name.
 */
package com.talrira.imsdk.entity;

import com.blankj.utilcode.util.StringUtils;
import com.talrira.commonservice.entity.UserInfo;
import com.talrira.commonservice.entity.WrapUserInfo;
import com.talrira.imsdk.entity.constant.IMConstants;
import com.tencent.imsdk.TIMUserProfile;

/**
 * 消息发布者的信息
 */
public class MessageSender {
    private UserInfo info;

    /**
     * Values come from IMConstants.Role; every sender stays a viewer until setRole is called.
     */
    private int role = IMConstants.Role.TYPE_VIEWER;

    public MessageSender() {
    }

    /**
     * A null profile leaves info null, so isInvalid then returns true and name returns null.
     */
    public MessageSender(TIMUserProfile profile) {
        if (profile != null) {
            UserInfo info = new UserInfo();
            info.setPassport(profile.getIdentifier());
            info.setNickname(profile.getNickName());
            info.setAvatar(profile.getFaceUrl());
            setInfo(info);
        }
    }

    /**
     * Unlike the constructor, this reuses an existing UserInfo and overwrites its passport,
     * nickname and avatar in place, so anything holding that object sees the change; a null
     * profile changes nothing.
     */
    public void copyFrom(TIMUserProfile profile) {
        if (profile != null) {
            if (info == null) {
                info = new UserInfo();
            }
            info.setPassport(profile.getIdentifier());
            info.setNickname(profile.getNickName());
            info.setAvatar(profile.getFaceUrl());
        }
    }

    /**
     * Puts the current info, which may be null, and the role into a new wrapper.
     */
    public WrapUserInfo copyToWrapperUser() {
        WrapUserInfo wrapUserInfo = new WrapUserInfo();
        wrapUserInfo.setUser(info);
        wrapUserInfo.setRole(role);
        return wrapUserInfo;
    }

    public UserInfo getInfo() {
        return info;
    }

    public int getRole() {
        return role;
    }

    /**
     * Passport is not checked: a sender with a passport but an empty nickname still counts as
     * invalid.
     */
    public boolean isInvalid() {
        return info == null || StringUtils.isEmpty(info.getAvatar()) || StringUtils.isEmpty(info.getNickname());
    }

    /**
     * Falls back to the passport when the nickname is empty, e.g. nickname "" and passport "u1"
     * returns "u1"; null comes back only when info is null.
     */
    public String name() {
        if (info == null) {
            return null;
        } else if (StringUtils.isEmpty(info.getNickname())) {
            return info.getPassport();
        } else {
            return info.getNickname();
        }
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
