/*
 * Shows a fixed-width dialog that lists score-form items as rating or text cards and checks them
 * before submitting. The constructor inflates the layout and ties dismissal to a lifecycle. pop
 * then gives a non-scrolling list a lazily built adapter over the shared cards list, fills that
 * list from the form, sets the button handlers and shows the dialog. The cards edit the same item
 * objects that the sure button later checks, so what the user enters in a card is what validation
 * sees. Both buttons close the dialog and then post "dialogDismiss" on the event bus.
 */
package com.talrira.mxbaking.mvp.ui.dialog.score

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.jess.arms.integration.EventBusManager
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.utils.logDebug
import com.talrira.commonservice.entity.ScoreForm
import com.talrira.commonservice.entity.ScoreFormIndex
import com.talrira.mxbaking.R

class ScoreFormDialog(context: Context, lifecycleOwner: LifecycleOwner? = null) : Dialog(context, resolveDialogTheme(context, MaterialDialog.DEFAULT_BEHAVIOR)) {

    // layout resource of the score form dialog
    private var rootView: View = LayoutInflater.from(context).inflate(R.layout.dialog_score_form, null)
    /**
     * Backing list for the adapter; pop appends to it and nothing here clears it.
     */
    private val cards = ArrayList<ScoreFormIndex>()

    init {

        setContentView(rootView)
        setCanceledOnTouchOutside(false)
        // Throws IllegalStateException when lifecycleOwner is null and the context is not a
        // LifecycleOwner.
        this.lifecycleOwner(lifecycleOwner)
    }

    /**
     * The linker picks the text card for pointer_type 1 and the rating card for any other value,
     * such as 0 or 2.
     */
    private val adapter by lazy {
        MultiTypeAdapter(cards).apply {
            register(ScoreFormIndex::class)
                .to(ScoreRatingCardBinder(), ScoreTextCardBinder())
                .withKotlinClassLinker { _, card ->
                    if (card.pointer_type == 1)
                        ScoreTextCardBinder::class
                    else ScoreRatingCardBinder::class
                }
        }
    }

    private fun windowAttrsSet() {
        val params = WindowManager.LayoutParams()

        // Starts from the window's current attributes, so only the width and background change.
        params.copyFrom(window?.attributes)

        params.width = SizeUtils.dp2px(275f)

        window?.attributes = params
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun pop(score: ScoreForm, submit: () -> Unit) {
        // Vertical scrolling is turned off so the list lays out as a plain column inside the
        // dialog.
        findViewById<TouchCompatRecyclerView>(R.id.rv_content).layoutManager = object : LinearLayoutManager(rootView.context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        findViewById<TouchCompatRecyclerView>(R.id.rv_content).adapter = adapter

        score.score_index_list?.let {
            cards.addAll(it)
        }

        rootView.logDebug("pop cards size:==" + cards.size)

        adapter.notifyDataSetChanged()

        findViewById<TextView>(R.id.btn_cancel).setOnThrottleClickListener {
            dismiss()
            EventBusManager.getInstance().post("dialogDismiss")
        }
        findViewById<TextView>(R.id.btn_sure).setOnThrottleClickListener {
            // Checks items in order and stops at the first one missing input: a rating item
            // (pointer_type 0) with user_rating 0, or a text item (pointer_type 1) with blank
            // content. In that case the dialog stays open and submit is not called. Items with
            // other pointer_type values are never checked.
            score.score_index_list?.forEach {
                if (it.pointer_type == 0 && it.user_rating == 0) {
                    ToastUtils.showNormal("给${it.topic}打个分吧")
                    return@setOnThrottleClickListener
                }
                if (it.pointer_type == 1 && (it.content.isNullOrBlank())) {
                    ToastUtils.showNormal("给个建议吧")
                    return@setOnThrottleClickListener
                }
            }

            submit.invoke()
            dismiss()
            EventBusManager.getInstance().post("dialogDismiss")
        }

        show()
    }

    /**
     * The width and transparent background are applied on every show, before super.show.
     */
    override fun show() {
        windowAttrsSet()
        super.show()
    }


}
