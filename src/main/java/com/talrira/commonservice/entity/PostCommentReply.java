/*
 * Holds one reply under a post comment, with its author, praise count and delete flag, and moves
 * it by Parcel or Java serialization. Identity rests on id alone: equals compares only id and
 * hashCode returns it, which is what PostComment.removeReply relies on when it removes a reply
 * from its list.
 */
package com.talrira.commonservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PostCommentReply implements Parcelable, Serializable {

    private int id;
    private int is_praised;
    private UserInfo commenter;
    private int praise_count;
    private long publish_time;
    private String content;
    private int can_delete;// 帖子评论回复是否可删除（int字段，值为1或0）

    public PostCommentReply() {
    }

    @JSONField(serialize = false)
    public boolean canDelete() {
        // True only for the value 1; 0 or any other value means the reply cannot be deleted.
        return this.can_delete == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PostCommentReply reply = (PostCommentReply) o;

        // Two replies with the same id are equal even when their content or counts differ.
        return id == reply.id;

    }

    public int getCan_delete() {
        return can_delete;
    }

    public UserInfo getCommenter() {
        return commenter;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getIs_praised() {
        return is_praised;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public long getPublish_time() {
        return publish_time;
    }

    @Override
    public int hashCode() {
        // Returns id itself, so equal ids give equal hashes as equals requires.
        return id;
    }

    @JSONField(serialize = false)
    public boolean isCommenterMxVipAndEffective() {
        // Returns false in every case; commenter is not read.
        return false;
    }

    public void setCan_delete(int can_delete) {
        this.can_delete = can_delete;
    }

    public void setCommenter(UserInfo commenter) {
        this.commenter = commenter;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_praised(int is_praised) {
        this.is_praised = is_praised;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.is_praised);
        dest.writeParcelable(this.commenter, flags);
        dest.writeInt(this.praise_count);
        dest.writeLong(this.publish_time);
        dest.writeString(this.content);
        dest.writeInt(this.can_delete);
    }

    public static final Creator<PostCommentReply> CREATOR = new Creator<PostCommentReply>() {
        public PostCommentReply createFromParcel(Parcel source) {
            return new PostCommentReply(source);
        }

        public PostCommentReply[] newArray(int size) {
            return new PostCommentReply[size];
        }
    };

    /**
     * Mirrors writeToParcel field for field; commenter is rebuilt with UserInfo's class loader.
     */
    protected PostCommentReply(Parcel in) {
        this.id = in.readInt();
        this.is_praised = in.readInt();
        this.commenter = in.readParcelable(UserInfo.class.getClassLoader());
        this.praise_count = in.readInt();
        this.publish_time = in.readLong();
        this.content = in.readString();
        this.can_delete = in.readInt();
    }
}
