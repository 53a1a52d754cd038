/*
 * Shows a score form as a modal dialog that lists its score indexes in a non-scrolling
 * RecyclerView. Each index goes to the edit binder when pointer_type is 1 and to the star rating
 * binder otherwise, and the binders work on the same ScoreFormIndex objects the ScoreForm holds.
 * The confirm button checks those objects, then calls submit, dismisses the dialog and posts the
 * dialogDismiss event. Cancel dismisses and posts the same event without submitting.
 */
package com.talrira.imsdk.ui.dialog

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.jess.arms.integration.EventBusManager
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.ScoreForm
import com.talrira.commonservice.entity.ScoreFormIndex
import com.talrira.imsdk.R

import kotlinx.android.synthetic.main.chat_score_form_dialog.*

class ScoreFormDialog(context: Context, owner: LifecycleOwner? = null)
    : Dialog(context, inferTheme(context, MaterialDialog.DEFAULT_BEHAVIOR)) {
    private lateinit var rootView: View
    // The adapter's backing list, held by reference; each pop call appends to it and then notifies
    // the adapter.
    private val cards: MutableList<ScoreFormIndex> = ArrayList()
    private val adapter: MultiTypeAdapter by lazy {
        val h = MultiTypeAdapter(cards)
        h.register(ScoreFormIndex::class)
                .to(ChatScoreFormIndexRatingBinder(), ChatScoreFormIndexEditBinder())
                .withKotlinClassLinker { _, scoreFormIndex: ScoreFormIndex ->
                    if (scoreFormIndex.pointer_type == 1) {
                        ChatScoreFormIndexEditBinder::class
                    } else {
                        ChatScoreFormIndexRatingBinder::class
                    }
                }
        h
    }

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.chat_score_form_dialog, null)
        setContentView(rootView)
        setCanceledOnTouchOutside(false)
        lifecycleOwner(owner)
    }

    private fun windowAttrsSet() {
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(window?.attributes)
        lp.width = SizeUtils.dp2px(275f)
        window?.attributes = lp
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun pop(score: ScoreForm, submit: () -> Unit) {
        rootView.run {
            rv_content.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean = false
            }
            rv_content.adapter = adapter
            // addAll copies references, so input the binders write lands in the same objects the
            // confirm check reads from score.score_index_list.
            score.score_index_list?.let {
                cards.addAll(it)
            }
            LogUtil.debug(this, "pop cards size:==${cards.size}")
            adapter.notifyDataSetChanged()
            btn_cancel.setOnThrottleClickListener {
                dismiss()
                EventBusManager.getInstance().post("dialogDismiss")
            }
            btn_sure.setOnThrottleClickListener {
                // Stops at the first incomplete item: an unrated pointer_type 0 item gets a toast
                // naming its topic, and a blank pointer_type 1 item gets a prompt for a
                // suggestion. With indexes [A rated 4, B rated 0], B's toast shows and submit is
                // not called; other pointer_type values go unchecked.
                score.score_index_list?.let {
                    for (item: ScoreFormIndex in it) {
                        if (item.pointer_type == 0 && item.user_rating == 0) {
                            ToastUtils.show("给${item.topic}打个分吧")
                            return@setOnThrottleClickListener
                        }
                        if (item.pointer_type == 1 && item.content.isNullOrBlank()) {
                            ToastUtils.show("给个建议吧")
                            return@setOnThrottleClickListener
                        }
                    }
                }
                // submit takes no arguments, so the caller reads the answers from the ScoreForm it
                // passed in.
                submit.invoke()
                dismiss()
                EventBusManager.getInstance().post("dialogDismiss")
            }
        }
        show()
    }

    override fun show() {
        windowAttrsSet()
        super.show()
    }
}
