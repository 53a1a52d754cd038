/*
 * Binds an unanswered-question card in a MultiType list. The binder inflates the item layout and
 * hands each item to its ViewHolder. The ViewHolder reads the question text, the first image and
 * the creation time from the post's consult data and fills the card. A click opens one of two
 * detail screens, chosen per item by whether the viewer is a teacher.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.router.startPostDetail
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_unanswered_question.view.*
import com.talrira.commonsdk.image.loadWithListener

class QuestionUnAnswerItemInfoViewBinder : ItemViewBinder<QuestionUnAnswerItemInfo, QuestionUnAnswerItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: QuestionUnAnswerItemInfo) = holder.bindView(item)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val convertView = inflater.inflate(R.layout.item_unanswered_question, parent, false)
        return ViewHolder(convertView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(item: QuestionUnAnswerItemInfo) {
            // When consult is null the method returns before touching any view, so no text, image,
            // time or click listener is set for this item.
            val postDetailInfo = item.postInfo.consult ?: return
            // Content is a list of typed entries: only the first type-1 entry supplies the text
            // and only the first type-2 entry supplies the thumbnail. A missing entry yields an
            // empty string.
            val text = postDetailInfo.content?.find { it.type == 1 }?.text ?: ""
            val imageThumbUrl = postDetailInfo.content?.find { it.type == 2 }?.image?.image_url ?: ""
            val createTime = postDetailInfo.create_time
            itemView.run {
                tv_question.text = text
                // A blank URL hides the cover; otherwise the image load starts before the view is
                // made visible.
                riv_cover.visibility = if (imageThumbUrl.isBlank()) {
                    View.GONE
                } else {
                    riv_cover.loadWithListener(imageThumbUrl, 360)
                    View.VISIBLE
                }
                tv_publish_time.text = createTime.formatMillis("提问时间：yyyy年MM月dd日 HH:mm")
                setOnThrottleClickListener {
                    // Teachers get the question detail keyed by group id with the consult data,
                    // and everyone else gets the generic post detail with the whole post.
                    if (item.isTeacher) {
                        ArouterUtils.openQuestionDetail(
                                context,
                                groupId = item.postInfo.group_id,
                                postInfo = postDetailInfo
                        )
                    } else {
                        context.startPostDetail(item.postInfo)
                    }
                }
            }
        }
    }
}
