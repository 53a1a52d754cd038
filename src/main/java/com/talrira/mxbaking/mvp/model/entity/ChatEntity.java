/*
 * Holds one chat message, with its sender, text, type, avatar, passport, permission flags and gift
 * id, and carries it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor use one fixed field order, so each field lands back in its own slot. Identity rests
 * on passport alone: equals and hashCode ignore every other field.
 */
package com.talrira.mxbaking.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class ChatEntity implements Parcelable {
    /**
     * 发件人
     */
    private String grpSendName;
    /**
     * 消息
     */
    private String context;
    /**
     * 发送消息类型
     */
    private int type;
    /**
     * 头像url
     */
    private String avatar;

    /**
     * Identity key for equals and hashCode; two messages from the same passport count as the same
     * entity.
     */
    private String passport;
    /**
     * 禁言标志
     */
    private boolean isForbidenComment;
    /**
     * 是否房间所有者
     */
    private boolean isRoomOwner;
    /**
     * 是否VIP用户
     */
    private boolean isVip;
    /**
     * 礼物应用场景Id
     */
    private int giftId;

    /**
     * Leaves every field at its default (null strings, 0 ints, false flags), so callers fill it
     * through the setters.
     */
    public ChatEntity() {
    }

    /**
     * 欢迎语材料
     * @param nickName
     * @param avatar
     * @param isVip
     */
    public ChatEntity(String nickName, String avatar, boolean isVip) {
        // Only sender name, avatar and VIP flag are set here; context and passport stay null, and
        // type and giftId stay 0, so such an instance equals any other with a null passport.
        this.grpSendName = nickName;
        this.avatar = avatar;
        this.isVip = isVip;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatEntity that = (ChatEntity) o;

        // A null passport matches only another null passport; otherwise string equality decides,
        // so two different texts from passport "a" are equal.
        return passport != null ? passport.equals(that.passport) : that.passport == null;

    }

    public String getAvatar() {
        return avatar;
    }

    public String getContext() {
        return context;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getPassport() {
        return passport;
    }

    public String getSenderName() {
        return grpSendName;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // The hash depends only on passport, matching equals. A null passport hashes to 0.
        return passport != null ? passport.hashCode() : 0;
    }

    public boolean isForbidenComment() {
        return isForbidenComment;
    }

    public boolean isRoomOwner() {
        return isRoomOwner;
    }

    public boolean isVip() {
        return isVip;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setForbidenComment(boolean forbidenComment) {
        isForbidenComment = forbidenComment;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setRoomOwner(boolean roomOwner) {
        isRoomOwner = roomOwner;
    }

    public void setSenderName(String senderName) {
        this.grpSendName = senderName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly,
        // because a Parcel is read back by position, not by name.
        dest.writeString(this.grpSendName);
        dest.writeString(this.context);
        dest.writeInt(this.type);
        dest.writeString(this.avatar);
        dest.writeString(this.passport);
        // Each boolean is packed as one byte, 1 or 0, and is read back as true for any nonzero
        // byte.
        dest.writeByte(this.isForbidenComment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRoomOwner ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVip ? (byte) 1 : (byte) 0);
        dest.writeInt(this.giftId);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Adding, removing or reordering a
     * field on only one side shifts every later read into the wrong field.
     */
    protected ChatEntity(Parcel in) {
        this.grpSendName = in.readString();
        this.context = in.readString();
        this.type = in.readInt();
        this.avatar = in.readString();
        this.passport = in.readString();
        this.isForbidenComment = in.readByte() != 0;
        this.isRoomOwner = in.readByte() != 0;
        this.isVip = in.readByte() != 0;
        this.giftId = in.readInt();
    }

    /**
     * The Parcelable machinery looks up this static CREATOR to rebuild instances and arrays when
     * unparceling.
     */
    public static final Parcelable.Creator<ChatEntity> CREATOR = new Parcelable.Creator<ChatEntity>() {
        @Override
        public ChatEntity createFromParcel(Parcel source) {
            return new ChatEntity(source);
        }

        @Override
        public ChatEntity[] newArray(int size) {
            return new ChatEntity[size];
        }
    };
}
