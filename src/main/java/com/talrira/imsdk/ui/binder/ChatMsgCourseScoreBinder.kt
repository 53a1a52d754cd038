/*
 * Shows a course-scoring form message as a chat row with a nested list of scoring questions, and
 * reports clicks and long clicks on its confirm button to an Event callback. The binder hands its
 * Event to each view holder. Each holder owns an inner MultiTypeAdapter over its own
 * ScoreFormIndex list and picks an edit row or a rating row for each entry. On bind, the list is
 * refilled from the form. The confirm button checks that required questions are answered before it
 * calls onClickScoreSure.
 */
package com.talrira.imsdk.ui.binder

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.alibaba.fastjson.JSON
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.ScoreForm
import com.talrira.commonservice.entity.ScoreFormIndex
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.msg.CourseScoreMessage
import com.talrira.imsdk.ui.dialog.ChatScoreFormIndexEditBinder
import com.talrira.imsdk.ui.dialog.ChatScoreFormIndexRatingBinder
import com.talrira.imsdk.ui.view.TouchCompatRecyclerView

class ChatMsgCourseScoreBinder(
    private var evt: Event? = null
) : ItemViewBinder<CourseScoreMessage, ChatMsgCourseScoreBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: CourseScoreMessage) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.chat_msg_course_score, parent, false), evt)
    }

    open class ViewHolder(itemView: View, var evt: Event? = null) : RecyclerView.ViewHolder(itemView) {

        /**
         * Backing list held by reference by the inner adapter, so it is changed in place rather
         * than replaced.
         */
        private val mCardList: MutableList<ScoreFormIndex> = arrayListOf()
        private val mMultiTypeAdapter: MultiTypeAdapter = MultiTypeAdapter(mCardList)
        init {
            // Entries with pointer_type 1 get the text-edit row; every other value, 0 included,
            // gets the rating row.
            mMultiTypeAdapter.register(ScoreFormIndex::class)
                .to(ChatScoreFormIndexRatingBinder(), ChatScoreFormIndexEditBinder())
                .withKotlinClassLinker { _, data ->
                    if (1 == data.pointer_type) ChatScoreFormIndexEditBinder::class else ChatScoreFormIndexRatingBinder::class
                }
            itemView.findViewById<TouchCompatRecyclerView>(R.id.rv_content)?.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = mMultiTypeAdapter
            }
        }

        open fun bindView(card: CourseScoreMessage) {
            itemView.apply {
                val scoreForm = card.cus?.actionParam as? ScoreForm
                scoreForm?.apply {
                    // A null index list keeps the rows from the previous bind instead of clearing
                    // them.
                    score_index_list?.let {
                        mCardList.clear()
                        mCardList.addAll(it)
                        mMultiTypeAdapter.notifyDataSetChanged()
                    }
                    // Reattached on each bind so the click captures the current form.
                    // adapterPosition is read when the click happens.
                    findViewById<TextView>(R.id.btn_sure).setOnThrottleClickListener {
                        // With no listStr there are no required flags to check, so the form is
                        // submitted without validation.
                        if (null == listStr) {
                            evt?.onClickScoreSure(adapterPosition, scoreForm)
                        } else {

                            // Required flags come from the original form definition
                            val list: List<ScoreFormIndex> =
                                JSON.parseArray(listStr, ScoreFormIndex::class.java)

                            // Entries are matched to listStr by index, so both lists are read in
                            // the same order. The first required question left unanswered shows a
                            // toast and stops the submit.
                            score_index_list?.forEachIndexed { index, otherScoreForm ->
                                if (0 == otherScoreForm.pointer_type) {
                                    // A user_rating of 0 counts as not yet rated.
                                    if (0 == otherScoreForm.user_rating && 1 == list[index].is_required) {
                                        ToastUtils.showToast("给${otherScoreForm.topic}打个分吧")
                                        return@setOnThrottleClickListener
                                    }
                                } else if (1 == otherScoreForm.pointer_type) {
                                    if (otherScoreForm.content.isNullOrBlank() && 1 == list[index].is_required) {
                                        ToastUtils.showToast("给个建议吧")
                                        return@setOnThrottleClickListener
                                    }
                                }
                            }

                            evt?.onClickScoreSure(adapterPosition, scoreForm)
                        }
                    }
                    // Returning true consumes the long press.
                    findViewById<TextView>(R.id.btn_sure).setOnLongClickListener {
                        evt?.onLongClickScoreSure(adapterPosition, scoreForm)
                        true
                    }

                }
            }
        }
    }

    /**
     * Both callbacks receive the row's adapter position and the ScoreForm bound to that row.
     */
    interface Event {
        fun onClickScoreSure(position: Int, scoreForm: ScoreForm)
        fun onLongClickScoreSure(position: Int, scoreForm: ScoreForm)
    }
}
