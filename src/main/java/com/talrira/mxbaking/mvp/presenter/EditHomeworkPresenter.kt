/*
 * Turns the homework editor's text and picked media into the JSON strings that publishPost takes,
 * and marks the post as homework. The post id comes from the launch arguments in initArguments.
 * That call must come before publishHomework, or 0 is sent as the id.
 */
package com.talrira.mxbaking.mvp.presenter

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.talrira.commonservice.entity.PostContentInfo
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.mxbaking.contract.EditHomeworkDataSource
import com.talrira.mxbaking.contract.EditHomeworkView

/**
 *
 * 发表作业的Presenter
 *
 */
class EditHomeworkPresenter(model: EditHomeworkDataSource, rootView: EditHomeworkView) :
        PostPresenter(model, rootView) {

    private var postId = 0L

    override fun initArguments(bundle: Bundle?) {
        // A null bundle and a missing "post_id" key both leave postId at 0, because Bundle.getLong
        // defaults to 0.
        postId = bundle?.getLong("post_id") ?: 0
        super.initArguments(bundle)
    }

    fun publishHomework(mediaList: List<WrapperImageModel>, content: String, isAnonymous: Boolean,
                        callback: ((Boolean, PostInfo?) -> Unit)?) {

        val contentList = ArrayList<PostContentInfo>()
        if (content.isNotBlank()) {
            var textContent = PostContentInfo()
            // 1: 文字
            textContent.type = 1
            textContent.text = content
            contentList.add(textContent)
        }
        // Each media item becomes one content entry, placed after the optional text entry and kept
        // in picker order. An item with a non-blank localVideoUri is a video and any other item is
        // an image. For example, text "hi" with [image A, video B] gives [text, A, B].
        mediaList.forEach {
            var mediaContent = PostContentInfo()
            if (it.localVideoUri.isNullOrBlank()) {
                mediaContent.image = it
                // 2: 图片
                mediaContent.type = 2
            } else {
                mediaContent.video = it
                // 3: 视频
                mediaContent.type = 3
            }
            contentList.add(mediaContent)
        }
        // The same localVideoUri test splits mediaList again, so each item lands in exactly one of
        // videoList or imageList; the example above gives imageList [A] and videoList [B].
        var videoList: ArrayList<WrapperImageModel> = ArrayList()
        mediaList.forEach {
            if (!it.localVideoUri.isNullOrBlank()) {
                videoList.add(it)
            }
        }

        var imageList: ArrayList<WrapperImageModel> = ArrayList()
        mediaList.forEach {
            if (it.localVideoUri.isNullOrBlank()) {
                imageList.add(it)
            }
        }

        var mediaListStr: String = JSON.toJSONString(imageList)
        var videoListStr: String = JSON.toJSONString(videoList)
        var contentListStr: String = JSON.toJSONString(contentList)
        // 匿名传1，否则传0；帖子类型2为作业
        publishPost(null, if (isAnonymous) 1 else 0, 2, mediaListStr, videoListStr, contentListStr, null, 0, postId, callback)
    }

    fun getPostId() = postId

}
