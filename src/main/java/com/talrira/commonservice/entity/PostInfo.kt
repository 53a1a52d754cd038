/*
 * PostInfo models a forum post, with its author, comments, likes, consult, teacher comment and
 * nested sub-posts, and carries it between Android components as a Parcelable. The private Parcel
 * constructor must read every field in exactly the order writeToParcel writes it, and CREATOR is
 * the entry point that calls that constructor. The like, comment and sub-post methods change a
 * list and its matching counter together so that they stay in step. Equality and hashing depend
 * only on id.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.annotation.PoKo
import com.talrira.commonsdk.extend.orDefault

/**
 * Parcel reading returns the content list as a MutableList even though the property is declared as
 * a read-only List.
 */
@PoKo
open class PostInfo(var activity_id: Int = 0,
                    var author: UserInfo? = UserInfo(),
                    var can_delete: Int = 0,
                    var can_edit: Int = 0,
                    var comment_count: Int = 0,
                    var comments: MutableList<PostComment>? = ArrayList(),
                    var content: List<PostContentInfo>? = emptyList(),
                    var praise_peoples: MutableList<UserInfo>? = null,
                    var consult: QuestionInfo? = null,
                    var hidden_in_forum: Int = 0,
                    var teacher_comment: TeacherCommentInfo? = null,
                    var can_score: Int = 0,
                    var id: Long = 0,
                    var is_essential: Int = 0,
                    var is_favorite: Int = 0,
                    var is_praised: Int = 0,
                    var is_top: Int = 0,
                    var last_reply_time: Long = 0,
                    var post_type: Int = 0,
                    var praise_count: Int = 0,
                    var publish_time: Long = 0,
                    var program_id: Long = 0,
                    var stage_id:Long =0,
                    var group_id:Long = 0,
                    var score: Int = 0,
                    var show_in_program: Int = 0,
                    var title: String? = "",
                    var sub_post: MutableList<PostInfo>? = null,
                    var sub_post_count: Int = 0,
                    var sub_post_headers: MutableList<String>? = null
) : Parcelable {
    // Each list is written as a presence flag, then its size, then its items
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(PostInfo::class.java.classLoader),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().let { hasComments ->
            if(hasComments == 0) {
                null
            } else {
                // The size is read only after a nonzero flag, which matches writeToParcel, where
                // the size follows the flag written as 1.
                val commentSize = parcel.readInt()
                mutableListOf<PostComment>().apply {
                    for (i in 0 until commentSize) {
                        // The !! means a null item in the parcel throws NullPointerException here
                        // instead of being added to the list.
                        add(parcel.readParcelable(PostInfo::class.java.classLoader)!!)
                    }
                }
            }
        },
        parcel.readInt().let { hasContent ->
            if(hasContent == 0) {
                null
            } else {
                val contentSize = parcel.readInt()
                mutableListOf<PostContentInfo>().apply {
                    for (i in 0 until contentSize) {
                        add(parcel.readParcelable(PostInfo::class.java.classLoader)!!)
                    }
                }
            }
        },
        parcel.readInt().let { hasPraisePeoples ->
            if(hasPraisePeoples == 0) {
                null
            } else {
                val praise_peoplesSize = parcel.readInt()
                mutableListOf<UserInfo>().apply {
                    for (i in 0 until praise_peoplesSize) {
                        add(parcel.readParcelable(PostInfo::class.java.classLoader)!!)
                    }
                }
            }
        },
        parcel.readParcelable(PostInfo::class.java.classLoader),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else TeacherCommentInfo.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt().let { hasSubPost ->
            if(hasSubPost == 0) {
                null
            } else {
                val sub_postSize = parcel.readInt()
                mutableListOf<PostInfo>().apply {
                    for (i in 0 until sub_postSize) {
                        // Each sub-post comes back through PostInfo's own CREATOR, so nested posts
                        // are rebuilt by this same constructor recursively.
                        add(parcel.readParcelable(PostInfo::class.java.classLoader)!!)
                    }
                }
            }
        },
        parcel.readInt(),
        parcel.createStringArrayList()
    )

    // The write order below is the contract with the Parcel constructor, so inserting, removing or
    // reordering a field here needs the identical change there.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(activity_id)
        // writeParcelable records null itself, which is why author and consult need no presence
        // flag while the lists do.
        parcel.writeParcelable(author, flags)
        parcel.writeInt(can_delete)
        parcel.writeInt(can_edit)
        parcel.writeInt(comment_count)
        // For comments, the flag is 0 when the list is null and 1 otherwise, so an empty list is
        // written as flag 1 with size 0 and is read back as an empty list, not null.
        if (comments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(comments!!.size)
            for (item in comments!!) {
                parcel.writeParcelable(item, flags)
            }
        }
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(content!!.size)
            for (item in content!!) {
                parcel.writeParcelable(item, flags)
            }
        }
        if (praise_peoples == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(praise_peoples!!.size)
            for (item in praise_peoples!!) {
                parcel.writeParcelable(item, flags)
            }
        }
        parcel.writeParcelable(consult, flags)
        parcel.writeInt(hidden_in_forum)
        // teacher_comment is written inline without its class name, so the reader cannot detect
        // null on its own and relies on this flag before calling TeacherCommentInfo.CREATOR.
        if (teacher_comment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            teacher_comment!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(can_score)
        parcel.writeLong(id)
        parcel.writeInt(is_essential)
        parcel.writeInt(is_favorite)
        parcel.writeInt(is_praised)
        parcel.writeInt(is_top)
        parcel.writeLong(last_reply_time)
        parcel.writeInt(post_type)
        parcel.writeInt(praise_count)
        parcel.writeLong(publish_time)
        parcel.writeLong(program_id)
        parcel.writeLong(stage_id)
        parcel.writeLong(group_id)
        parcel.writeInt(score)
        parcel.writeInt(show_in_program)
        parcel.writeString(title)
        if (sub_post == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sub_post!!.size)
            for (item in sub_post!!) {
                parcel.writeParcelable(item, flags)
            }
        }
        parcel.writeInt(sub_post_count)
        // sub_post_headers skips the flag scheme, and the constructor reads it back with
        // createStringArrayList.
        parcel.writeStringList(sub_post_headers)
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostInfo> {
            override fun createFromParcel(parcel: Parcel): PostInfo {
                return PostInfo(parcel)
            }

            override fun newArray(size: Int): Array<PostInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Marks the post as liked, appends User.user to praise_peoples and raises praise_count by one.
    // The method creates the list if it is null, and the !! throws when no user is set. It does
    // not check whether the user is already in the list.
    fun addLike() {
        is_praised = 1
        if (praise_peoples == null) {
            praise_peoples = ArrayList()
        }
        praise_peoples?.add(User.user!!)
        praise_count++
    }

    // Removes the first element equal to User.user, if the list exists, and lowers praise_count
    // with a floor of zero. For example, a count of 0 becomes -1 and is then reset to 0.
    fun cancelLike() {
        is_praised = 0
        if (praise_peoples != null) {
            praise_peoples!!.remove(User.user)
        }
        praise_count--
        if (praise_count < 0) {
            praise_count = 0
        }
    }

    // An index of 0 or more inserts at that position and must lie in 0..size, otherwise add throws
    // IndexOutOfBoundsException. The default of -1 appends. comment_count rises by one in both
    // cases, and is_essential is set to 1.
    fun addComment(commentInfo: PostComment, index: Int = -1) {
        is_essential = 1
        if (comments == null) {
            comments = ArrayList()
        }

        if (index >= 0) {
            comments?.apply {
                add(index, commentInfo)
            }
        } else {
            comments?.apply {
                add(commentInfo)
            }
        }
        comment_count++

    }

    // comment_count drops by one even when commentInfo was not in the list, and is floored at 0.
    // is_essential is reset to 0.
    fun deleteComment(commentInfo: PostComment) {
        is_essential = 0
        if (comments != null) {
            comments!!.remove(commentInfo)
        }
        comment_count--
        if (comment_count < 0) {
            comment_count = 0
        }
    }

    // New sub-posts go to the front of sub_post, and their author avatar goes to the front of
    // sub_post_headers. When the two lists start aligned, index i in one matches index i in the
    // other. A missing author or avatar is stored as an empty string.
    fun addSubPost(postInfo: PostInfo) {
        if (sub_post == null) {
            sub_post = mutableListOf(postInfo)
        } else {
            sub_post?.add(0, postInfo)
        }
        sub_post_count++

        if (sub_post_headers == null){
            sub_post_headers = mutableListOf(postInfo.author?.avatar?:"")
        }else{
            sub_post_headers?.add(0, postInfo.author?.avatar?:"")
        }
    }

    // Two posts count as equal when their ids match, whatever their other fields hold, so list
    // remove and contains calls match by id.
    override fun equals(other: Any?): Boolean {
        return other is PostInfo && other.id == id
    }

    // Depends only on id, which keeps it consistent with equals. toInt keeps the low 32 bits of
    // the Long. For example, id 5 gives 5 + 527 = 532.
    override fun hashCode(): Int {
        return id.toInt() + 17 * 31
    }

    // Takes the text of the first content item whose type is 1. That text, or null when no such
    // item exists or content is null, is then passed through orDefault.
    fun getTextContent():String{
        return content?.firstOrNull { it.type == 1 }?.text.orDefault()
    }
}
