/*
 * Holds one comment on a post together with its replies, author and praise state, and moves it
 * between components by Android Parcel or Java serialization. Getters marked with
 * JSONField(serialize = false) are derived from other fields and are left out when fastjson writes
 * JSON. copyFrom, reversePraise and removeReply change the object in place, so a comment on screen
 * can take fresh data or reflect a local action. Equality and hashing rest on id alone, so two
 * instances with the same id count as the same comment in lists and sets.
 */
package com.talrira.commonservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.talrira.commonsdk.utils.ListUtils;

import java.io.Serializable;
import java.util.List;

public class PostComment implements Parcelable, Serializable {

	private static final long serialVersionUID = 2456756861498902649L;

	private int 		reply_count;
	private long 		post_id;
	private String 		content;
	private long 		id;
	private int 		is_praised;
	private UserInfo 	commenter;//帖子评论者信息（是一个UserInfo结构）
	private int 		praise_count;
	private long 		publish_time;
	private List<PostCommentReply> replies;
	private int can_delete;// 帖子评论是否可删除（int字段，值为1或0）
	private List<WrapperImageModel> imgs;
	/**
	 * User this comment is addressed to; getAtName and getAtPassport read it and give null when it
	 * is unset.
	 */
	private UserInfo at_user;
    // 暂存评论内容
    private String cacheComment;

	public PostComment() {
	}

	@JSONField(serialize = false)
	public boolean canDelete() {
		// Any value other than 1, including the default 0, means the comment cannot be deleted.
		return this.can_delete == 1;
	}
	
	/**
	 * Copies the displayed fields from another comment; id, post_id, at_user and cacheComment keep
	 * their current values, and a null argument changes nothing.
	 */
	public void copyFrom(PostComment postComment){
		if(postComment != null){
			reply_count = postComment.reply_count;
			content = postComment.content;
			is_praised = postComment.is_praised;
			commenter = postComment.commenter;
			praise_count = postComment.praise_count;
			publish_time = postComment.publish_time;
			// When both lists exist, the current list object is refilled rather than replaced, so
			// code holding a reference to it sees the new replies; otherwise the other comment's
			// list reference, possibly null, is taken as is.
			if(replies != null && postComment.replies != null){
				replies.clear();
				replies.addAll(postComment.replies);
			}else{
				replies = postComment.replies;
			}
			can_delete = postComment.can_delete;
			if(imgs != null && postComment.imgs != null){
				imgs.clear();
				imgs.addAll(postComment.imgs);
			}else{
				imgs = postComment.imgs;
			}
		}	
	}
	

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		PostComment postComment = (PostComment) o;

		if (id != postComment.id)
			return false;

		return true;
	}

	@JSONField(serialize = false)
	public String getAtName() {
		return at_user != null ? at_user.getNickname() : null;
	}

	@JSONField(serialize = false)
	public String getAtPassport() {
		return at_user != null ? at_user.getPassport() : null;
	}

	public UserInfo getAtUer() {
		return at_user;
	}

	public String getCacheComment() {
		return cacheComment;
	}

	public int getCan_delete() {
		return can_delete;
	}

	public UserInfo getCommenter() {
		return commenter;
	}
	
	@JSONField(serialize = false)
	public String getCommenterAvatar() {
		return this.commenter != null ? this.commenter.getAvatar() : null;
	}

	@JSONField(serialize = false)
	public boolean isCommenterMxCertificated() {
        return false;
	}

	@JSONField(serialize = false)
	public boolean isCommenterMxVipAndEffective() {
        return false;
	}
	
	@JSONField(serialize = false)
	public String getCommenterNickname() {
		return this.commenter != null ? this.commenter.getNickname() : null;
	}

	public String getContent() {
		return content;
	}

	public long getId() {
		return id;
	}

	public List<WrapperImageModel> getImgs() {
		return imgs;
	}

	public int getIs_praised() {
		return is_praised;
	}

	public long getPost_id() {
		return post_id;
	}

	public int getPraise_count() {
		return praise_count;
	}

	public long getPublish_time() {
		return publish_time;
	}

	public List<PostCommentReply> getReplies() {
		return replies;
	}

	public int getReply_count() {
		return reply_count;
	}

	@Override
	public int hashCode() {
		// Hashes id alone to stay consistent with equals; for id 7 it gives 3100 + 7 = 3107, and
		// the unsigned shift folds the upper 32 bits of a large id into the int result.
		return 31 * 100 + (int) (id ^ (id >>> 32));
	}

	@JSONField(serialize = false)
	public boolean isCommentPraised() {
		return this.is_praised == 1;
	}

	/**
	 * reply_count is lowered, floored at 0, whenever the list is non-empty and reply is non-null,
	 * before List.remove runs; remove matches by PostCommentReply.equals, which compares id only.
	 */
	public boolean removeReply(PostCommentReply reply) {
		if(ListUtils.isNotEmpty(replies) && reply != null) {
			this.reply_count = Math.max(0, this.reply_count - 1);
			return replies.remove(reply);
		}
		return false;
	}

	/**
	 * Toggles praise: from 0 with praise_count 5 it becomes 1 and 6, and a second call gives 0 and
	 * 5. Any is_praised other than 1 is treated as not praised and turns into 1.
	 */
	public void reversePraise() {
		is_praised = (is_praised == 1 ? 0 : 1);
		if(is_praised == 1){
			praise_count++;
		}else{
			praise_count--;
		}
		// Clamps the count, so unpraising from is_praised 1 with praise_count 0 yields 0 rather
		// than -1.
		if(praise_count <= 0){
			praise_count = 0;
		}
	}

	public void setAtUser(UserInfo at_user) {
		this.at_user = at_user;
	}

	public void setCacheComment(String cacheComment) {
		this.cacheComment = cacheComment;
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

	public void setId(long id) {
		this.id = id;
	}

	public void setImgs(List<WrapperImageModel> imgs) {
		this.imgs = imgs;
	}

	public void setIs_praised(int is_praised) {
		this.is_praised = is_praised;
	}

	public void setPost_id(long post_id) {
		this.post_id = post_id;
	}

	public void setPraise_count(int praise_count) {
		this.praise_count = praise_count;
	}

	public void setPublish_time(long publish_time) {
		this.publish_time = publish_time;
	}

	public void setReplies(List<PostCommentReply> replies) {
		this.replies = replies;
	}

	public void setReply_count(int reply_count) {
		this.reply_count = reply_count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.reply_count);
		dest.writeLong(this.post_id);
		dest.writeString(this.content);
		dest.writeLong(this.id);
		dest.writeInt(this.is_praised);
		dest.writeParcelable(this.commenter, flags);
		dest.writeInt(this.praise_count);
		dest.writeLong(this.publish_time);
		dest.writeTypedList(this.replies);
		dest.writeInt(this.can_delete);
		dest.writeTypedList(this.imgs);
		dest.writeParcelable(this.at_user, flags);
		dest.writeString(this.cacheComment);
	}

    public static final Creator<PostComment> CREATOR = new Creator<PostComment>() {
        public PostComment createFromParcel(Parcel source) {
            return new PostComment(source);
        }

        public PostComment[] newArray(int size) {
            return new PostComment[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them; replies and imgs come back as
     * new ArrayLists, or as null when a null list was written.
     */
    protected PostComment(Parcel in) {
        this.reply_count = in.readInt();
        this.post_id = in.readLong();
        this.content = in.readString();
        this.id = in.readLong();
        this.is_praised = in.readInt();
        this.commenter = in.readParcelable(UserInfo.class.getClassLoader());
        this.praise_count = in.readInt();
        this.publish_time = in.readLong();
        this.replies = in.createTypedArrayList(PostCommentReply.CREATOR);
        this.can_delete = in.readInt();
        this.imgs = in.createTypedArrayList(WrapperImageModel.CREATOR);
        this.at_user = in.readParcelable(UserInfo.class.getClassLoader());
        this.cacheComment = in.readString();
    }
}
